/*
 * Runs once when the app process starts. It opens the "meiye" preferences into the static field
 * and hands the application context to the utility library and to each business manager.
 */
package com.renvitra.meiye.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.meiye.utils.AndroidPreferences;
import com.renvitra.meiye.utils.IPreferences;

public class MyApplication extends Application {

    /**
     * Shared store for the whole app; null until onCreate has run.
     */
    public static IPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new AndroidPreferences(this, "meiye");
        Utils.init(this);
        LoginManager.init(this);
        MineManager.init(this);
        TopManager.init(this);
        VideoManager.init(this);
        PurchaseManager.init(this);
    }
}
