/*
 * Message-code login screen: the user enters a phone number, asks for a verification code, then
 * submits phone and code to log in. ButterKnife binding in onCreate fills the view fields and
 * routes clicks to getSubmit, getVerify, getPassword, getRegister and getFindPsw. Both network
 * calls run on a new thread, deliver on the main thread and are held in one CompositeSubscription,
 * which onDestroy clears before it dismisses the shared progress dialog. A successful login stores
 * the returned user data and replaces this screen with the main screen.
 */
package com.renvitra.meiye.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.net.login.NetCodeResult;
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.AppHolder;
import com.renvitra.meiye.utils.DelayHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户消息登录界面
 */
public class MessageLoginActivity extends AppCompatActivity {

    /**
     * Package-private so the generated binder in the same package can assign them; they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    TextView mTvRegister;
    TextView mTvFindPsw;
    Button mBtnSubmit;
    EditText mEtName;
    TextView mTvVerify;
    EditText mEtVerify;
    TextView mTvPassword;

    /**
     * Created lazily on the first submit and reused afterwards; the login callbacks and onDestroy
     * dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * The requests still running; cleared in onDestroy so no reply reaches a destroyed screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

    }

    /**
     * 登录
     */
    void getSubmit(){
        String phone = mEtName.getText().toString();
        String code = mEtVerify.getText().toString();

        // Only the exact empty string is rejected; whitespace-only input still goes to the
        // request.
        if (phone.equals("")){
            ToastUtils.showShort("请输入用户名");
            return;
        }

        if (code.equals("")){
            ToastUtils.showShort("请输入验证码");
            return;
        }

        // Reusing one dialog keeps a single reference that both callbacks and onDestroy can
        // dismiss.
        if (dialog==null){
            dialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("加载中...");
        }
        dialog.show();

        // subscribeOn(newThread) runs the request off the UI thread and observeOn(mainThread)
        // delivers the reply where views and toasts may be touched; keeping the subscription lets
        // onDestroy cancel it.
        subscriptions.add(LoginManager.getInstance().getMessageLogin(phone,code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetLoginResult>() {
                    @Override
                    public void call(NetLoginResult netLoginResult) {
                        dialog.dismiss();

                        // A code of 1 means success; any other code shows the server's message and
                        // leaves the user on this screen to retry.
                        if (netLoginResult.getCode()==1) {
                            ToastUtils.showShort("登录成功");
                            // User data is stored before MainActivity starts, so it is in place
                            // when the next screen opens.
                            AppHolder.setUserInfo(netLoginResult.getData());
                            startActivity(new Intent(MessageLoginActivity.this, MainActivity.class));
                            finish();
                        }else {
                            ToastUtils.showShort(netLoginResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Network or parsing errors land here; dismissing first keeps the dialog
                        // from staying up after a failure.
                        dialog.dismiss();
                        ToastUtils.showShort("登录失败，请检查网络状态");
                    }
                }));
    }

    /**
     * 获取验证码
     */
     void getVerify(){
        String phone = mEtName.getText().toString();

        if (phone.equals("")){
            ToastUtils.showShort("请输入手机号");
            return;
        }

        // The code button is disabled before the request is sent and passed to DelayHelper with
        // 60, so repeated taps cannot fire more requests; neither reply handler re-enables it.
        mTvVerify.setEnabled(false);
        delayBtn();

        subscriptions.add(LoginManager.getInstance().getPhoneCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCodeResult>() {
                    // The success reply is ignored and its result code is never checked.
                    @Override
                    public void call(NetCodeResult netCodeResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("获取验证码失败，请检查网络状态");
                    }
                }));
    }

    /**
     * 密码登录
     */
    void getPassword(){
        // finish() removes this screen, so going back from the password login does not return
        // here.
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    /**
     * 注册
     */
     void getRegister(){
        // Register and forgot-password open on top of this screen, which stays in the back stack.
        startActivity(new Intent(this,RegisterActivity.class));
    }

    /**
     * 忘记密码
     */
     void getFindPsw(){
        startActivity(new Intent(this,ForgetPasswordActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes pending requests so their callbacks cannot touch views or the
        // dialog after destruction; dismissing a showing dialog avoids leaking its window.
        subscriptions.clear();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 延时点击按钮
     */
    private void delayBtn(){
        new DelayHelper(60).delayButton(this,mTvVerify);
    }
}
