/*
 * Collects a real name and an ID-card number and submits them for real-name verification.
 * getSubmit reads both inputs, stops with a prompt when either is empty, shows a progress dialog,
 * and sends both values through MineManager on a new thread. The result comes back on the main
 * thread, where the dialog is dismissed and a toast reports success or the server message.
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

/**
 * 实名认证
 */
public class ReallyActivity extends AppCompatActivity {
    ImageView mBack;//返回
    EditText mEtName;//姓名
    EditText mEtCard;//身份证号
    TextView mTvSubmit;//确认
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_really);
        ButterKnife.bind(this);
    }
    //确认
    void getSubmit(){
        // The text is used as typed; only a completely empty field is rejected, so spaces alone
        // pass.
        String name =mEtName.getText().toString();
        String card = mEtCard.getText().toString();
        // The name is checked first, so with both fields empty only the name prompt shows.
        if(name.equals("")){
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        if(card.equals("")){
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        // Creates a dialog only when none is showing; the callbacks reset the field to null so the
        // next submit can show a new one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread and its callbacks run on the main thread, where the
        // toasts and the dialog are handled.
        MineManager.getInstance().getReally(name,card)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                               @Override
                               public void call(NetResult netResult) {
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   // Code 1 means the verification passed; the screen stays open
                                   // and the inputs keep their text.
                                   if (netResult.getCode() == 1) {
                                       ToastUtils.showShort("实名认证成功");
                                   } else {
                                       ToastUtils.showShort(netResult.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a failed request the dialog is cleared the same way and a
                                // fixed network-error toast is shown.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("获取个人信息失败，请检查网络状态");
                            }
                        });
    }
    //返回
    void getBack(){
        onBackPressed();
    }
}
