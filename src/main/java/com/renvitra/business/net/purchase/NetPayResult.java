/*
 * Reply wrapper holding one NetPayData in data beside the inherited code and message.
 */
package com.renvitra.business.net.purchase;

import com.renvitra.business.net.NetResult;

public class NetPayResult extends NetResult {

    private NetPayData data;

    public NetPayData getData() {
        return data;
    }
}
