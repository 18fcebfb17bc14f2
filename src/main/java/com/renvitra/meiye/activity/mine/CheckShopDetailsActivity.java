/*
 * Shows one shop's submitted details for review and lets the reviewer approve or reject the shop,
 * or toggle its recommended flag. onCreate reads the shop id from the intent and initMembers
 * requests the details; only a response with code 1 stores details and fills the views through
 * initViews. The click handlers wired by the view binder then use that state: getCommend and
 * getManagerCompany rely on details, while approve and reject send the id plus the reason text
 * through checkShop. All requests share one progressDialog, created when null and dismissed and
 * cleared by the callbacks when showing.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetShopDetails;
import com.renvitra.business.net.mine.NetShopResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckShopDetailsActivity extends AppCompatActivity {


    /**
     * These are package-private with no modifier so the binder in the same package can assign and
     * clear them.
     */
    ImageView mBack;
    TextView mTvCommend;
    TextView mTvReallyName;
    TextView mTvCard;
    TextView mTvPhone;
    TextView mTvEmail;
    TextView mTvCompanyName;
    TextView mTvCompanyDesc;
    ImageView mIvManagerCompany;
    EditText mEtReason;
    TextView mTvAgree;
    TextView mTvDisagree;

    /**
     * Shop id taken from the intent extra "id"; it is used to fetch details and for the review
     * call, whereas the commend call uses the store id from details.
     */
    private String id;
    /**
     * Shared by all three requests; a non-null value means a dialog is already up, so another
     * request reuses it rather than stacking a second one.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null until the details request succeeds; getCommend and getManagerCompany do nothing
     * until then.
     */
    private NetShopDetails details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_shop_details);
        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // The request starts only after binding because its success path writes to the bound
        // views.
        initMembers();
    }

    private void initMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The work runs on a new thread and results arrive on the main thread, so the callbacks
        // may touch views and the dialog directly.
        MineManager.getInstance().getShopDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetShopResult>() {
                    @Override
                    public void call(NetShopResult netShopResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 is treated as success; any other code leaves details null and
                        // shows the server's message.
                        if (netShopResult.getCode() == 1) {
                            details = netShopResult.getData();
                            initViews();
                        } else {
                            ToastUtils.showShort(netShopResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                });
    }

    private void initViews() {
        mTvReallyName.setText(details.getName());
        mTvCard.setText(details.getIdVal());
        mTvPhone.setText(details.getMobile());
        mTvEmail.setText(details.getEmail());
        mTvCompanyName.setText(details.getCompName());
        mTvCompanyDesc.setText(details.getDesc());

        // The license URL is BASEPIC followed by the first license file's name; for example a file
        // named a.jpg gives BASEPIC + "a.jpg". getManagerCompany builds the same URL for the
        // full-screen view.
        ImageLoader.loadImage(mIvManagerCompany, Constant.BASEPIC+details.getLicense().getFiles().get(0).getName());

        // The label reflects the current flag, and getCommend swaps it after each successful
        // toggle.
        if (details.isbCommend()) {
            mTvCommend.setText("取消优选店铺");
        } else {
            mTvCommend.setText("设为优选店铺");
        }

    }

    /**
     * Leaves the screen the same way the system back button does.
     */
    void getBack() {
        onBackPressed();
    }

    void getCommend() {
        if (details == null) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // The request carries no target state, so on success the local flag is simply inverted and
        // the label swapped to match, keeping both in step without refetching.
        MineManager.getInstance().getCommend(details.getStoreId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netResult.getCode() == 1) {
                            if (details.isbCommend()) {
                                details.setbCommend(false);
                                mTvCommend.setText("设为优选店铺");
                            } else {
                                details.setbCommend(true);
                                mTvCommend.setText("取消优选店铺");
                            }
                            ToastUtils.showShort(netResult.getMessage());
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("提交数据失败，请检查网络状态");
                    }
                });
    }

    void getManagerCompany() {
        if (details == null) return;
        // putStringArrayListExtra needs an ArrayList; the cast holds because path was created as
        // one. Position 0 selects its single entry.
        List<String> path = new ArrayList<>();
        path.add(Constant.BASEPIC+details.getLicense().getFiles().get(0).getName());
        Intent intent = new Intent(this,ShowBigPictureActivity.class);
        intent.putExtra("position",0);
        intent.putStringArrayListExtra("resId", (ArrayList<String>) path);
        startActivity(intent);
    }

    /**
     * The status strings Approved and Reject are passed unchanged to the review call.
     */
    void getAgree() {
        checkShop("Approved");
    }

    void getDisagree() {
        // Rejection requires a reason, while approval sends whatever is in the field, even if it
        // is empty.
        if (mEtReason.getText().toString().equals("")) {
            ToastUtils.showShort("请输入审核说明");
            return;
        }
        checkShop("Reject");
    }

    private void checkShop(String status){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The reason text is read at send time, so edits made after the tap are not included.
        MineManager.getInstance().getCheckShop(id,mEtReason.getText().toString(),status)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // On success the activity closes via onBackPressed; on failure it stays
                        // open so the reviewer can retry.
                        if (netResult.getCode() == 1){
                            ToastUtils.showShort("审核成功");
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("审核失败，请检查网络状态");
                    }
                });
    }
}
