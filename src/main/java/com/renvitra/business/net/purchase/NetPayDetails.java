/*
 * One line to pay for: product name, image, unit price and num, all read-only strings, the same
 * fields as NetCarDetails minus id and select.
 */
package com.renvitra.business.net.purchase;

public class NetPayDetails {

    private String productName;
    private String img;
    private String unitPrice;
    private String num;

    public String getProductName() {
        return productName;
    }

    public String getImg() {
        return img;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getNum() {
        return num;
    }
}
