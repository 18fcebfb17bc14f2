package com.renvitra.business.core.manager;

import android.content.Context;

import com.renvitra.business.core.module.LoginModule;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetCanUseResult;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.login.NetCodeResult;
import com.renvitra.business.net.login.NetLoginResult;

import java.util.List;

import rx.Observable;

/**
 * Entry point for login and registration calls; the only implementation created here is
 * LoginModule, built by init and handed out by getInstance.
 */
public abstract class LoginManager {
    public abstract Observable<NetLoginResult> getLogin(String uid, String pwd);
    public abstract Observable<NetResult> getFindPsw(String code, String mobile, String password);
    public abstract Observable<NetCodeResult> getPhoneCode(String mobile);
    public abstract Observable<NetLoginResult> getMessageLogin(String mobile, String code);
    public abstract Observable<NetCanUseResult> getUserName(String loginName);
    public abstract Observable<NetResult> getUserRegister(String loginName, String password, String name, String idVal, String mobile,String email);
    public abstract Observable<NetResult> getCompanyRegister(String loginName, String password, String name, String idVal, String mobile, String email,String company,String description,String licenseAtta);
    public abstract Observable<AttachmentsNet> getUploadFiles(List<String> files);

    private static LoginManager mLoginManager;

    /**
     * Fails fast with NullPointerException until init has run once, so startup code must call init
     * before any caller asks for the instance.
     */
    public static LoginManager getInstance() {
        if (mLoginManager == null) {
            throw new NullPointerException("mLoginManager is not init");
        }
        return mLoginManager;
    }

    /**
     * Only the first call builds the module and keeps its Context; later calls return that same
     * instance and ignore the Context they pass. The null check is not synchronized, so two
     * threads calling this at once could each build a module.
     */
    public static LoginManager init(Context context) {
        if (mLoginManager == null) {
            mLoginManager = new LoginModule(context);
        }
        return mLoginManager;
    }
}
