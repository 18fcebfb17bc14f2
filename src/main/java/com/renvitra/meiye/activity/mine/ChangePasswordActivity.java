/*
 * Lets the user change a password. The user fills in a name, the old password and the new one
 * twice, and submit checks them locally. It then sends the name and new password through
 * MineManager.getAddUser, with a progress dialog up until the answer. On success the screen
 * closes, and on a server error or a failed request a message is shown so the user can try again.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.meiye.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate, whose binder also sends the back and submit clicks to
     * getBack and getSubmit.
     */
    ImageView mBack;
    EditText mEtUserName;
    EditText mEtOldPsw;
    EditText mEtPsd;
    EditText mEtRePsw;
    TextView mTvSubmit;

    void getBack() {
        onBackPressed();
    }

    /**
     * Checks the four fields and sends the new password to /padCommunity/createAccount (getAddUser),
     * which changes the password of the account named, when it is the caller's own. The old
     * password is only checked for being filled in; the call has no field for it.
     */
    void getSubmit() {
        String name = mEtUserName.getText().toString();
        String old_psw = mEtOldPsw.getText().toString();
        String psd = mEtPsd.getText().toString();
        String re_psd = mEtRePsw.getText().toString();
        // Checks stop at the first failure, in this order, so only one message shows. Values are
        // not trimmed, so a name of a single space passes.
        if (name.equals("")) {
            ToastUtils.showShort("请输入用户名");
            return;
        }
        if (old_psw.equals("")) {
            ToastUtils.showShort("请输入原密码");
            return;
        }
        if (psd.equals("")) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        // An empty confirmation next to a non-empty new password lands here. The match must be
        // exact, so "ab" and "ab " are treated as different.
        if (!psd.equals(re_psd)) {
            ToastUtils.showShort("两次输入的新密码不一致");
            return;
        }
        // The dialog is cleared on the answer, so each submit shows it again.
        if (dialog == null) {
            dialog = new ProgressDialog(ChangePasswordActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("修改中...");
            dialog.show();
        }
        // The request runs on a new thread, and both callbacks run on the main thread, where they
        // may dismiss the dialog and show messages.
        MineManager.getInstance().getAddUser(name, psd, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // Code 1 means success. Other codes show the server's message and keep the
                        // screen open with the fields still filled.
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("修改密码成功");
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        ToastUtils.showShort("修改密码失败，请检查网络状态");
                    }
                });
    }

    /**
     * Null whenever no request is waiting for an answer.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }
}
