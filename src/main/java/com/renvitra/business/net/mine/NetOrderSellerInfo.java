/*
 * Holds only the seller's mobile, as a read-only string.
 */
package com.renvitra.business.net.mine;

public class NetOrderSellerInfo {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
