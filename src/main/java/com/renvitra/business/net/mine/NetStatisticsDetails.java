/*
 * Counts for one party: photo, name, and bLikedNum, attendNum and fansNum held as strings, so
 * callers parse them before any arithmetic.
 */
package com.renvitra.business.net.mine;

public class NetStatisticsDetails {

    private String photo;
    private String partyName;
    private String bLikedNum;
    private String attendNum;
    private String fansNum;

    public String getPhoto() {
        return photo;
    }

    public String getPartyName() {
        return partyName;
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
}
