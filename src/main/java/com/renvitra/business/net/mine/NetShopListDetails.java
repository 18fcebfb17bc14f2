/*
 * One shop row in a list: id, company name, description, and audit type both as a raw value and as
 * a display name, all read-only.
 */
package com.renvitra.business.net.mine;

public class NetShopListDetails {

    private String id;
    private String compName;
    private String desc;
    private String auditType;
    private String auditTypeName;

    public String getId() {
        return id;
    }

    public String getCompName() {
        return compName;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuditType() {
        return auditType;
    }

    public String getAuditTypeName() {
        return auditTypeName;
    }
}
