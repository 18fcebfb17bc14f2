package com.renvitra.business.net.top;

public class NetCertificateDetails {

    private String title;
    private String photoUrl;

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
