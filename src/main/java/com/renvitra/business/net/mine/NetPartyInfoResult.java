/*
 * Reply wrapper holding one NetPartyInfoDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetPartyInfoResult extends NetResult {

    private NetPartyInfoDetails data;

    public NetPartyInfoDetails getData() {
        return data;
    }
}
