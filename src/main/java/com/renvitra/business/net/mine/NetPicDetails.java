/*
 * Wraps a single Attachments value for a picture, exposed through one getter and setter pair.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.Attachments;

public class NetPicDetails {

    private Attachments picAtta;

    public Attachments getPicAtta() {
        return picAtta;
    }

    public void setPicAtta(Attachments picAtta) {
        this.picAtta = picAtta;
    }
}
