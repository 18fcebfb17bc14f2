/*
 * Reply wrapper whose data is a list of NetPurchaseData orders; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetPurchaseResult extends NetResult {

    private List<NetPurchaseData> data;

    public List<NetPurchaseData> getData() {
        return data;
    }
}
