/*
 * Reply wrapper holding one NetUserInfoDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetUserInfoResult extends NetResult {

    private NetUserInfoDetails data;

    public NetUserInfoDetails getData() {
        return data;
    }
}
