/*
 * Shows one order: onCreate reads the order id and shop name from the launching intent, binds the
 * views and starts a background fetch. When the response arrives on the main thread, initView
 * fills in the screen and shows or hides the shipping, seller and payment sections according to
 * the order status. A progress dialog covers the load and is dismissed by either callback, or by
 * onDestroy, which also clears the subscription so a late result cannot reach a destroyed screen.
 * MyAdapter lists the order's goods in the RecyclerView.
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
import rx.subscriptions.CompositeSubscription;

public class MyOrderDetailsActivity extends AppCompatActivity {

    /**
     * These view fields are package-private because the binder in the same package assigns and
     * clears them directly.
     */
    ImageView mBack;
    TextView mTvShopName;
    RecyclerView mRecycle;
    TextView mTvPrice;
    TextView mTvPerson;
    TextView mTvPhone;
    TextView mTvAddr;
    TextView mTvBuyerName;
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
    LinearLayout mLlSale;
    TextView mTvSalePhone;
    /**
     * Both fetch callbacks set this back to null after dismissing it, so it is non-null only while
     * a load is pending.
     */
    private ProgressDialog progressDialog;
    private String id;
    /**
     * initView overwrites this before any comparison, so the empty default is never tested.
     */
    private String status = "";
    private String shopName;
    private MyAdapter mAdapter;
    /**
     * Set only on a successful response, and initView reads it with no null checks, so initView
     * must run only after that assignment.
     */
    private NetOrderDetails details;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);
        // Must come after setContentView, since the views are looked up in the inflated layout and
        // mTvShopName is used on the next lines.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        shopName = getIntent().getStringExtra("shopName");
        mTvShopName.setText(shopName);
        // The adapter is created before the fetch starts because initView hands the goods list to
        // it.
        mAdapter = new MyAdapter();
        initMembers();
    }

    private void initMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // subscribeOn runs the request on a new thread, and observeOn delivers both callbacks on
        // the main thread, where touching the views is allowed.
        subscriptions.add(MineManager.getInstance().getOrderDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetOrderResult>() {
                    @Override
                    public void call(NetOrderResult netOrderResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 counts as success; any other code shows the server's message
                        // and leaves the views with their layout defaults.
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
                        // On failure details stays null, so initView is not called and only a
                        // generic network toast is shown.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the pending fetch so neither callback runs after destruction.
        subscriptions.clear();
        // The dialog is still showing if the screen is destroyed before the fetch finishes.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initView() {
        status = details.getOrderStatus();
        // mTvPrice gets a currency prefix but mTvTotalPrice below gets the raw value; a total of
        // 99.00 shows as ￥99.00 here and as 99.00 there.
        mTvPrice.setText("￥" + details.getTotlePrice());
        // Statuses are matched exactly. SHIPMENTED shows the shipping block as well as the seller
        // and payment blocks; FOR_PAY hides all three; any other status hides shipping and shows
        // the other two.
        if (status.equals("SHIPMENTED")) {
            mLlShip.setVisibility(View.VISIBLE);
            // Shipping info is read only in this branch, so it is used only for shipped orders.
            mEtCompany.setText(details.getShipInfo().getShipCompany());
            mEtShip.setText(details.getShipInfo().getShipNumber());
        } else {
            mLlShip.setVisibility(View.GONE);
        }
        if (status.equals("FOR_PAY")) {
            mLlSale.setVisibility(View.GONE);
        } else {
            mLlSale.setVisibility(View.VISIBLE);
            mTvSalePhone.setText(details.getSellerInfo().getMobile());
        }

        // Same condition as above, so the payment and seller blocks always appear together; for
        // unpaid orders mTvBuyerName keeps its layout text.
        if (details.getOrderStatus().equals("FOR_PAY")) {
            mLlPay.setVisibility(View.GONE);
        } else {
            mLlPay.setVisibility(View.VISIBLE);
            mTvPayCode.setText(details.getOrderInfo().getPayNumber());
            mTvPayTime.setText(details.getOrderInfo().getPayTime());
            mTvBuyerName.setText(details.getOrderInfo().getCustomerName());
        }

        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The data is set before the adapter is attached, so the first layout pass already sees
        // the goods.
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

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Null until setData runs; getItemCount returns 0 in that case.
         */
        private List<NetOrderGoodsInfo> list;

        private void setData(List<NetOrderGoodsInfo> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params while the RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This local name hides the activity's details field; it is the goods entry at this
            // position.
            NetOrderGoodsInfo details = list.get(position);
            // The image address is Constant.BASEPIC followed directly by the item's image path.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getImg());
            holder.tv_name.setText(details.getName());
            holder.tv_price.setText("商品价格:￥" + details.getUnit_price());
            holder.tv_num.setText("商品数量:" + details.getQuantity());
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_price;
            TextView tv_num;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binding against itemView keeps the id lookups inside this row.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * The binder's click listener on iv_back calls this, so it needs package access.
     */
    void getBack() {
        onBackPressed();
    }
}
