/*
 * One purchased line: image URL, panme, unit price and number, all read-only strings.
 */
package com.renvitra.business.net.mine;

public class NetPurchaseItems {

    private String imgUrl;
    private String panme;
    private String unitPrice;
    private String number;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPanme() {
        return panme;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getNumber() {
        return number;
    }
}
