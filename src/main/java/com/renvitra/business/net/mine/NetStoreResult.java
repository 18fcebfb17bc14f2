/*
 * Reply wrapper whose data is a list of NetStoreDetails, null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetStoreResult extends NetResult {

    private List<NetStoreDetails> data;

    public List<NetStoreDetails> getData() {
        return data;
    }
}
