/*
 * One cart line: id, product name, image, unit price and num as strings, plus a select flag that
 * is false unless set. Only select and num have setters, so only those two can change after the
 * object arrives.
 */
package com.renvitra.business.net.purchase;

public class NetCarDetails {

    private boolean select;
    private String productCarId;
    private String productName;
    private String img;
    private String unitPrice;
    private String num;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getProductCarId() {
        return productCarId;
    }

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

    /**
     * num stays a string; any code that later computes a total from it has to parse it first.
     */
    public void setNum(String num) {
        this.num = num;
    }
}
