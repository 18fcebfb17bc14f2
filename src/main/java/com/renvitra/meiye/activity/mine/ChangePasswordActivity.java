package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;

/**
 * Screen for changing the password with a username, the old password, a new one and a repeat of
 * it.
 */
public class ChangePasswordActivity extends AppCompatActivity {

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
     * Reads the four fields and shows a progress dialog. No request is sent, and nothing here ever
     * dismisses the dialog.
     */
    void getSubmit() {
        String name = mEtUserName.getText().toString();
        String old_psw = mEtOldPsw.getText().toString();
        String psd = mEtPsd.getText().toString();
        String re_psd = mEtRePsw.getText().toString();
        // Because the dialog is never cleared, only the first submit shows it; later submits do
        // nothing visible.
        if (dialog == null) {
            dialog = new ProgressDialog(ChangePasswordActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("修改中...");
            dialog.show();
        }
    }

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }
}
