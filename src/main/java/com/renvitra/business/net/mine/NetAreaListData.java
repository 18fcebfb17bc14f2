/*
 * One entry of an address list: an id plus receiver name, mobile, the three place names and
 * street, all read-only strings. Unlike NetAddressDetails it has an id but no country code.
 */
package com.renvitra.business.net.mine;

public class NetAreaListData {

    /**
     * Identifies this entry; the place fields beside it are names only.
     */
    private String id;
    private String rec_name;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String countryName;
    private String street;

    public String getId() {
        return id;
    }

    public String getRec_name() {
        return rec_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getStreet() {
        return street;
    }
}
