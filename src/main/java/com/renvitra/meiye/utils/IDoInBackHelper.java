/*
 * Two-step callback: one method yields an Integer and the other accepts one.
 */
package com.renvitra.meiye.utils;

public interface IDoInBackHelper {
    public Integer doInBack();

    public void doInUiThread(Integer result);
}
