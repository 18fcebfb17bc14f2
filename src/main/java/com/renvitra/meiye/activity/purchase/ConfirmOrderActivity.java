/*
 * Shows a checkout screen for the order or cart id passed in the intent. On start it fetches the
 * payable goods and total for that id off the main thread and fills a list of stores with their
 * goods. The user picks a delivery address through AddressActivity, whose result fills addrId and
 * the address views. Tapping create first checks whether the user is verified, then creates the
 * order and hands the returned payment fields to PayActivity. One progressDialog field is shared
 * by all of these steps: it is created only when null, and each response handler dismisses it and
 * sets it back to null.
 */
package com.renvitra.meiye.activity.purchase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.mine.NetHasInfoResult;
import com.renvitra.business.net.purchase.NetPayData;
import com.renvitra.business.net.purchase.NetPayDetails;
import com.renvitra.business.net.purchase.NetPayGoods;
import com.renvitra.business.net.purchase.NetPayResult;
import com.renvitra.business.net.purchase.NetWxDetails;
import com.renvitra.business.net.purchase.NetWxResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.mine.AddressActivity;
import com.renvitra.meiye.activity.mine.ReallyActivity;
import com.renvitra.meiye.listen.OnDeleterListener;
import com.renvitra.meiye.listen.OnReplyListener;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.views.CommentExpandableListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 提交订单
 */
public class ConfirmOrderActivity extends AppCompatActivity {
    /**
     * Null means no dialog is held. Each step creates a dialog only when this is null, so the
     * handler that ends a step must also null it, or the next step shows no progress.
     */
    private ProgressDialog progressDialog;
    /**
     * This and the other package-private view fields are written by
     * ConfirmOrderActivity$$ViewBinder during ButterKnife.bind.
     */
    CommentExpandableListView mExpandable;
    private CarExpandAdapter adapter;
    /**
     * The same id is sent both to the pay list request and to the create-order request.
     */
    private String id;
    /**
     * Kept as the raw extra string and used only for display.
     */
    private String count;
    /**
     * Stays null until the pay list loads with code 1, and getCreate refuses to proceed while it
     * is null.
     */
    private NetPayData payData;
    private List<NetPayGoods> payGoods;

