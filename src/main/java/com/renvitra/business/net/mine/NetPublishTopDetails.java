/*
 * One post: title, content, an Attachments bundle in picAtta and a separate picUrl string; nothing
 * here links picUrl to the attachments.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.Attachments;

public class NetPublishTopDetails {

    private String title;
    private String content;
    private Attachments picAtta;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Attachments getPicAtta() {
        return picAtta;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
