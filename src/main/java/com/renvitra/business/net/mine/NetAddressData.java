/*
 * Holds a list of province area entries together with one address detail object, through plain
 * getters and setters; both fields stay null until set.
 */
package com.renvitra.business.net.mine;

import java.util.List;

public class NetAddressData {
    private List<NetAreaDetails> provinceList;
    private NetAddressDetails detail;

    public NetAddressDetails getDetail() {
        return detail;
    }

    public void setDetail(NetAddressDetails detail) {
        this.detail = detail;
    }

    public List<NetAreaDetails> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<NetAreaDetails> provinceList) {
        this.provinceList = provinceList;
    }
}
