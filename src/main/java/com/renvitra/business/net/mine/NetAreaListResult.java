/*
 * Reply wrapper whose data is a list of NetAreaListData entries; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetAreaListResult extends NetResult {

    private List<NetAreaListData> data;

    public List<NetAreaListData> getData() {
        return data;
    }
}
