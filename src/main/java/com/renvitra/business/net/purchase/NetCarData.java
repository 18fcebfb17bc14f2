/*
 * Groups one store's goods into a list with a store name and a selection flag, through plain
 * getters and setters.
 */
package com.renvitra.business.net.purchase;

import java.util.List;

public class NetCarData {
    /**
     * Defaults to false, and nothing here links it to the goods in the list.
     */
    private boolean select;
    private String storeName;
    private List<NetCarDetails> goods;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<NetCarDetails> getGoods() {
        return goods;
    }

    public void setGoods(List<NetCarDetails> goods) {
        this.goods = goods;
    }
}
