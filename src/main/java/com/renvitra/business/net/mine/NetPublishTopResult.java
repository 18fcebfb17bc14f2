/*
 * Reply wrapper holding one NetPublishTopDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetPublishTopResult extends NetResult {

    private NetPublishTopDetails data;

    public NetPublishTopDetails getData() {
        return data;
    }
}
