/*
 * Signs a user in with name and password. getSubmit checks that both fields are non-empty, shows a
 * progress dialog and asks LoginManager for a login result off the main thread. On code 1 it
 * stores the user in AppHolder, keeps the credentials in preferences, opens MainActivity and
 * closes itself; any other code shows the server's message. The views and click handlers are wired
 * by LoginActivity$$ViewBinder through ButterKnife.bind in onCreate.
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
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.application.MyApplication;
import com.renvitra.meiye.utils.AppHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户密码登录界面
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by the binder's unbind; null before
     * binding.
     */
    EditText mEtName;
    EditText mEtPsw;
    Button mBtnSubmit;
    TextView mTvMessage;
    TextView mTvRegister;
    TextView mTvFindPsw;

    /**
     * Created on the first submit and reused for later ones, so repeated attempts show the same
     * dialog.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * 登录
     */
    void getSubmit() {
        // Text is taken untrimmed; only a completely empty field is refused below.
        final String name = mEtName.getText().toString();
        final String psw = mEtPsw.getText().toString();

        if (name.equals("")) {
            ToastUtils.showShort("请输入用户名");
            return;
        }

        if (psw.equals("")) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        if (dialog == null) {
            dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("加载中...");
        }
        dialog.show();

        // subscribeOn runs the request on a new thread, and observeOn moves both callbacks back to
        // the main thread, which the dialog and toasts need.
        LoginManager.getInstance().getLogin(name, psw)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetLoginResult>() {
                    @Override
                    public void call(NetLoginResult netLoginResult) {
                        dialog.dismiss();

                        // Code 1 is the success code; on any other value the screen stays open so
                        // the user can try again.
                        if (netLoginResult.getCode() == 1) {
                            ToastUtils.showShort("登录成功");
                            AppHolder.setUserInfo(netLoginResult.getData());
                            // 保存账号密码，下次启动时WelcomeActivity用它们自动登录
                            MyApplication.preferences.putString(WelcomeActivity.AUTO_LOGIN_USERNAME, name);
                            MyApplication.preferences.putString(WelcomeActivity.AUTO_LOGIN_PASSWD, psw);
                            MyApplication.preferences.flush();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            ToastUtils.showShort(netLoginResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("登录失败，请检查网络状态");
                    }
                });
    }

    /**
     * 短信登录
     */
    void getMessage() {
        startActivity(new Intent(this, MessageLoginActivity.class));
        // 短信登录的“密码登录”会重新打开本界面，所以这里关闭自己，两者互相替换
        finish();
    }

    /**
     * 注册
     */
    void getRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * 忘记密码
     */
    void getFindPsw() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }
}
