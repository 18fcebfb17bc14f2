/*
 * Reply wrapper holding one NetMyShopDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetMyShopResult extends NetResult {

    private NetMyShopDetails data;

    public NetMyShopDetails getData() {
        return data;
    }
}
