/*
 * Reply wrapper whose data is a list of NetPartyDetails, null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetPartyResult extends NetResult {

    private List<NetPartyDetails> data;

    public List<NetPartyDetails> getData() {
        return data;
    }
}
