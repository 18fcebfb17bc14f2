/*
 * Carries the details of one headline post as NetTopResult returns it in its data field: title,
 * author name and picture, post time, picture address, content and like count, all as strings,
 * plus two flags. Only the two flags have setters, so they are the only values the app can change
 * after the object is filled.
 */
package com.renvitra.business.net.top;

public class NetTopDetails {

    private String title;
    private String authorName;
    private String authorPic;
    private String postTime;
    private String picUrl;
    private String content;
    private String likeNum;
    private boolean topUp;
    private boolean topCommand;

    public String getTitle() {
        return title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContent() {
        return content;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public boolean isTopUp() {
        return topUp;
    }

    public void setTopUp(boolean topUp) {
        this.topUp = topUp;
    }

    public boolean isTopCommand() {
        return topCommand;
    }

    public void setTopCommand(boolean topCommand) {
        this.topCommand = topCommand;
    }
}
