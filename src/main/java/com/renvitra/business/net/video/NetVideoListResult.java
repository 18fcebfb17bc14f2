/*
 * Adds to NetResult a data list of videos, each a NetVideoListDetails entry.
 */
package com.renvitra.business.net.video;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetVideoListResult extends NetResult {

    private List<NetVideoListDetails> data;

    public List<NetVideoListDetails> getData() {
        return data;
    }
}
