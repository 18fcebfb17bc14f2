/*
 * An order's receiver: name, phone and a single address string that is not split into parts.
 */
package com.renvitra.business.net.mine;

public class NetOrderReceiverInfo {

    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
