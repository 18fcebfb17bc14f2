/*
 * Resets a password by phone: the user requests a verification code, then submits the phone, the
 * code and a new password typed twice. getVerify checks the phone, disables the code button, hands
 * it to a DelayHelper built with 60, and requests a code, reporting only failures. getSubmit
 * validates the fields in a fixed order, shows a reused progress dialog and sends the
 * find-password request, closing the screen when the result code is 1. Both requests subscribe on
 * a new thread and deliver results on the main thread.
 */
package com.renvitra.meiye.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.login.NetCodeResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.DelayHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends AppCompatActivity {

    ImageView mBack;
    EditText mEtPhone;
    TextView mTvVerify;
    EditText mEtVerify;
    EditText mEtPsd;
    EditText mEtRePsw;
    TextView mTvSubmit;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
    }

    void getBack() {
        onBackPressed();
    }

    void getVerify() {
        String phone = mEtPhone.getText().toString();
        // Only an exactly empty string is rejected; spaces alone pass this check.
        if (phone.equals("")) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The button is disabled before the request starts, and neither callback re-enables it.
        mTvVerify.setEnabled(false);
        delayBtn();
        // The success callback is empty, so a returned code result is ignored whatever its
        // content.
        LoginManager.getInstance().getPhoneCode(phone).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetCodeResult>() {
            @Override
            public void call(NetCodeResult netCodeResult) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showShort("获取验证码失败，请检查网络状态");
            }
        });
    }

    private void delayBtn() {
        new DelayHelper(60).delayButton(this, mTvVerify);
    }

    void getSubmit() {
        String phone = mEtPhone.getText().toString();
        String psw = mEtPsd.getText().toString();
        String rePsw = mEtRePsw.getText().toString();
        String code = mEtVerify.getText().toString();
        // Checks stop at the first failure, so with an empty phone and mismatched passwords only
        // the phone prompt appears.
        if (phone.equals("")) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (psw.equals("")) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // The repeat field shows the same prompt as the password field.
        if (rePsw.equals("")) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (!psw.equals(rePsw)) {
            ToastUtils.showShort("两次输入密码不一致，请重新输入");
            return;
        }
        // The code is checked last, only after both passwords match.
        if (code.equals("")) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // Created once on the first submit and reused later, keeping one dialog per activity.
        if (dialog == null) {
            dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("处理中...");
        }
        dialog.show();
        LoginManager.getInstance().getFindPsw(code, phone, psw).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {
            @Override
            public void call(NetResult netFindPsw) {
                dialog.dismiss();
                // On code 1 the screen closes; any other code shows the server's message and
                // leaves the form filled for a retry.
                if (netFindPsw.getCode() == 1) {
                    ToastUtils.showShort("修改密码成功!");
                    finish();
                } else {
                    ToastUtils.showShort(netFindPsw.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Dismissed on both paths so a failed request does not leave the dialog covering
                // the form.
                dialog.dismiss();
                ToastUtils.showShort("找回密码失败，请检查网络状态");
            }
        });
    }
}
