/*
 * One party entry: id, name, description and photo URL, plus attended, a boolean that stays false
 * unless set and has no setter here.
 */
package com.renvitra.business.net.mine;

public class NetPartyDetails {

    private String partyId;
    private String partyName;
    private String desc;
    private String photoUrl;
    private boolean attended;

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAttended() {
        return attended;
    }
}
