/*
 * One store entry: id, name, description, and bCommend, a boolean that stays false unless set and
 * has no setter.
 */
package com.renvitra.business.net.mine;

public class NetStoreDetails {

    private String storeId;
    private String name;
    private String description;
    private boolean bCommend;

    public String getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isbCommend() {
        return bCommend;
    }
}
