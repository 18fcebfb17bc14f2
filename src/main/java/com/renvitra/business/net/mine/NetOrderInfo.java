/*
 * Order facts as read-only strings: pay number, pay time and customer name.
 */
package com.renvitra.business.net.mine;

public class NetOrderInfo {

    private String payNumber;
    private String payTime;
    private String customerName;

    public String getPayNumber() {
        return payNumber;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCustomerName() {
        return customerName;
    }
}
