/*
 * One product record: id, name, picture URL, and salePrice, storeNum and accessNum held as
 * strings, so callers parse them before any arithmetic. bCommend is a boolean read through
 * isbCommend and is false unless set. Every field is read-only.
 */
package com.renvitra.business.net.mine;

public class NetGoodsDetails {

    private String id;
    private String name;
    private String picUrl;
    private String salePrice;
    private String storeNum;
    private String accessNum;
    private boolean bCommend;
    private String comment;
    /**
     * A raw string; nothing in this class lists or checks its values.
     */
    private String offType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public String getAccessNum() {
        return accessNum;
    }

    public boolean isbCommend() {
        return bCommend;
    }

    public String getComment() {
        return comment;
    }

    public String getOffType() {
        return offType;
    }
}
