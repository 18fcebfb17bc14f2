/*
 * Full shop record: store id, name, idVal, mobile, email, company name, description, a license
 * Attachments bundle and the bCommend flag. Every field except bCommend is read-only, and the
 * license bundle may be null, so readers check it before reaching its files.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.Attachments;

public class NetShopDetails {

    private String storeId;
    private String name;
    private String idVal;
    private String mobile;
    private String email;
    private String compName;
    private String desc;
    private Attachments license;
    private boolean bCommend;

    public String getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public String getIdVal() {
        return idVal;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCompName() {
        return compName;
    }

    public String getDesc() {
        return desc;
    }

    public Attachments getLicense() {
        return license;
    }

    public boolean isbCommend() {
        return bCommend;
    }

    /**
     * The only setter, letting callers toggle bCommend in place; nothing in this class sends the
     * change anywhere.
     */
    public void setbCommend(boolean bCommend) {
        this.bCommend = bCommend;
    }
}
