/*
 * Pays one order through WeChatPay. onCreate stores the type and orderId extras and shows the
 * total. getPay then takes one of two paths to the same six payment parameters: when type is
 * "purchase" they come from the server by orderId, otherwise straight from the intent extras. Both
 * paths end in wxPay, whose callback closes the screen only on ERR_OK. progressDialog is created
 * only when null and is cleared by each callback of the server request.
 */
package com.renvitra.meiye.activity.purchase;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.purchase.NetWxDetails;
import com.renvitra.business.net.purchase.NetWxResult;
import com.renvitra.meiye.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import wechatpay.WeChatPay;

/**
 * 支付订单。type "confirm"（确认订单）带着微信支付参数进来；type "purchase"（我的订单）只带 orderId，
 * 支付前先向服务器取支付参数。
 */
public class PayActivity extends AppCompatActivity {

    ImageView mBack;
    TextView mTvTotal;
    TextView mTvPay;

    private ProgressDialog progressDialog;
    /**
     * A missing extra leaves this null, which takes the intent-extras branch in getPay.
     */
    private String type;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // A missing "total" extra shows as "￥null", since string concatenation writes null as that
        // text.
        mTvTotal.setText("￥" + getIntent().getStringExtra("total"));
    }

    void getPay() {
        // The literal comes first, so a null type simply compares false instead of throwing.
        if ("purchase".equals(type)) {
            getPayOrder();
        } else {
            // The extras are read at tap time, in the order wxPay expects: appid, partnerid,
            // prepayid, noncestr, timestamp, sign.
            wxPay(getIntent().getStringExtra("appid"), getIntent().getStringExtra("partnerid"),
                    getIntent().getStringExtra("prepayid"), getIntent().getStringExtra("noncestr"),
                    getIntent().getStringExtra("timestamp"), getIntent().getStringExtra("sign"));
        }
    }

    /**
     * 获取待付款订单的支付参数
     */
    private void getPayOrder() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        // subscribeOn puts the request on a new thread; observeOn brings both callbacks back to
        // the main thread.
        PurchaseManager.getInstance().getPayOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetWxResult>() {
                    @Override
                    public void call(NetWxResult netWxResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // The payment starts only when the code is 1 and the data is non-null;
                        // otherwise only the server message is shown.
                        if (netWxResult.getCode() == 1 && netWxResult.getData() != null) {
                            NetWxDetails details = netWxResult.getData();
                            wxPay(details.getAppid(), details.getPartnerid(), details.getPrepayid(),
                                    details.getNoncestr(), details.getTimestamp(), details.getSign());
                        } else {
                            ToastUtils.showShort(netWxResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取支付信息失败，请检查网络状态");
                    }
                });
    }

    private void wxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        WeChatPay.pay(appid, partnerid, prepayid, noncestr, timestamp, sign, new WeChatPay.Callback() {
            @Override
            public void onPayResult(int errCode) {
                // Any code other than ERR_OK keeps this screen open, so the user can tap pay
                // again.
                if (errCode == WeChatPay.ERR_OK) {
                    ToastUtils.showShort("支付成功");
                    finish();
                } else {
                    // 订单仍是待付款，可在我的订单里继续支付
                    ToastUtils.showShort("支付未完成，可在我的订单待付款中继续支付");
                }
            }
        });
    }

    void getBack() {
        onBackPressed();
    }
}
