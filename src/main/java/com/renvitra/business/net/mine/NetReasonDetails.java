/*
 * Carries a single reason string, read-only and null unless set from outside.
 */
package com.renvitra.business.net.mine;

public class NetReasonDetails {

    private String reason;

    public String getReason() {
        return reason;
    }
}
