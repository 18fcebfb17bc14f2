/*
 * Reply wrapper whose data is a list of NetViolationDetails; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetViolationResult extends NetResult {

    private List<NetViolationDetails> data;

    public List<NetViolationDetails> getData() {
        return data;
    }
}
