/*
 * Shows one goods item's details, loaded by the id passed in the intent. When opened with type
 * "check", it also offers a submit action that takes the goods off sale. onCreate reads id and
 * type, sets the submit button's visibility and starts the detail request, whose success fills the
 * views through initViews. getSubmit checks the type again before getOut sends the request, and a
 * successful result closes the screen.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.business.net.mine.NetGoodsResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.views.RichEditor;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckGoodsDetailsActivity extends AppCompatActivity {

    ImageView mBack;
    ImageView mIvCover;
    RelativeLayout mRlCommend;
    TextView mTvName;
    TextView mTvPrice;
    TextView mTvNumber;
    RichEditor mEditor;
    TextView mTvSubmit;

    /**
     * Goods id from the intent extra "id". Both the detail request and the take-down request use
     * it.
     */
    private String id;
    /**
     * Shared by both requests. A dialog is created only when none exists, and each callback
     * dismisses it and sets it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only after a successful detail response. initViews reads it, so initViews must not run
     * before that.
     */
    private NetGoodsDetails details;
    /**
     * Intent extra "type". Only the value "check" enables the submit path.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_goods_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // INVISIBLE, unlike GONE, keeps the button's space in the layout for other types.
        if(type.equals("check")){
            mTvSubmit.setVisibility(View.VISIBLE);
        }else{
            mTvSubmit.setVisibility(View.INVISIBLE);
        }

        initMembers();
    }

    private void initMembers() {
        if(progressDialog == null){
            progressDialog= new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Loads on a new thread and delivers the result on the main thread, where the views are
        // updated.
        PurchaseManager.getInstance().getGoodsDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetGoodsResult>() {
                    @Override
                    public void call(NetGoodsResult netGoodsResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 means success. Otherwise the server's message is shown and the
                        // views keep their layout defaults.
                        if(netGoodsResult.getCode() == 1){
                            details = netGoodsResult.getData();
                            initViews();
                        }else{
                            ToastUtils.showShort(netGoodsResult.getMessage());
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

    /**
     * The cover URL is Constant.BASEPIC followed by picUrl. The comment is HTML rendered by the
     * rich editor, and the recommend banner is visible only when isbCommend is true.
     */
    private void initViews() {
        ImageLoader.loadImage(mIvCover,Constant.BASEPIC + details.getPicUrl());
        mTvName.setText(details.getName());
        mTvPrice.setText("￥" + details.getSalePrice());
        mTvNumber.setText("库存:" + details.getStoreNum());
        mEditor.setHtml(details.getComment());
        if(details.isbCommend()){
            mRlCommend.setVisibility(View.VISIBLE);
        }else {
            mRlCommend.setVisibility(View.GONE);
        }
    }

    void getBack(){
        onBackPressed();
    }

    /**
     * Ignores the tap unless the screen was opened with type "check".
     */
    void getSubmit(){
        if(type.equals("check")){
            getOut();
        }
    }

    private void getOut() {
        if(progressDialog == null){
            progressDialog= new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        MineManager.getInstance().getOutGoods(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // On success the screen closes and returns to the list, which reloads from
                        // page 0 in its onResume.
                        if(netResult.getCode() == 1){
                            ToastUtils.showShort("商品下架成功");
                            onBackPressed();
                        }else{
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    // A network error keeps the screen open, so submit can be tapped again.
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("删除头条失败，请检查网络状态");
                    }
                });
    }
}
