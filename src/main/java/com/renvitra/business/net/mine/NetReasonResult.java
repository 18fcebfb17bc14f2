/*
 * Reply wrapper holding one NetReasonDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetReasonResult extends NetResult {

    private NetReasonDetails data;

    public NetReasonDetails getData() {
        return data;
    }
}
