/*
 * Reply wrapper whose data is a list of NetShopListDetails; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetShopListResult extends NetResult {

    private List<NetShopListDetails> data;

    public List<NetShopListDetails> getData() {
        return data;
    }
}
