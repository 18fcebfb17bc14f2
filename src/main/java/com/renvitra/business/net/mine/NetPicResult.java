/*
 * Reply wrapper holding one NetPicDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetPicResult extends NetResult {

    private NetPicDetails data;

    public NetPicDetails getData() {
        return data;
    }
}