    /**
     * Null until a result from AddressActivity arrives in onActivityResult, and getCreate requires
     * it.
     */
    private String addrId;
    /**
     * Holds the load and verification requests so that onDestroy can unsubscribe them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    ImageView mBack;
    RelativeLayout mRlSelectAddr;
    TextView mTvNorAddr;
    RelativeLayout mRlAddr;
    TextView mTvName;
    TextView mTvPhone;
    TextView mTvAddr;
    TextView mTvCount;
    TextView mTvTotal;
    TextView mTvCreate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding has to follow setContentView, because the views must exist to be found, and it
        // has to precede the next use of mTvCount, which is null until bound.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        count = getIntent().getStringExtra("count");
        // For example, count "3" shows "共计3件商品". If the extra is absent, Java string concatenation
        // shows "共计null件商品".
        mTvCount.setText("共计" + count + "件商品");

        initMembers();
    }

    private void initMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn runs the request on a new thread, while observeOn delivers both callbacks on
        // the main thread so they can touch views.
        subscriptions.add(PurchaseManager.getInstance().getPayList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetPayResult>() {
                    @Override
                    public void call(NetPayResult netPayResult) {
                        // The dialog is closed before the code is checked, so it goes away on
                        // failure codes too.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 is treated as success. Any other code only shows the server's
                        // message, leaving payData null.
                        if (netPayResult.getCode() == 1) {
                            payData = netPayResult.getData();
                            // For example, a payTotal of "99.00" shows "合计:￥99.00".
                            mTvTotal.setText("合计:￥" + payData.getPayTotal());
                            payGoods = payData.getGoodslist();
                            // The list is built only after payGoods is set, because the adapter
                            // and the expand loop both read it.
                            initExpandableListView();
                        } else {
                            ToastUtils.showShort(netPayResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // After this failure payData stays null, so getCreate will refuse to
                        // create an order.
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                }));
    }


    private void initExpandableListView() {
        // Passing null removes the default expand and collapse arrow.
        mExpandable.setGroupIndicator(null);
        adapter = new CarExpandAdapter(this, payGoods);
        mExpandable.setAdapter(adapter);
        // Every group is expanded up front. Because the group click listener below returns true
        // and consumes the click, the groups cannot be collapsed by tapping.
        for (int i = 0; i < payGoods.size(); i++) {
            mExpandable.expandGroup(i);
        }
        mExpandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        mExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    void getCreate() {
        // An empty string is rejected as well as null.
        if (addrId == null || addrId.equals("")) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }
        // The goods and total did not load, so there is nothing to order and pay for yet.
        if (payData == null) {
            ToastUtils.showShort("获取数据失败，请检查网络状态");
            return;
        }
        // A dialog is created only if none is held; the verification handlers and createOrder are
        // what dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        /**
         * 先判断用户是否认证，再创建订单
         */
        subscriptions.add(MineManager.getInstance().getIsReally()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetHasInfoResult>() {
                    @Override
                    public void call(NetHasInfoResult netHasInfoResult) {
                        // On success with a verified user, the dialog is deliberately left open,
                        // because createOrder's handlers dismiss it when the order call finishes.
                        if (netHasInfoResult.getCode() == 1) {
                            if (netHasInfoResult.getData().isHasAuthed()) {
                                createOrder();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // This screen stays open beneath the verification screen, so the
                                // user can tap create again after verifying.
                                startActivity(new Intent(ConfirmOrderActivity.this, ReallyActivity.class));
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtils.showShort(netHasInfoResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取个人信息失败，请检查网络状态");
                    }
                }));
    }

    /**
     * Called only from the verification handler on the main thread, with the dialog still showing.
     * The middle two arguments are passed as the literals they are.
     */
    private void createOrder() {
        PurchaseManager.getInstance().getCreateOrder(id, "false", "", addrId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetWxResult>() {
                    @Override
                    public void call(NetWxResult netWxResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netWxResult.getCode() == 1) {
                            // When the code is 1 but data is null, the dialog closes and nothing
                            // else happens: there is no toast and no navigation.
                            if (netWxResult.getData() != null) {
                                NetWxDetails details = netWxResult.getData();
                                Intent intent = new Intent(ConfirmOrderActivity.this, PayActivity.class);
                                // payData is non-null here because getCreate checked it before
                                // starting the chain.
                                intent.putExtra("total", payData.getPayTotal());
                                intent.putExtra("appid", details.getAppid());
                                intent.putExtra("partnerid", details.getPartnerid());
                                intent.putExtra("prepayid", details.getPrepayid());
                                intent.putExtra("noncestr", details.getNoncestr());
                                intent.putExtra("timestamp", details.getTimestamp());
                                intent.putExtra("sign", details.getSign());
                                intent.putExtra("type", "confirm");//来自确认订单
                                startActivity(intent);
                                // Finishing removes this screen, so going back from PayActivity
                                // does not return to an order that has already been created.
                                finish();
                            }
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
                        ToastUtils.showShort("生成订单失败，请检查网络状态");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything added so far and leaves the composite reusable.
        subscriptions.clear();
        // The dialog is dismissed so it does not outlive its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void getSelectAddr() {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("select", "select");
        // Request code 1 is the value that onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match. A cancelled pick leaves any
        // earlier address in place.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            mTvNorAddr.setVisibility(View.GONE);
            mRlAddr.setVisibility(View.VISIBLE);
            // Setting addrId here is what lets getCreate get past its first check.
            addrId = bundle.getString("addrId");
            mTvName.setText(bundle.getString("name"));
            mTvPhone.setText(bundle.getString("phone"));
            mTvAddr.setText(bundle.getString("area"));
        }
    }

    void getBack() {
        onBackPressed();
    }

    /**
     * Groups are the NetPayGoods entries, shown by store name, and children are each group's
     * NetPayDetails goods. The adapter reads the list it is given and builds no list of its own.
     */
    class CarExpandAdapter extends BaseExpandableListAdapter {
        private static final String TAG = "payExpandAdapter";
        private Context context;
        private List<NetPayGoods> payBeanList;
        private int pageIndex = 1;
        boolean isLike = false;
        private OnReplyListener replyListener;
        private OnDeleterListener mListener;

        public CarExpandAdapter(Context context, List<NetPayGoods> payBeanList) {
            this.context = context;
            this.payBeanList = payBeanList;
        }

        public void setReplyListener(OnReplyListener listener) {
            replyListener = listener;
        }

        public void setListener(OnDeleterListener listener) {
            this.mListener = listener;
        }

        @Override
        public int getGroupCount() {
            return payBeanList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose goods list is null reports zero children. Otherwise the expression
            // returns the list size, which is 0 when the list is empty.
            if (payBeanList.get(groupPosition).getGoods() == null) {
                return 0;
            } else {
                return payBeanList.get(groupPosition).getGoods().size() > 0 ? payBeanList.get(groupPosition).getGoods().size() : 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return payBeanList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // There is no null check here, but the list only asks for children within
            // getChildrenCount, which is 0 for a null goods list.
            return payBeanList.get(groupPosition).getGoods().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // getCombinedChildId packs the group id and child id into one long that is unique
            // across groups and children.
            return getCombinedChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // The first inflation stores a holder in the view's tag, and recycled views reuse that
            // holder instead of looking their views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.car_item_layout, parent, false);
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            holder.tv_name.setText(payBeanList.get(groupPosition).getStoreName());
            // The selection icon in the shared row layout is hidden because nothing is selected on
            // this screen.
            holder.iv_select.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {//各店铺下的商品条目
            ChildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pay_goods_item_layout, parent, false);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            final NetPayDetails details = payBeanList.get(groupPosition).getGoods().get(childPosition);
            // The image URL is Constant.BASEPIC followed by the item's img value.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getImg());
            holder.tv_name.setText(details.getProductName());
            // For example, a unitPrice of "12.5" with num 2 shows "￥12.5" and "X2".
            holder.tv_price.setText("￥" + details.getUnitPrice());
            holder.tv_select_count.setText("X" + details.getNum());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        private class GroupHolder {
            private ImageView iv_select;
            private TextView tv_name;

            public GroupHolder(View view) {
                // The store name text is the view with id tv_shop, even though the field is named
                // tv_name.
                this.tv_name = view.findViewById(R.id.tv_shop);
                this.iv_select = view.findViewById(R.id.iv_select);
            }
        }

        private class ChildHolder {
            private ImageView iv_pic;
            private TextView tv_name, tv_price, tv_select_count, tv_commend, tv_edit;

            public ChildHolder(View view) {
                this.iv_pic = view.findViewById(R.id.iv_pic);
                this.tv_name = view.findViewById(R.id.tv_name);
                this.tv_price = view.findViewById(R.id.tv_price);
                this.tv_select_count = view.findViewById(R.id.tv_select_count);
                this.tv_commend = view.findViewById(R.id.tv_commend);
                this.tv_edit = view.findViewById(R.id.tv_edit);
            }
        }
    }
}
