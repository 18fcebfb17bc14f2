/*
 * One product entry: id, name, picture URL, salePrice as a string and a bCommend flag, a subset of
 * the fields in NetGoodsDetails.
 */
package com.renvitra.business.net.mine;

public class NetViolationDetails {

    private String id;
    private String name;
    private String picUrl;
    private String salePrice;
    private boolean bCommend;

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

    public boolean isbCommend() {
        return bCommend;
    }
}
