/*
 * Adds to NetResult a data list of headline entries, each a NetTopListDetails.
 */
package com.renvitra.business.net.top;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetTopListResult extends NetResult {

    private List<NetTopListDetails> data;

    public List<NetTopListDetails> getData() {
        return data;
    }
}
