/*
 * Declares no fields or methods, so an instance holds no data of its own.
 */
package com.renvitra.business.net.mine;

public class NetAreaDetails {
}
