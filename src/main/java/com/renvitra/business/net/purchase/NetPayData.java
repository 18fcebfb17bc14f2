/*
 * Holds a payment total as a string together with a list of goods, through plain getters and
 * setters; the list is stored as given.
 */
package com.renvitra.business.net.purchase;

import java.util.List;

public class NetPayData {
    private String payTotal;
    private List<NetPayGoods> goodslist;

    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }

    public List<NetPayGoods> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<NetPayGoods> goodslist) {
        this.goodslist = goodslist;
    }
}
