/*
 * Reply wrapper pairing the inherited code and message with one NetAddressData payload.
 */
package com.renvitra.business.net.mine;

import com.renvitra.business.net.NetResult;

public class NetAddressResult extends NetResult {

    private NetAddressData data;

    public NetAddressData getData() {
        return data;
    }
}
