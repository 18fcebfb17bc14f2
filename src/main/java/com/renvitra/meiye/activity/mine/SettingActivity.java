/*
 * A settings screen with five package-private handlers: go back, open the user-info, password or
 * address screen, or log out. ButterKnife.bind must run after setContentView, because it looks the
 * views up in the layout that call inflates.
 */
package com.renvitra.meiye.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.LoginActivity;
import com.renvitra.meiye.utils.AppHolder;

/**
 * 设置：个人信息、修改密码、收货地址、退出登录
 */
public class SettingActivity extends AppCompatActivity {

    ImageView mBack;
    RelativeLayout mRlUserInfo;
    RelativeLayout mRlPassword;
    RelativeLayout mRlAddress;
    TextView mTvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    void getBack() {
        onBackPressed();
    }

    void getUserInfo() {
        //个人信息
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    void getPassword() {
        //修改密码
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    void getAddress() {
        //收货地址
        startActivity(new Intent(this, AddressActivity.class));
    }

    /**
     * 退出登录：清除用户信息和自动登录的账号密码，回到登录界面并清空返回栈
     */
    void getLogout() {
        AppHolder.removeUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before
        // LoginActivity starts, so Back on the login screen cannot return to a signed-in page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
