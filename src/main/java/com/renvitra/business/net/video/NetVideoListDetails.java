/*
 * Describes one video in a list, with its picture, product picture, author, audit code and name,
 * play address, store product id, like count and a flag. It implements Serializable, so it can be
 * put whole into an Intent or a Bundle. Only the like count and the flag have setters, so a screen
 * can update those two in place and leave the rest as received.
 */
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
    private String playUrl;
    private String store_productId;
    private String likeNum;
    private boolean topCommand;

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

    public String getPlayUrl() {
        return playUrl;
    }

    public String getStore_productId() {
        return store_productId;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isTopCommand() {
        return topCommand;
    }

    public void setTopCommand(boolean topCommand) {
        this.topCommand = topCommand;
    }
}
