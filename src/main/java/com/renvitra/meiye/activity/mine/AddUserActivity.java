/*
 * Collects a login name, a password and a display name, then asks MineManager to create an
 * administrator account with them. Each field must be non-empty before anything is sent. The
 * request runs on a new thread and its result arrives on the main thread. A code of 1 shows a
 * success toast and closes the screen; any other code shows the server's message, and an error
 * shows a network hint.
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

public class AddUserActivity extends AppCompatActivity {

    ImageView mBack;
    EditText mLoginName;
    EditText mEtPsd;
    EditText mEtName;
    TextView mTvSubmit;

    /**
     * Non-null only while the add request is in flight; both callbacks dismiss it and set it back
     * to null.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        ButterKnife.bind(this);
    }

    void getBack() {
        onBackPressed();
    }

    //添加管理员
    void getSubmit() {
        // The text is read as typed, with no trimming, so a field holding only a space passes the
        // empty check below.
        final String loginName = mLoginName.getText().toString();
        final String psd = mEtPsd.getText().toString();
        final String name = mEtName.getText().toString();
        // The checks run in order and stop at the first empty field; with both login name and
        // password empty, only the login-name prompt appears.
        if (loginName.equals("")) {
            ToastUtils.showShort("请输入登录账号");
            return;
        }
        if (psd.equals("")) {
            ToastUtils.showShort("请输入登录密码");
            return;
        }
        if (name.equals("")) {
            ToastUtils.showShort("请输入人员姓名");
            return;
        }
        // No second dialog is created if one already exists, but the request below is still sent.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getAddUser(loginName,psd,name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netResult.getCode() == 1){
                            ToastUtils.showShort("添加管理员成功");
                            // On success the screen closes through the same back navigation as the
                            // back arrow.
                            onBackPressed();
                        }else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("添加管理员失败，请检查网络状态");
                    }
                });
    }
}
