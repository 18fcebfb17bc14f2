/*
 * One shop as read-only strings: id, company name, description, audit type and reason.
 */
package com.renvitra.business.net.mine;

public class NetMyShopDetails {

    private String id;
    private String compName;
    private String desc;
    private String auditType;
    /**
     * A plain string; nothing in this class ties it to any particular auditType value.
     */
    private String reason;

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

    public String getReason() {
        return reason;
    }
}
