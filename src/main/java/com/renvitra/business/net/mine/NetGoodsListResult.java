/*
 * Reply wrapper whose data is a list of NetGoodsDetails; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetGoodsListResult extends NetResult {

    private List<NetGoodsDetails> data;

    public List<NetGoodsDetails> getData() {
        return data;
    }
}
