/*
 * One certificate entry: title, photo URL, resource id, author name, and audit type both raw and
 * as a display name, all read-only strings.
 */
package com.renvitra.business.net.top;

public class NetCertificateDetails {

    private String title;
    private String photoUrl;
    private String resource_id;
    private String authorName;
    private String auditType;
    private String auditTypeName;

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuditType() {
        return auditType;
    }

    public String getAuditTypeName() {
        return auditTypeName;
    }
}
