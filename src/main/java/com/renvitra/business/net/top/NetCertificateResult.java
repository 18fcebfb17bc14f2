/*
 * Reply wrapper whose data is a list of NetCertificateDetails; the list is null if never set.
 */
package com.renvitra.business.net.top;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetCertificateResult extends NetResult {

    private List<NetCertificateDetails> data;

    public List<NetCertificateDetails> getData() {
        return data;
    }
}
