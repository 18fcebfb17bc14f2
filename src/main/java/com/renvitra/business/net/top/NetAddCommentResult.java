/*
 * Reply wrapper holding one NetCommentDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.top;

import com.renvitra.business.net.NetResult;

public class NetAddCommentResult extends NetResult {

    private NetCommentDetails data;

    public NetCommentDetails getData() {
        return data;
    }
}
