/*
 * One info record: id, type, party name, description and a photoAtta Attachments bundle; type is a
 * raw string whose values are not listed or checked here.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.Attachments;

public class NetUserInfoDetails {

    private String infoId;
    private String type;
    private String partyName;
    private String desc;
    private Attachments photoAtta;

    public String getInfoId() {
        return infoId;
    }

    public String getType() {
        return type;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getDesc() {
        return desc;
    }

    public Attachments getPhotoAtta() {
        return photoAtta;
    }
}
