/*
 * Reply wrapper holding one NetWelcomeDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetWelcomeResult extends NetResult {

    private NetWelcomeDetails data;

    public NetWelcomeDetails getData() {
        return data;
    }
}
