/*
 * Shows one product, fetched by the id from the launching intent, and lets the user pick a
 * quantity and add it to the cart. onCreate binds the views, reads the id and starts the load. On
 * a result with code 1 the data is kept in details and initViews fills the screen. getReduce and
 * getAdd step count between 1 and the parsed stock, and getAddCar sends it. Both requests share
 * progressDialog: one is shown only when the field is null, and each callback dismisses and clears
 * it.
 */
package com.renvitra.meiye.activity.purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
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

/**
 * 商品详情：图片、名称、价格、库存和商品介绍，选择数量后加入购物车
 */
public class GoodsDetailsActivity extends AppCompatActivity {

    ImageView mBack;
    ImageView mIvCover;
    RelativeLayout mRlCommend;
    TextView mTvName;
    TextView mTvPrice;
    TextView mTvNumber;
    RichEditor mEditor;
    TextView mTvReduce;
    TextView mTvCount;
    TextView mTvAdd;
    TextView mTvCar;
    TextView mTvAddCar;

    private String id;
    private ProgressDialog progressDialog;
    /**
     * Null until the load succeeds; getAdd and getAddCar refuse to act without it.
     */
    private NetGoodsDetails details;
    /**
     * Starts at 1 and is never allowed below 1.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initMembers();
    }

    private void initMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn moves the request to a new thread, and observeOn delivers both callbacks on
        // the main thread, where views and toasts may be touched.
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
                        // Code 1 is the success value in these results; any other code shows the
                        // server's message and leaves the screen unfilled.
                        if (netGoodsResult.getCode() == 1) {
                            details = netGoodsResult.getData();
                            initViews();
                        } else {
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
                        ToastUtils.showShort("获取商品详情失败，请检查网络状态");
                    }
                });
    }

    private void initViews() {
        // picUrl is relative and is appended to Constant.BASEPIC to form the image address.
        ImageLoader.loadImage(mIvCover, Constant.BASEPIC + details.getPicUrl());
        mTvName.setText(details.getName());
        mTvPrice.setText("￥" + details.getSalePrice());
        mTvNumber.setText("库存:" + details.getStoreNum());
        // The description is HTML and is shown through the RichEditor.
        mEditor.setHtml(details.getComment());
        if (details.isbCommend()) {
            mRlCommend.setVisibility(View.VISIBLE);
        } else {
            mRlCommend.setVisibility(View.GONE);
        }
    }

    void getReduce() {
        // At count 1 the tap does nothing and shows no toast.
        if (count > 1) {
            count--;
            mTvCount.setText(String.valueOf(count));
        }
    }

    /**
     * Example: with storeNum "3" the taps take count from 1 to 2 to 3, and the next tap finds 3 >=
     * 3 and shows the stock toast; if storeNum does not parse, the limit is 0 and count stays at
     * 1.
     */
    void getAdd() {
        // 不超过库存；详情未加载时只能选1件
        if (details == null || count >= parseStock()) {
            ToastUtils.showShort("库存不足");
            return;
        }
        count++;
        mTvCount.setText(String.valueOf(count));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-integer text such as
     * "2.5", so each such stock value counts as 0.
     */
    private int parseStock() {
        try {
            return Integer.parseInt(details.getStoreNum());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //加入购物车
    void getAddCar() {
        // A tap before the details arrive is ignored without any message.
        if (details == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // count is sent as decimal text and is not reset after a successful add.
        PurchaseManager.getInstance().getAddCar(id, String.valueOf(count))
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
                            ToastUtils.showShort("加入购物车成功");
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
                        ToastUtils.showShort("加入购物车失败，请检查网络状态");
                    }
                });
    }

    void getCar() {
        startActivity(new Intent(this, CarActivity.class));
    }

    void getBack() {
        onBackPressed();
    }
}
