/*
 * Reply wrapper whose data is a list of top-level NetCommentDetails, null if never set.
 */
package com.renvitra.business.net.top;

import com.renvitra.business.net.NetResult;

import java.util.List;

public class NetCommentResult extends NetResult {

    private List<NetCommentDetails> data;

    public List<NetCommentDetails> getData() {
        return data;
    }
}
