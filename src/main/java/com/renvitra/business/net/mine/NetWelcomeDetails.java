/*
 * Holds only a photo URL, read-only and null unless set from outside.
 */
package com.renvitra.business.net.mine;

public class NetWelcomeDetails {

    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }
}
