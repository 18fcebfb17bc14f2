/*
 * Detail view of one party: name, description, photo URL and three counts, bLikedNum, attendNum
 * and fansNum, kept as strings, plus the attended flag.
 */
package com.renvitra.business.net.mine;

public class NetPartyInfoDetails {

    private String partyName;
    private String desc;
    private String photoUrl;
    private String bLikedNum;
    private String attendNum;
    private String fansNum;
    private boolean attended;

    public String getPartyName() {
        return partyName;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getbLikedNum() {
        return bLikedNum;
    }

    public String getAttendNum() {
        return attendNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public boolean isAttended() {
        return attended;
    }

    /**
     * The only setter here, so callers can change attended after the object arrives; the counts
     * are not adjusted along with it.
     */
    public void setAttended(boolean attended) {
        this.attended = attended;
    }
}
