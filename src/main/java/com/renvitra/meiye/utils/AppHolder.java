/*
 * Holds the logged-in user's details for the whole process, mirrors them in the app's key-value
 * preferences, and keeps static refresh flags. getUserInfo builds the user from preferences on
 * first access and caches it. setUserInfo replaces the cache and writes every field back.
 * removeUserInfo clears both the cache and the stored keys. The download time goes straight to and
 * from preferences on each call.
 */
package com.renvitra.meiye.utils;

import com.renvitra.business.net.login.NetLoginDetails;
import com.renvitra.meiye.application.MyApplication;

public class AppHolder {

    public static boolean isDebug = true; // 是否为调试模式

    private static NetLoginDetails user;

    public static String downTime = "";

    /**
     * Once the user is cached, later calls return the same object without reading preferences
     * again; after removeUserInfo the user is rebuilt, so the result is never null.
     */
    public static NetLoginDetails getUserInfo() {
        if (user == null) {
            user = new NetLoginDetails();
            user.setUserId(MyApplication.preferences.getString("userId"));
            user.setUID(MyApplication.preferences.getString("UID"));
            user.setUserName(MyApplication.preferences.getString("userName"));
            user.setCompId(MyApplication.preferences.getString("compId"));
            user.setCompName(MyApplication.preferences.getString("compName"));
            user.setUser(MyApplication.preferences.getBoolean("isUser"));
            user.setMobile(MyApplication.preferences.getString("mobile"));
            user.setTopAdmin(MyApplication.preferences.getBoolean("isTopAdmin"));
            user.setAdmin(MyApplication.preferences.getBoolean("isAdmin"));
        }
        return user;
    }

    /**
     * The user must be non-null, since each of its getters is read; the keys match those that
     * getUserInfo reads back.
     */
    public static void setUserInfo(NetLoginDetails user) {
        AppHolder.user = user;
        MyApplication.preferences.putString("userId", user.getUserId());
        MyApplication.preferences.putString("UID", user.getUID());
        MyApplication.preferences.putString("userName", user.getUserName());
        MyApplication.preferences.putString("compId", user.getCompId());
        MyApplication.preferences.putString("compName", user.getCompName());
        MyApplication.preferences.putBoolean("isUser", user.isUser());
        MyApplication.preferences.putString("mobile", user.getMobile());
        MyApplication.preferences.putBoolean("isTopAdmin", user.isTopAdmin());
        MyApplication.preferences.putBoolean("isAdmin", user.isAdmin());


        // A single flush follows the whole batch of puts.
        MyApplication.preferences.flush();
    }

    /**
     * Dropping the cache makes the next getUserInfo rebuild the user from preferences after these
     * keys are gone.
     */
    public static void removeUserInfo() {
        user = null;
        MyApplication.preferences.remove("userId");
        MyApplication.preferences.remove("UID");
        MyApplication.preferences.remove("userName");
        MyApplication.preferences.remove("compId");
        MyApplication.preferences.remove("compName");
        MyApplication.preferences.remove("isUser");
        MyApplication.preferences.remove("mobile");
        MyApplication.preferences.remove("isTopAdmin");
        MyApplication.preferences.remove("isAdmin");
        // The auto-login keys are never written here but are cleared too, so removing the user
        // also forgets them.
        MyApplication.preferences.remove("AUTO_LOGIN_USERNAME");
        MyApplication.preferences.remove("AUTO_LOGIN_PASSWD");
        MyApplication.preferences.flush();
    }

    /**
     * Reads preferences each time rather than the static downTime field.
     */
    public static String getDownTime() {
        return MyApplication.preferences.getString("downTime");
    }

    public static void setDownTime(String downTime) {
        MyApplication.preferences.putString("downTime", downTime);
        MyApplication.preferences.flush();
    }

    /**
     * These static flags are shared across the process; the primitive ones default to false, and
     * the boxed ones start explicitly false.
     */
    public static boolean needRefreshAll;

    public static boolean needRefreshMy;

    public static boolean needRefreshCheck;

    public static boolean needRefreshRectify;

    public static Boolean needRefreshNotableList = false;

    public static Boolean needRefreshTtableList = false;

    public static Boolean needRefreshGroupNotableList = false;

    public static Boolean needRefreshGrouptableList = false;
}
