/*
 * Mutable static settings shared across the app: server base URL, picture download prefix, a
 * string list and an app id.
 */
package com.renvitra.business.utils;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static String BASEURL = "http://www.server.example:8081/meiye";

    /**
     * Computed once at class load, so later changes to BASEURL do not update it.
     */
    public static String BASEPIC = BASEURL + "/file/fileDownload?file=";

    public static List<String> list = new ArrayList<>();

    public static String APP_ID = "YOUR_WECHAT_APP_ID";
}
