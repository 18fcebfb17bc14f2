/*
 * Holds one postal address as read-only strings: receiver name, mobile, street, the province, city
 * and country names, and a country code. Only getters exist, so values come from outside and any
 * field may be null.
 */
package com.renvitra.business.net.mine;

public class NetAddressDetails {

    private String rec_name;
    private String mobile;
    private String street;
    private String provinceName;
    private String cityName;
    private String countryName;
    /**
     * The only code among the place fields; the other three hold names.
     */
    private String countryCode;

    public String getRec_name() {
        return rec_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStreet() {
        return street;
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

    public String getCountryCode() {
        return countryCode;
    }
}
