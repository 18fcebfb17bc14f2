/*
 * One goods line of an order: image, name, unit_price and quantity, all strings, so a line total
 * needs both parsed first.
 */
package com.renvitra.business.net.mine;

public class NetOrderGoodsInfo {

    private String img;
    private String name;
    private String unit_price;
    private String quantity;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getQuantity() {
        return quantity;
    }
}
