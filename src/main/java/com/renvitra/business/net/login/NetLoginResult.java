/*
 * Login reply: the code and message inherited from NetResult plus one NetLoginDetails payload in
 * data.
 */
package com.renvitra.business.net.login;

import com.renvitra.business.net.NetResult;

public class NetLoginResult extends NetResult {

    private NetLoginDetails data;

    public NetLoginDetails getData() {
        return data;
    }
}
