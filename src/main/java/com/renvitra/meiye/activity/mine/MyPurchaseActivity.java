/*
 * Lists the user's purchase orders for one status at a time (pending payment, not shipped or
 * shipped), loading ten orders per request from MineManager into a RecyclerView with
 * pull-to-refresh and load-more. Every handler shares the page index start and the status type.
 * Tab clicks, resume and a successful cancel set start to 0 and call initMembers, and the reply
 * either replaces or extends purchaseDataList. Each order row nests a ChildAdapter of its items.
 * Its pay button checks the order with PurchaseManager before opening PayActivity, and its cancel
 * button asks for confirmation in a popup before cancelling.
 */
package com.renvitra.meiye.activity.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetPurchaseData;
import com.renvitra.business.net.mine.NetPurchaseItems;
import com.renvitra.business.net.mine.NetPurchaseResult;
import com.renvitra.business.net.purchase.NetCheckOrderResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.purchase.PayActivity;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.renvitra.meiye.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的购买
 */
public class MyPurchaseActivity extends AppCompatActivity {

    /**
     * Package-visible so the view binder can assign them; they are null until ButterKnife.bind
     * runs in onCreate.
     */
    ImageView mBack;
    TextView mTvPay;
    TextView mTvUnSend;
    TextView mTvSend;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    /**
     * A page number, not a row offset: requests send start * 10 as the offset, so page 2 asks from
     * offset "20". A value of 0 makes the next successful reply replace the list instead of
     * extending it.
     */
    private int start = 0;// 开始位置
    private MyAdapter myAdapter;
    /**
     * The same list object is handed to myAdapter, so addAll on a later page changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<NetPurchaseData> purchaseDataList;
    /**
     * Shared by all three requests. A new dialog opens only when this is null, and the first
     * callback to finish dismisses it and sets it back to null, so overlapping requests show one
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Sent as the status filter of each list request; only the three tab handlers change it.
     */
    private String type = "FOR_PAY";//FOR_PAY为待付款列表  FOR_SHIPMENT为未发货列表  SHIPMENTED 已发货
    private CommonPopupWindow mDelWindow;//删除确认
    /**
     * Holds the list and order-check requests so onDestroy can unsubscribe them before their
     * callbacks touch views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        ButterKnife.bind(this);
        // Created once; each first-page reply gives it a new list and sets it on mRecycle again.
        myAdapter = new MyAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from payment or details reloads the list from
        // page 0.
        start = 0;
        initMembers();
    }

    //加载列表并设置刷新、加载监听
    private void initMembers() {
        // Each call installs a new layout manager, and the refresh and load-more listeners below
        // replace any set by an earlier call.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Page size is fixed at 10 here and in getGoodsList; start 0 gives offset "0".
        getGoodsList(String.valueOf(start * 10));
        // 下拉刷新
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                //获取商品列表
                getGoodsList(String.valueOf(start * 10));
                // The spinner closes as soon as the request is sent; the dialog opened in
                // getGoodsList shows progress instead.
                refreshlayout.finishRefresh();
            }
        });
        // 上拉加载
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page; the reply is appended because start is no longer 0, and a
                // failed request lowers start again.
                start++;
                //获取商品列表
                getGoodsList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    //获取商品列表
    private void getGoodsList(String index) {
        // Reuses a dialog another request already opened, for example the one getDelete leaves
        // showing after a successful cancel.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread and results arrive on the main thread, which both
        // callbacks need because they change views.
        subscriptions.add(MineManager.getInstance().getPurchaseList(index, "10", type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetPurchaseResult>() {
            @Override
            public void call(NetPurchaseResult netPurchaseResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Code 1 means success; every other code goes to the message branch below.
                if (netPurchaseResult.getCode() == 1) {
                    // A first page replaces the list, and so does a later page when no page has
                    // loaded yet. For example, after a failed first request, a load-more with
                    // start 1 still replaces.
                    if (MyPurchaseActivity.this.start == 0 || purchaseDataList == null) {
                        purchaseDataList = netPurchaseResult.getData();
                        myAdapter.setData(purchaseDataList);
                        mRecycle.setAdapter(myAdapter);
                        // Null or empty data shows the empty view and hides the list.
                        if (netPurchaseResult.getData() != null && netPurchaseResult.getData().size() > 0) {
                            mRlEmpty.setVisibility(View.GONE);
                            mRecycle.setVisibility(View.VISIBLE);
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages append in place. Null data adds nothing, but the adapter is
                        // still notified, and the empty view is not re-checked.
                        if (netPurchaseResult.getData() != null) purchaseDataList.addAll(netPurchaseResult.getData());
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(netPurchaseResult.getMessage());
                    // Any non-1 code shows the server message; a failed later page keeps the rows
                    // already shown and lowers start again.
                    if (MyPurchaseActivity.this.start > 0) {
                        MyPurchaseActivity.this.start--;
                    } else {
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mRecycle.setVisibility(View.GONE);
                    }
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
                // Same rollback as a non-1 code. If start was 3 (offset "30"), it returns to 2, so
                // the next load-more requests offset "30" again.
                if (MyPurchaseActivity.this.start > 0) {
                    MyPurchaseActivity.this.start--;
                } else {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mRecycle.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Shows one card per order in purchaseDataList, each with its own nested item list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetPurchaseData> list;

        /**
         * Keeps the caller's list reference rather than a copy of its contents; see
         * purchaseDataList.
         */
        private void setData(List<NetPurchaseData> data) {
            this.list = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The click listeners below capture details, so each acts on the order this row showed
            // when it was last bound.
            NetPurchaseData details = list.get(position);
            holder.tv_shop_name.setText(details.getStoreName());
            holder.tv_price.setText("￥" + details.getTotlePrice());
            // Only FOR_PAY orders show pay and cancel. Both branches set visibility because
            // holders are recycled between orders.
            if (details.getStatus().equals("FOR_PAY")) {
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay_cancel.setVisibility(View.VISIBLE);
            } else {
                holder.tv_pay.setVisibility(View.GONE);
                holder.tv_pay_cancel.setVisibility(View.GONE);
            }
            //立即支付
            holder.tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkOrder asks the server first; PayActivity opens only if that check
                    // returns code 1.
                    checkOrder(details.getOrderId());
                }
            });
            //取消订单
            holder.tv_pay_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty order state, which getDelete forwards unchanged to
                    // getCancelOrder.
                    getPopDelete(details.getOrderId(), "");
                }
            });
            // Tapping the card opens MyOrderDetailsActivity with this order's ID and store name.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyPurchaseActivity.this, MyOrderDetailsActivity.class);
                    intent.putExtra("id", details.getOrderId());
                    intent.putExtra("shopName", details.getStoreName());
                    startActivity(intent);
                }
            });
            // The inner list does not scroll on its own, so drags go to the outer list. Every bind
            // builds a new ChildAdapter, so a recycled holder never keeps another order's items.
            holder.item_recycle.setNestedScrollingEnabled(false);
            holder.item_recycle.setHasFixedSize(true);
            holder.item_recycle.setLayoutManager(new LinearLayoutManager(MyPurchaseActivity.this));
            ChildAdapter adapter = new ChildAdapter();
            adapter.setData(details.getItems(), details.getOrderId(), details.getStoreName());
            holder.item_recycle.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            // Zero rows until setData has received a non-null list.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_shop_name;
            TextView tv_pay;
            TextView tv_pay_cancel;
            RecyclerView item_recycle;
            TextView tv_price;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists the items of one order. It keeps that order's ID and store name so tapping any item
     * opens the same details screen as tapping the card.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

        List<NetPurchaseItems> list;
        String orderId;
        String shopName;

        private void setData(List<NetPurchaseItems> data, String id, String name) {
            this.list = data;
            this.orderId = id;
            this.shopName = name;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item_child, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            NetPurchaseItems details = list.get(position);
            // The item's image path is appended to Constant.BASEPIC to form the load URL.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getImgUrl());
            holder.tv_name.setText(details.getPanme());
            // Shows the unit price with a ￥ sign and the quantity prefixed with X, for example X2.
            holder.tv_total.setText("￥" + details.getUnitPrice());
            holder.tv_num.setText("X" + details.getNumber());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyPurchaseActivity.this, MyOrderDetailsActivity.class);
                    intent.putExtra("id", orderId);
                    intent.putExtra("shopName", shopName);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_total;
            TextView tv_num;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Called from the back icon through the view binder; it behaves like the system back key.
     */
    void getBack() {
        onBackPressed();
    }

    /**
     * Handler for the pending-payment tab. It resets start so the reply replaces the list, gives
     * this tab white text on the selected background, gives the other two the main colour on the
     * unselected one, then reloads through initMembers.
     */
    void getPay() {
        start = 0;
        type = "FOR_PAY";
        mTvPay.setTextColor(getResources().getColor(R.color.color_white));
        mTvPay.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvUnSend.setTextColor(getResources().getColor(R.color.color_main));
        mTvUnSend.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvSend.setTextColor(getResources().getColor(R.color.color_main));
        mTvSend.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        initMembers();
    }

    /**
     * Same steps as getPay, but for the not-shipped status and with this tab highlighted.
     */
    void getUnSend() {
        start = 0;
        type = "FOR_SHIPMENT";
        mTvPay.setTextColor(getResources().getColor(R.color.color_main));
        mTvPay.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvUnSend.setTextColor(getResources().getColor(R.color.color_white));
        mTvUnSend.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvSend.setTextColor(getResources().getColor(R.color.color_main));
        mTvSend.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        initMembers();
    }

    /**
     * Same steps as getPay, but for the shipped status and with this tab highlighted.
     */
    void getSend() {
        start = 0;
        type = "SHIPMENTED";
        mTvPay.setTextColor(getResources().getColor(R.color.color_main));
        mTvPay.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvUnSend.setTextColor(getResources().getColor(R.color.color_main));
        mTvUnSend.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvSend.setTextColor(getResources().getColor(R.color.color_white));
        mTvSend.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        initMembers();
    }

    /**
     * Asks the server whether the order can still be paid. On code 1 it opens PayActivity with the
     * total from the reply, type "purchase" and the order ID. Other codes and errors only show a
     * message, and nothing opens.
     */
    private void checkOrder(final String orderId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        subscriptions.add(PurchaseManager.getInstance().getCheckOrder(orderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetCheckOrderResult>() {
            @Override
            public void call(NetCheckOrderResult netCheckOrderResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (netCheckOrderResult.getCode() == 1) {
                    Intent intent = new Intent(MyPurchaseActivity.this, PayActivity.class);
                    intent.putExtra("total", netCheckOrderResult.getData().getTotlePrice());
                    intent.putExtra("type", "purchase");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(netCheckOrderResult.getMessage());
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
        }));
    }

    /**
     * Builds a full-screen confirmation popup over a half-dimmed background. Only the confirm
     * button calls getDelete; cancel and a tap on the outer area just close it. Each call builds a
     * new window and stores it in mDelWindow.
     */
    private void getPopDelete(final String id, final String orderState) {
        mDelWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_delete)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvSure = view.findViewById(R.id.tv_sure);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvContent.setText("是否删除当前订单");
                        // A null listener still marks the panel clickable, so taps inside it stay
                        // there and do not reach rlContent, whose click closes the popup.
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDelWindow.dismiss();
                            }
                        });
                        //取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDelWindow.dismiss();
                            }
                        });

                        //确定
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The popup closes before the request starts; getDelete then shows
                                // its own progress dialog.
                                mDelWindow.dismiss();
                                getDelete(id, orderState);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        // A fresh copy of the screen layout serves as the anchor for centering the popup.
        @SuppressLint("InflateParams") View parentView = View.inflate(MyPurchaseActivity.this, R.layout.activity_my_purchase, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    //删除订单
    private void getDelete(String orderId, String orderState) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        PurchaseManager.getInstance().getCancelOrder(orderId, orderState).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {
            @Override
            public void call(NetResult netResult) {
                if (netResult.getCode() == 1) {
                    ToastUtils.showShort("删除订单成功");
                    start = 0;
                    initMembers();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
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
                ToastUtils.showShort("删除订单失败，请检查网络状态");
            }
        });
    }

    /**
     * Unsubscribes pending list and order-check requests so their callbacks do not run against a
     * destroyed screen, then closes any dialog still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
