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
 * LoginModule, built by inti and handed out by getInstance.
 */
public abstract class LoginManager {
    public abstract Observable<NetLoginResult> getLogin(String number, String phoneNumber);
    public abstract Observable<NetResult> getFindPsw(String phone, String code, String extend);
    public abstract Observable<NetCodeResult> getPhoneCode(String phoneNumber);
    public abstract Observable<NetLoginResult> getMessageLogin(String number, String phoneNumber);
    public abstract Observable<NetCanUseResult> getUserName(String number);
    public abstract Observable<NetResult> getUserRegister(String phone, String code, String name, String password, String RePassword,String invitation);
    public abstract Observable<NetResult> getCompanyRegister(String name, String phone, String code, String organization, String password, String RePassword,String invitation,String license,String contacts);
    public abstract Observable<AttachmentsNet> getUploadFiles(List<String> file);

    private static LoginManager mLoginManager;

    /**
     * Fails fast with NullPointerException until inti has run once, so startup code must call inti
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
    public static LoginManager inti(Context context) {
        if (mLoginManager == null) {
            mLoginManager = new LoginModule(context);
        }
        return mLoginManager;
    }
}
