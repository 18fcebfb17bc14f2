/*
 * Declares a single int constant, _all, equal to zero.
 */
package com.renvitra.meiye;

public class BR {
  public static final int _all = 0;
}
