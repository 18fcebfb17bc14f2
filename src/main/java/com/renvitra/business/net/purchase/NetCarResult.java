/*
 * Reply wrapper whose data is a list of NetCarData, null if never set.
 */
package com.renvitra.business.net.purchase;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetCarResult extends NetResult {

    private List<NetCarData> data;

    public List<NetCarData> getData() {
        return data;
    }
}
