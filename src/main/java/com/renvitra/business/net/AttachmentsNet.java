/*
 * Pairs the code and message inherited from NetResult with one Attachments payload in data.
 */
package com.renvitra.business.net;

public class AttachmentsNet extends NetResult {

    private Attachments data;

    public Attachments getData() {
        return data;
    }
}
