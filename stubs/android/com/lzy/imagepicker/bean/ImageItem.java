// Stand-in for lzy ImagePicker (not on Maven Central).
package com.lzy.imagepicker.bean;

/**
 * Stand-in for lzy ImagePicker's ImageItem (not on Maven Central): a picked picture, with only
 * path (its local file path), the one member the screens read.
 */
public class ImageItem {

    public String path;
}
