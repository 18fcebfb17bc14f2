/*
 * An empty class with no fields or methods; it only declares a type.
 */
package com.renvitra.meiye;

public class DataBindingInfo {
}
