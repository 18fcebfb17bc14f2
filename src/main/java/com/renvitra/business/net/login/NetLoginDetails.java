/*
 * Holds a user's profile as returned in a login reply: ids, user name, company id and name,
 * mobile, and three boolean role flags. Unlike most models here, every field has a setter, so the
 * app can change values after the object arrives. The boolean fields stay false unless set.
 */
package com.renvitra.business.net.login;

public class NetLoginDetails {

    private String userId;
    /**
     * Kept as its own field beside userId; nothing in this class links the two values.
     */
    private String UID;
    private String userName;
    private String compId;
    private String compName;
    private boolean isUser;
    private String mobile;
    /**
     * isTopAdmin and isAdmin are separate flags and nothing here keeps them consistent, so any
     * role check reads each one.
     */
    private boolean isTopAdmin;
    private boolean isAdmin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public boolean isUser() {
        return isUser;
    }

    /**
     * The setter is named setUser and the getter isUser, following the boolean getter style rather
     * than the field name isUser.
     */
    public void setUser(boolean isUser) {
        this.isUser = isUser;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isTopAdmin() {
        return isTopAdmin;
    }

    public void setTopAdmin(boolean isTopAdmin) {
        this.isTopAdmin = isTopAdmin;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
