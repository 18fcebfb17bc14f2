/*
 * Describes one resource: its id, an Attachments bundle, the audit type both as a raw value and as
 * a display name, a title and a photo URL. Every field is read-only here.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.Attachments;

public class NetCerInfoDetails {

    private String resource_id;
    /**
     * Attachments wraps its own list, so reaching a file name takes a null check on this field and
     * on that list.
     */
    private Attachments resourceAtta;
    private String auditType;
    private String auditTypeName;
    private String title;
    private String photoUrl;

    public String getResource_id() {
        return resource_id;
    }

    public Attachments getResourceAtta() {
        return resourceAtta;
    }

    public String getAuditType() {
        return auditType;
    }

    public String getAuditTypeName() {
        return auditTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
