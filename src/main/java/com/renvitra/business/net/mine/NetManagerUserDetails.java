/*
 * One user row: id, login name, and status both as a raw value and as its display name, all
 * read-only strings.
 */
package com.renvitra.business.net.mine;

public class NetManagerUserDetails {

    private String id;
    private String loginName;
    private String status;
    private String statusName;

    public String getId() {
        return id;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }
}
