/*
 * A read-only title and photo URL, both null unless set from outside.
 */
package com.renvitra.business.net.mine;

public class NetCerTempleDetails {

    private String title;
    private String photoUrl;

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
