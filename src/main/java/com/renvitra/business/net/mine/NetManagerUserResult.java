/*
 * Reply wrapper whose data is a list of NetManagerUserDetails; the list is null if never set.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetManagerUserResult extends NetResult {

    private List<NetManagerUserDetails> data;

    public List<NetManagerUserDetails> getData() {
        return data;
    }
}
