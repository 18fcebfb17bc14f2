/*
 * Groups the lines of one store under its store name; the goods list is null if never set.
 */
package com.renvitra.business.net.purchase;

import java.util.List;

public class NetPayGoods {

    private String storeName;
    private List<NetPayDetails> goods;

    public String getStoreName() {
        return storeName;
    }

    public List<NetPayDetails> getGoods() {
        return goods;
    }
}
