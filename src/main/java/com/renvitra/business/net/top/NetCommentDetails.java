/*
 * One comment node: id, creator name and id, text and post time, plus childs, a list of the same
 * type, so replies can nest to any depth. Code that walks the tree stops at a null or empty childs
 * list.
 */
package com.renvitra.business.net.top;

import java.util.List;

public class NetCommentDetails {

    private String id;
    private String creator;
    private String creatorId;
    private String comment;
    private String postTime;
    private List<NetCommentDetails> childs;

    public String getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getComment() {
        return comment;
    }

    public String getPostTime() {
        return postTime;
    }

    public List<NetCommentDetails> getChilds() {
        return childs;
    }

    /**
     * The only setter, letting callers attach or replace the reply list in place.
     */
    public void setChilds(List<NetCommentDetails> childs) {
        this.childs = childs;
    }
}
