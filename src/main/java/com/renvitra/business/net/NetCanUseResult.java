/*
 * Adds no fields, so it carries only the code and message inherited from NetResult.
 */
package com.renvitra.business.net;

public class NetCanUseResult extends NetResult {
}
