/*
 * Reply wrapper holding one NetWxDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.purchase;

import com.renvitra.business.net.NetResult;

public class NetWxResult extends NetResult {

    private NetWxDetails data;

    public NetWxDetails getData() {
        return data;
    }
}
