/*
 * Reply wrapper whose data is a list of NetCerTempleDetails; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetCerTempleListResult extends NetResult {

    private List<NetCerTempleDetails> data;

    public List<NetCerTempleDetails> getData() {
        return data;
    }
}
