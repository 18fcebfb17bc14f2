/*
 * Splash screen that waits for two things before leaving: a three-second delay started in onCreate
 * and an auto-login attempt started in onStart. Each completion sets its own flag and calls
 * startActivity, which acts only once both flags are set. After 200 ms more it opens the login
 * screen on first launch or after a failed auto-login, and the main screen otherwise. Meanwhile a
 * welcome picture is fetched and shown in mPic when a URL comes back, and all requests share one
 * CompositeSubscription that onDestroy clears.
 */
package com.renvitra.meiye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.business.net.mine.NetWelcomeResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.application.MyApplication;
import com.renvitra.meiye.utils.AppHolder;
import com.renvitra.meiye.utils.DoInBackHelper;
import com.renvitra.meiye.utils.IDoInBackHelper;
import com.renvitra.meiye.utils.ImageLoader;
import com.lidroid.xutils.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Package-private so the generated binder in the same package can assign it during onCreate.
     */
    ImageView mPic;

    // 延迟时间
    private static final long SPLASH_DELAY_MILLIS = 3000L;

    /**
     * Preference keys read by autoLogin; an empty or missing username turns auto-login off.
     */
    public static final String AUTO_LOGIN_USERNAME = "AUTO_LOGIN_USERNAME";
    public static final String AUTO_LOGIN_PASSWD = "AUTO_LOGIN_PASSWD";

    /**
     * 标记，判断是否第一次进入
     */
    private boolean isFirstIn = false;

    /**
     * 标记，判断是否等待完毕或者自动登录完毕
     */
    private boolean finishedWait = false;
    /**
     * autoLogin sets this on each outcome of its request (success, server failure or error), so
     * the navigation check is not left waiting on it.
     */
    private boolean finishedAutoLogin = false;

    /**
     * 标记，判断是否自动登录成功
     */
    private boolean successAutoLogin = false;

    /**
     * The requests still running; cleared in onDestroy so no reply reaches a destroyed screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // initMembers only starts the picture request; init reads the first-launch flag and starts
        // the delay.
        initMembers();
        init();
    }

    private void initMembers(){


        subscriptions.add(MineManager.getInstance().getWelcomePic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetWelcomeResult>() {
                    @Override
                    public void call(NetWelcomeResult netWelcomeResult) {

                        // The picture is shown only when the code is 1 and the data holds a
                        // non-null, non-empty URL; in every other case mPic is left unchanged.
                        if (netWelcomeResult.getCode()==1){

                            if (netWelcomeResult.getData()==null){

                                return;
                            }

                            if (netWelcomeResult.getData().getPhotoUrl()==null){
                                return;
                            }

                            if (netWelcomeResult.getData().getPhotoUrl().equals("")){
                                return;
                            }

                            mPic.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The returned path is appended to Constant.BASEPIC to form the
                            // address that is loaded.
                            ImageLoader.loadImage(mPic,Constant.BASEPIC+netWelcomeResult.getData().getPhotoUrl());
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed picture request is ignored, since navigation does not depend on it.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * 初始化
     */
    private void init(){

        // 读取SharedPreferences中保存的isFirstIn的值
        isFirstIn = MyApplication.preferences.getBoolean("isFirstIn", true);
        // 保存isFirstIn的值
        MyApplication.preferences.putBoolean("isFirstIn", false);
        // The flag is read before false is stored, so only the first launch sees true and every
        // later launch sees false.
        MyApplication.preferences.flush();

        DoInBackHelper.waitNoInput(new IDoInBackHelper() {
            @Override public Integer doInBack() {

                    try {
                        // This sleep is the splash delay; if it is interrupted the wait ends early
                        // and the flow continues as normal.
                        Thread.sleep(SPLASH_DELAY_MILLIS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                return 1;
            }

            @Override public void doInUiThread(Integer result) {
                // The flag must be set before calling startActivity, because the check there reads
                // both flags.
                finishedWait = true;
                startActivity();
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
        // Running in onStart means auto-login repeats each time the screen becomes visible again,
        // which is why the posted task checks isFinishing.
        autoLogin();
    }

    /**
     * 自动登录
     */
    public void autoLogin(){
        String username = MyApplication.preferences.getString(AUTO_LOGIN_USERNAME, "");
        String passwd = MyApplication.preferences.getString(AUTO_LOGIN_PASSWD, "");

        // Without a saved username no request is made, and auto-login is marked finished at once
        // as unsuccessful.
        if (TextUtils.isEmpty(username)){

            LogUtils.d("不自动登录");

            finishedAutoLogin = true;
            startActivity();

        }else {
            // 登录
            subscriptions.add(LoginManager.getInstance().getLogin(username,passwd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<NetLoginResult>() {
                        @Override public void call(NetLoginResult netLoginResult) {

                            if (netLoginResult.getCode()==1){
                                // try/finally ensures the flag is set and navigation attempted
                                // even if storing the user data throws.
                                try{
                                    AppHolder.setUserInfo(netLoginResult.getData());
                                    successAutoLogin = true;
                                }finally {
                                    finishedAutoLogin = true;
                                    startActivity();
                                }
                            }else {
                                finishedAutoLogin = true;
                                startActivity();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            finishedAutoLogin = true;
                            startActivity();
                        }
                    }));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    /**
     * 启动Activity
     */
    private void startActivity(){

        // Whichever of the delay and auto-login finishes second passes this check; e.g. auto-login
        // done at 1 s waits for the delay to end at 3 s, and navigation follows 200 ms later.
        if (finishedWait && finishedAutoLogin){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() {
                    // A second completion (after onStart ran again) finds the splash already left.
                    if (isFinishing()) return;
                    Intent intent = null;
                    // A first launch goes to the login screen even when auto-login succeeded.
                    if (isFirstIn) {// 首次进入
                        intent = new Intent(WelcomeActivity.this, LoginActivity.class);  // 进入登录Activity

                    } else {

                        if(successAutoLogin){
                            intent = new Intent(WelcomeActivity.this, MainActivity.class);

                        }else {
                            intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        }


                    }
                    startActivity(intent);
                    // finish removes the splash, so pressing back does not return to it.
                    finish();
                }
            },200);
        }
    }

}
