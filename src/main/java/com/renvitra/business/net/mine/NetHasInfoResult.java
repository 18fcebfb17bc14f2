/*
 * Reply wrapper holding one NetHasInfoDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetHasInfoResult extends NetResult {

    private NetHasInfoDetails data;

    public NetHasInfoDetails getData() {
        return data;
    }
}
