/*
 * Holds one order's date, id, total price and customer as strings, plus its list of item details,
 * through plain getters and setters with no validation.
 */
package com.renvitra.business.net.mine;

import java.util.List;

public class NetOrderListData {

    private String cDate;
    private String orderId;
    /**
     * The total is kept as text, so any arithmetic on it needs parsing by the caller.
     */
    private String totlePrice;
    private String customer;
    private List<NetOrderListDetails> items;

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(String totlePrice) {
        this.totlePrice = totlePrice;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public List<NetOrderListDetails> getItems() {
        return items;
    }

    /**
     * The list is stored as passed, not copied, so later changes by the caller show through
     * getItems.
     */
    public void setItems(List<NetOrderListDetails> items) {
        this.items = items;
    }
}
