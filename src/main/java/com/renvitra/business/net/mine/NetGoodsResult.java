/*
 * Reply wrapper holding one NetGoodsDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetGoodsResult extends NetResult {

    private NetGoodsDetails data;

    public NetGoodsDetails getData() {
        return data;
    }
}
