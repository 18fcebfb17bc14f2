/*
 * Adds to NetResult a single NetTopDetails as its data.
 */
package com.renvitra.business.net.top;

import com.renvitra.business.net.NetResult;

public class NetTopResult extends NetResult {

    private NetTopDetails data;

    public NetTopDetails getData() {
        return data;
    }
}
