package com.renvitra.business.net.video;

import java.io.Serializable;

public class NetVideoListDetails implements Serializable {

    private String id;
    private String title;
    private String picUrl;
    private String productPic;
    private String authorName;
    private String auditType;
    private String auditTypeName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductPic() {
        return productPic;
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
