/*
 * Carries a single total price as a string, with one getter and setter pair.
 */
package com.renvitra.business.net.purchase;

public class NetCheckOrderDetails {

    private String totlePrice;

    public String getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(String totlePrice) {
        this.totlePrice = totlePrice;
    }
}
