/*
 * Reply wrapper whose data is a list of NetOrderListData entries; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetOrderListResult extends NetResult {

    private List<NetOrderListData> data;

    public List<NetOrderListData> getData() {
        return data;
    }
}
