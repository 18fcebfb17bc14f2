/*
 * Reply wrapper holding one NetOrderDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetOrderResult extends NetResult {

    private NetOrderDetails data;

    public NetOrderDetails getData() {
        return data;
    }
}
