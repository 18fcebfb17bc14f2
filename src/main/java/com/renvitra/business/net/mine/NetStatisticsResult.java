/*
 * Reply wrapper holding one NetStatisticsDetails in data beside the inherited code and message.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetStatisticsResult extends NetResult {

    private NetStatisticsDetails data;

    public NetStatisticsDetails getData() {
        return data;
    }
}
