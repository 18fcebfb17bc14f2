/*
 * Shows a paged list of orders filtered by one of three status tabs, with shipping-info and cancel
 * actions on each order. onResume and every tab switch reset the page counter and call
 * initMembers, which fetches the current page and installs the pull-to-refresh and load-more
 * listeners. getGoodsList asks for ten orders from offset start*10, then on the main thread either
 * replaces or extends orderList, which MyAdapter shares, and ChildAdapter draws each order's items
 * inside its row. The type field is shared state: it picks which orders are fetched and which
 * buttons each row shows. The popups collect confirmation or tracking input, and getAddShip or
 * getDelete then calls the server and on success reloads from the first page through initMembers.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.renvitra.business.net.mine.NetOrderListData;
import com.renvitra.business.net.mine.NetOrderListDetails;
import com.renvitra.business.net.mine.NetOrderListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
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

public class OrderManagerActivity extends AppCompatActivity {

    /**
     * Assigned by the view binder in onCreate and left package-visible so the binder can reach
     * them. They are null before the binder runs.
     */
    ImageView mBack;
    TextView mTvPay;
    TextView mTvUnSend;
    TextView mTvSend;
    /**
     * Supplies the pull-to-refresh and load-more gestures around the order list.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    /**
     * Shown instead of the list when the first page is empty or fails to load.
     */
    RelativeLayout mRlEmpty;

    /**
     * Zero-based page number. Requests use start*10 as the offset with a page size of 10, so start
     * 2 asks for offset 20. getGoodsList also reads it to choose between replacing the list and
     * appending to it.
     */
    private int start = 0;
    /**
     * Non-null only while a request's dialog is up. Each request creates a dialog only if none
     * exists, and the callbacks null it after dismissing, so overlapping requests share one
     * dialog.
     */
    private ProgressDialog progressDialog;
    private MyAdapter myAdapter;
    /**
     * The same list object the adapter holds, so appending to it is how load-more adds rows.
     */
    private List<NetOrderListData> orderList;
    /**
     * The current status filter, sent with each list request and read by the adapter when it binds
     * rows. The tab handlers set it to FOR_PAY, FOR_SHIPMENT or SHIPMENTED.
     */
    private String type="FOR_PAY";
    /**
     * Kept as fields so the listeners inside each popup can dismiss their own window. Each opening
     * replaces the previous window.
     */
    private CommonPopupWindow mShipWindow;
    private CommonPopupWindow mDelWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        // Binding has to come before anything reads the view fields. The single adapter created
        // next is reused for every reload.
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the list reloads from page 0 each time the screen comes back
        // and the refresh listeners are set again.
        start = 0;
        initMembers();
    }

    private void initMembers() {
        // A new layout manager is set on every call, because initMembers runs on each resume, tab
        // switch and successful action.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Callers set start before calling, so this is almost always page 0, which sends offset
        // "0".
        getGoodsList(String.valueOf(start*10));

        // Both listeners are set again on every call, each setter replacing the one installed
        // before.
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to the first page so the response replaces orderList instead of
                // appending to it.
                start = 0;
                getGoodsList(String.valueOf(start*10));
                // finishRefresh runs straight away rather than when the response comes back, so
                // the spinner stops before the new data arrives.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before the request is sent. For example, start goes from 2 to 3 and
                // asks for offset 30, and if that page fails a callback steps start back to 2.
                start = start+1;
                getGoodsList(String.valueOf(start*10));
                refreshlayout.finishLoadmore();
            }
        });

    }

    /**
     * 获取销售管理列表数据
     *
     * @param index 起始位置
     */
    private void getGoodsList(String index) {
        // A dialog is created only when none is current, so a request started during another
        // request's load reuses the dialog already showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // The page size is fixed at "10" to match the start*10 offset. The work runs on a new
        // thread and the callbacks run on the main thread, so the callbacks may touch views.
        MineManager.getInstance().getOrderList(type, index, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

                .subscribe(new Action1<NetOrderListResult>() {
                    @Override
                    public void call(NetOrderListResult netOrderListResult) {
                        // Each finished callback dismisses the dialog and clears the field so the
                        // next request can show a fresh one.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 counts as success here; any other code shows the server's
                        // message.
                        if (netOrderListResult.getCode() == 1) {
                            // Page 0 replaces the list and swaps in the adapter; later pages
                            // append to the same orderList the adapter holds, so both must stay the
                            // same list object.
                            if (start == 0 || orderList == null) {
                                orderList = netOrderListResult.getData();
                                myAdapter.setData(orderList);
                                // Setting the adapter again on each first page makes the
                                // RecyclerView rebuild every row from the new list.
                                mRecycle.setAdapter(myAdapter);
                                // A null or empty first page shows the empty view instead of the
                                // list.
                                if(netOrderListResult.getData()!=null&&netOrderListResult.getData().size()>0){
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                }else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            } else {
                                // Appends to orderList; a page with no data adds nothing.
                                if (netOrderListResult.getData() != null) orderList.addAll(netOrderListResult.getData());
                                // notifyDataSetChanged rebinds every row, not only the rows just
                                // appended.
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netOrderListResult.getMessage());
                            // A failed load-more goes back a page and keeps the loaded list; a
                            // failed first page shows the empty view.
                            if (start > 0) {
                                start--;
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
                        // Same recovery as a non-success code: a load-more steps back one page,
                        // and a failed first page shows the empty view.
                        if (start > 0) {
                            start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Renders one row per order from the list given to setData. That list is the activity's
     * orderList, so items appended there appear after notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetOrderListData> list;

        private void setData(List<NetOrderListData> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_sale_item_layout, parent, false);
            return new MyAdapter.ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.ViewHolder holder, final int position) {
            // details is final so the click listeners below can capture the order at this
            // position.
            final NetOrderListData details = list.get(position);
            holder.tv_name.setText(details.getCustomer());
            // The buttons follow the activity's current tab, not the order's own data. Pending
            // payment shows cancel, pending shipment shows a fill-in-logistics label, and shipped
            // shows an edit-logistics label.
            if(type.equals("FOR_PAY")){
                holder.tv_pay_cancel.setVisibility(View.VISIBLE);
                holder.tv_ship.setVisibility(View.GONE);
            }else  if(type.equals("FOR_SHIPMENT")){
                holder.tv_ship.setVisibility(View.VISIBLE);
                holder.tv_ship.setText("填写物流");
                holder.tv_pay_cancel.setVisibility(View.GONE);
            }else  if(type.equals("SHIPMENTED")){
                holder.tv_ship.setVisibility(View.VISIBLE);
                holder.tv_ship.setText("修改物流");
                holder.tv_pay_cancel.setVisibility(View.GONE);
            }

            holder.tv_price.setText(details.getTotlePrice());

            // Listeners are set again on each bind so a recycled holder acts on the order now at
            // this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderManagerActivity.this, SaleDetailsActivity.class);
                    intent.putExtra("id", details.getOrderId());
                    intent.putExtra("customer",details.getCustomer());
                    startActivity(intent);
                }
            });

            // On the shipped tab the popup sends status "edit" to change existing shipping info;
            // on any other tab it sends "add".
            holder.tv_ship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String status;
                    if(type.equals("SHIPMENTED")){
                        status= "edit";
                    }else {
                        status= "add";
                    }

                    getPopOut(details.getOrderId(),status);
                }
            });

            holder.tv_pay_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only opens the confirmation popup; the order is cancelled after the user
                    // confirms there.
                    getPopDelete(details.getOrderId(),"");

                }
            });


            // With nested scrolling off, the outer list does all the scrolling. Fixed size tells
            // the inner list that adapter changes do not alter its dimensions.
            holder.item_recycle.setNestedScrollingEnabled(false);
            holder.item_recycle.setHasFixedSize(true);
            holder.item_recycle.setLayoutManager(new LinearLayoutManager(OrderManagerActivity.this));
            // A new ChildAdapter is built on each bind and holds this order's items, id and
            // customer, so tapping an item opens the same details screen as tapping the row.
            ChildAdapter childAdapter = new ChildAdapter();
            childAdapter.setData(details.getItems(),details.getOrderId(),details.getCustomer());
            holder.item_recycle.setAdapter(childAdapter);

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, for example when the server returns no data.
            return list == null ? 0 : list.size();
        }

        /**
         * The constructor's ButterKnife.bind fills these fields once for each inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_pay_cancel;
            TextView tv_ship;
            TextView tv_price;
            RecyclerView item_recycle;


            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lists the line items of one order inside an outer row. orderId and customer are carried only
     * for the click-through to details.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

        List<NetOrderListDetails> list;
        String orderId;
        String customer;

        private void setData(List<NetOrderListDetails> list,String orderId,String customer) {
            this.list = list;
            this.orderId=orderId;
            this.customer=customer;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_purchase_item_child, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            NetOrderListDetails details = list.get(position);
            // The item's image path is appended to the base picture prefix from Constant.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getImgUrl());
            holder.tv_name.setText(details.getPanme());
            // Prefixes the unit price with a currency sign and the count with "X", so a count of 3
            // shows as "X3".
            holder.tv_total.setText("￥" + details.getUnitPrice());
            holder.tv_num.setText("X" + details.getNumber());
            // Tapping any item opens the details of the whole order, using the id stored by
            // setData.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderManagerActivity.this, SaleDetailsActivity.class);
                    intent.putExtra("id", orderId);
                    intent.putExtra("customer",customer);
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

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 填写物流popWindow弹框
     */
    private void getPopOut(String id,String type) {

        // A new window is built on each call and stored in mShipWindow so the listeners below can
        // dismiss it. The type parameter here holds "add" or "edit" and shadows the tab filter
        // field.
        mShipWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_edit_ship)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvSure = view.findViewById(R.id.tv_sure);
                        EditText et_name = view.findViewById(R.id.et_name);
                        EditText et_code = view.findViewById(R.id.et_code);

                        // setOnClickListener marks the content clickable even when given a null
                        // listener. Taps on the form are therefore consumed there, and only taps
                        // on the surrounding layout reach the dismiss below.
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShipWindow.dismiss();
                            }
                        });

                        //取消按钮
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShipWindow.dismiss();
                            }
                        });

                        //确定按钮
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The two fields are read after dismiss and passed on unchanged;
                                // the server's response decides whether the shipping info is
                                // accepted.
                                mShipWindow.dismiss();
                                String name=et_name.getText().toString();
                                String code=et_code.getText().toString();
                                getAddShip(id,type,name,code);
                            }
                        });

                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        View view = View.inflate(this, R.layout.activity_order_manager, null);
        if (mShipWindow == null || !mShipWindow.isShowing()) {

            // Focusable lets the EditTexts take input and raise the keyboard.
            mShipWindow.setFocusable(true);
            mShipWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 增加物流数据
     *
     * @param id        订单id
     * @param type      物流增加标识符
     * @param name      物流名称
     * @param number   物流单号
     */
    private void getAddShip(String id, String type, String name, String number) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // The status goes first here, then the order id, carrier name and tracking number, which
        // differs from this method's own parameter order.
        MineManager.getInstance().getAddShip(type, id, name, number)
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
                            // Back to the first page so the shipped order goes when the list is
                            // replaced.
                            start = 0;
                            // initMembers fetches the first page again and sets the refresh
                            // listeners again.
                            initMembers();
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
                        ToastUtils.showShort("删除商品失败，请检查网络状态");
                    }
                });
    }

    /**
     *删除订单PopWindow
     */
    private void getPopDelete(String orderId, String type) {
        // Follows the same popup pattern as getPopOut, but with a fixed confirmation message and
        // no input fields. Only the confirm button leads to getDelete.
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
                        TextView tv_content = view.findViewById(R.id.tv_content);

                        tv_content.setText("是否删除当前订单");
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDelWindow.dismiss();
                            }
                        });

                        //取消按钮
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDelWindow.dismiss();
                            }
                        });

                        //确定按钮
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismisses first, then sends the cancel request with the order id
                                // and the type passed down from the row.
                                mDelWindow.dismiss();
                                getDelete(orderId, type);
                            }
                        });

                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        View view = View.inflate(this, R.layout.activity_my_purchase, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {

            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 删除订单
     */
    private void getDelete(String orderId, String type) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }

        // Uses the purchase manager's cancel call. On success it shows a toast and reloads from
        // the first page.
        PurchaseManager.getInstance().getCancelOrder(orderId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        // On success this callback leaves the dialog up. getGoodsList, reached
                        // through initMembers, finds progressDialog non-null, creates none, and
                        // its own callback dismisses the dialog when the list arrives.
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
     * Called by the back arrow's click listener set up in the view binder.
     */
    void getBack() {
        onBackPressed();
    }
    /**
     * Each tab handler resets to page 0, sets the status filter, marks its own label selected
     * (white text, selected background) and the other two unselected, then reloads. This one
     * selects the pending-payment tab, whose rows show the cancel button.
     */
    void getPay(){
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
     * Pending-shipment tab; its rows show the button that adds shipping info.
     */
    void getUnSend(){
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
     * Shipped tab; its rows show the edit button, and the shipping popup sends "edit".
     */
    void getSend(){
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
}
