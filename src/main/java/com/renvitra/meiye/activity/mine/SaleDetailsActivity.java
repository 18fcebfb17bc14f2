/*
 * Shows one sale order to the seller. onCreate binds the views, reads the order id and customer
 * name from the launching intent, and then starts the detail request. The request runs on a new
 * thread, and its result comes back on the main thread. On success the result is stored in details
 * and initView fills the screen and the goods list. Any failure dismisses the progress dialog and
 * shows a toast instead. The inner MyAdapter renders one row per goods item once initView hands it
 * the list.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.mine.NetOrderDetails;
import com.renvitra.business.net.mine.NetOrderGoodsInfo;
import com.renvitra.business.net.mine.NetOrderResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 销售订单详情（卖家查看）：买家、收货信息、商品、订单、支付和物流信息
 */
public class SaleDetailsActivity extends AppCompatActivity {

    /**
     * Fields from here through mEtShip are left package-visible so the generated binder can assign
     * them directly.
     */
    ImageView mBack;
    TextView mTvCustomer;
    RecyclerView mRecycle;
    TextView mTvPrice;
    TextView mTvPerson;
    TextView mTvPhone;
    TextView mTvAddr;
    TextView mTvOrderStatus;
    TextView mTvTotalPrice;
    TextView mTvOrderCode;
    TextView mTvOrderTime;
    LinearLayout mLlPay;
    TextView mTvPayCode;
    TextView mTvPayTime;
    LinearLayout mLlShip;
    TextView mEtCompany;
    TextView mEtShip;
    private ProgressDialog progressDialog;
    /**
     * The order id passed to the detail request; it comes from the intent extra "id" and is not
     * checked for null.
     */
    private String id;
    private MyAdapter mAdapter;
    /**
     * Stays null until a successful response arrives; initView reads it and runs only after that.
     */
    private NetOrderDetails details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // The customer name comes straight from the intent, so it shows before the network result
        // arrives.
        mTvCustomer.setText(getIntent().getStringExtra("customer"));
        // The adapter is created before the request starts because initView, run from the
        // callback, hands it the goods list.
        mAdapter = new MyAdapter();
        initMembers();
    }

    private void initMembers() {
        // The null check stops a second dialog being created while one is still set; the callbacks
        // null the field after dismissing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn moves the request off the main thread, and observeOn delivers both callbacks
        // on the main thread, where touching the views and the dialog is allowed.
        MineManager.getInstance().getOrderDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetOrderResult>() {
                    @Override
                    public void call(NetOrderResult netOrderResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 is treated as success; any other code only shows the
                        // server's message and leaves the screen unfilled.
                        if (netOrderResult.getCode() == 1) {
                            details = netOrderResult.getData();
                            initView();
                        } else {
                            ToastUtils.showShort(netOrderResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing errors land here; the dialog is dismissed the same
                        // way as on success so it never stays on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                });
    }

    private void initView() {
        String status = details.getOrderStatus();
        // The header price gets a ￥ prefix, while the total price further down is set without one.
        mTvPrice.setText("￥" + details.getTotlePrice());
        // 已发货才有物流信息，待付款没有支付信息
        if (status.equals("SHIPMENTED")) {
            mLlShip.setVisibility(View.VISIBLE);
            mEtCompany.setText(details.getShipInfo().getShipCompany());
            mEtShip.setText(details.getShipInfo().getShipNumber());
        } else {
            mLlShip.setVisibility(View.GONE);
        }
        if (status.equals("FOR_PAY")) {
            mLlPay.setVisibility(View.GONE);
        } else {
            mLlPay.setVisibility(View.VISIBLE);
            mTvPayCode.setText(details.getOrderInfo().getPayNumber());
            mTvPayTime.setText(details.getOrderInfo().getPayTime());
        }

        // The list is given to the adapter before setAdapter, so the first layout already sees the
        // goods and no change notification is needed.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setData(details.getGoodsInfo());
        mRecycle.setAdapter(mAdapter);

        mTvPerson.setText(details.getReceiverInfo().getName());
        mTvPhone.setText(details.getReceiverInfo().getPhone());
        mTvAddr.setText(details.getReceiverInfo().getAddress());

        mTvOrderStatus.setText(details.getOrderStatusStr());
        mTvTotalPrice.setText(details.getTotlePrice());
        mTvOrderCode.setText(details.getOrderNumber());
        mTvOrderTime.setText(details.getOrderTime());
    }

    /**
     * Renders one row per goods item from the list given in setData, using sale_layout_item for
     * each row.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetOrderGoodsInfo> list;

        /**
         * Stores the reference only and does not notify the RecyclerView, so it relies on being
         * called before the adapter is attached.
         */
        private void setData(List<NetOrderGoodsInfo> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NetOrderGoodsInfo goods = list.get(position);
            // The image URL is the base prefix from Constant.BASEPIC with the item's img path
            // appended.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + goods.getImg());
            holder.tv_name.setText(goods.getName());
            holder.tv_price.setText("商品价格:￥" + goods.getUnit_price());
            holder.tv_num.setText("商品数量:" + goods.getQuantity());
        }

        @Override
        public int getItemCount() {
            // A list that has not been set counts as zero rows, so attaching the adapter early
            // would not crash.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_price;
            TextView tv_num;

            public ViewHolder(View itemView) {
                super(itemView);
                // Runs the generated row binder, which fills the four fields below from this item
                // view.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Called by the generated binder when iv_back is clicked.
     */
    void getBack() {
        onBackPressed();
    }
}
