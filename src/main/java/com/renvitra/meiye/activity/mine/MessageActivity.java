/*
 * Shows a static message screen from its layout and loads no data; the only behaviour is the back
 * arrow.
 */
package com.renvitra.meiye.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

/**
 * 消息：没有接口提供消息数据，只显示暂无消息
 */
public class MessageActivity extends AppCompatActivity {

    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run after setContentView so iv_back exists in the view tree when it is looked up.
        ButterKnife.bind(this);
    }

    void getBack() {
        onBackPressed();
    }
}
