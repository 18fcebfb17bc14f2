/*
 * Reply wrapper holding one NetShopDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetShopResult extends NetResult {

    private NetShopDetails data;

    public NetShopDetails getData() {
        return data;
    }
}
