/*
 * Holds a shipment's carrier name and tracking number as two strings with plain getters and
 * setters; both are null until set.
 */
package com.renvitra.business.net.mine;

public class NetOrderShipInfo {

    private String shipCompany;
    private String shipNumber;

    public String getShipCompany() {
        return shipCompany;
    }

    public void setShipCompany(String shipCompany) {
        this.shipCompany = shipCompany;
    }

    public String getShipNumber() {
        return shipNumber;
    }

    public void setShipNumber(String shipNumber) {
        this.shipNumber = shipNumber;
    }
}
