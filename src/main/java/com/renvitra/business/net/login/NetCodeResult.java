/*
 * Adds no fields, so it carries only the code and message inherited from NetResult.
 */
package com.renvitra.business.net.login;

import com.renvitra.business.net.NetResult;

public class NetCodeResult extends NetResult {
}
