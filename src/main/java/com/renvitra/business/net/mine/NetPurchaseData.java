/*
 * One purchase order: id, store name, totlePrice and status as strings, plus its lines in items.
 * totlePrice is kept as received; nothing in this class sums the items to check it.
 */
package com.renvitra.business.net.mine;

import java.util.List;

public class NetPurchaseData {

    private String orderId;
    private String storeName;
    private String totlePrice;
    private String status;
    private List<NetPurchaseItems> items;

    public String getOrderId() {
        return orderId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTotlePrice() {
        return totlePrice;
    }

    public String getStatus() {
        return status;
    }

    public List<NetPurchaseItems> getItems() {
        return items;
    }
}
