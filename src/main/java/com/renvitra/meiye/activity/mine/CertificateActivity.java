package com.renvitra.meiye.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImagePickerUtil;

/**
 * 资质认证: hosts CertificateUpdateFragment (declared in the layout).
 */
public class CertificateActivity extends AppCompatActivity {

    /**
     * Package-private because CertificateActivity$$ViewBinder assigns it directly.
     */
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        // Must come after setContentView, because the views are looked up in the layout inflated
        // there.
        ButterKnife.bind(this);
    }

    /**
     * The fragment starts the picker with getActivity(), so its result comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickerUtil.handleResult(requestCode, resultCode, data);
    }

    /**
     * Package-private because the binder calls it when iv_back is tapped.
     */
    void getBack() {
        onBackPressed();
    }
}
