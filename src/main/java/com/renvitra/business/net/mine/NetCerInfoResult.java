/*
 * Reply wrapper holding one NetCerInfoDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetCerInfoResult extends NetResult {

    private NetCerInfoDetails data;

    public NetCerInfoDetails getData() {
        return data;
    }
}
