/*
 * Describes one entry in a list of headline posts, the element type of NetTopListResult's data
 * list. No field has a setter, so every value comes only from whatever fills the object. Post time
 * and post date are separate strings, and the audit type arrives both as a code and as a display
 * name.
 */
package com.renvitra.business.net.top;

public class NetTopListDetails {

    private String id;
    private String resource_id;
    private String title;
    private String picUrl;
    private String coverUrl;
    private String authorName;
    private String postTime;
    private String postDate;
    private boolean topUp;
    private String auditType;
    private String auditTypeName;

    public String getId() {
        return id;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getPostDate() {
        return postDate;
    }

    public boolean isTopUp() {
        return topUp;
    }

    public String getAuditType() {
        return auditType;
    }

    public String getAuditTypeName() {
        return auditTypeName;
    }
}
