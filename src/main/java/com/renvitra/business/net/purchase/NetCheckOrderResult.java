/*
 * Reply wrapper holding one NetCheckOrderDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.purchase;

import com.renvitra.business.net.NetResult;

public class NetCheckOrderResult extends NetResult {

    private NetCheckOrderDetails data;

    public NetCheckOrderDetails getData() {
        return data;
    }
}
