/*
 * Shows the user's shopping cart as an expandable list of stores with their goods, and lets the
 * user select items, change quantities, delete items or go on to order confirmation. Each onResume
 * fetches the cart from PurchaseManager on a new thread and handles the reply on the main thread,
 * showing either the list or the empty view. Selection lives in the select flags of the NetCarData
 * and NetCarDetails objects that carList and the inner adapter share. After a change to those
 * flags, or to a quantity the server accepts, initTotal recounts the selected items, their price
 * and the select-all state. Edit mode only changes which bottom-bar controls are visible.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.purchase.NetCarData;
import com.renvitra.business.net.purchase.NetCarDetails;
import com.renvitra.business.net.purchase.NetCarResult;
import com.renvitra.business.net.top.NetCommentDetails;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.listen.OnDeleterListener;
import com.renvitra.meiye.listen.OnReplyListener;
import com.renvitra.meiye.utils.AndroidUtil;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.views.CommentExpandableListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 购物车
 */

public class CarActivity extends AppCompatActivity {

    // 视图与点击事件由 CarActivity$$ViewBinder 绑定
    ImageView mBack;
    TextView mTvEdit;
    TextView mTvDone;
    LinearLayout mLlExpand;
    CommentExpandableListView mExpandable;
    RelativeLayout mRlEmpty;
    RelativeLayout mRlAll;
    ImageView mIvSelect;
    TextView mTvTotal;
    TextView mTvCreate;
    TextView mTvDelete;

    /**
     * Built in initExpandableListView on each non-empty successful load and left null until the
     * first one, so toggleSelectAll depends on a list having been shown.
     */
    private CarExpandAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Set to a new list at the start of each response callback, and to the server data only when
     * the code is 1 and data is non-empty; the error callback does not touch it.
     */
    private List<NetCarData> carList;
    /**
     * Tracks whether mIvSelect shows the selected icon; toggleSelectAll flips it and initTotal
     * sets it again from the counts.
     */
    private boolean isSelectAll;
    /**
     * Number of selected lines, not units; initTotal rebuilds it from zero, and getCreate passes
     * it as the count extra.
     */
    private int mCount;
    /**
     * Sum of unit price times quantity over the selected items, rebuilt from zero by initTotal
     * before it is rounded for display.
     */
    private double mCountPrice;
    /**
     * Only the cart load from initMembers is added here, so onDestroy's clear cancels that
     * request.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        // Must follow setContentView: ButterKnife.bind runs CarActivity$$ViewBinder, which finds
        // its views in the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched again every time the activity comes to the front; getDelete also
        // calls initMembers to reload after a delete.
        initMembers();
    }

    private void initMembers() {
        // A dialog is shown only when none exists; both callbacks set it to null after dismissing
        // it, so the next load shows a new one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(CarActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // subscribeOn runs the request on a new thread and observeOn delivers the results on the
        // main thread, which both callbacks need because they change views.
        subscriptions.add(PurchaseManager.getInstance().getCarList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCarResult>() {
                    @Override
                    public void call(NetCarResult carResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Cleared before the code check, so an empty or failed reply leaves no old
                        // items for later clicks to act on.
                        carList = new ArrayList<>();
                        // Only code 1 counts as success; any other code shows the server message
                        // and the empty view.
                        if (carResult.getCode() == 1) {
                            if (carResult.getData() != null && carResult.getData().size() > 0) {
                                mRlEmpty.setVisibility(View.GONE);
                                mLlExpand.setVisibility(View.VISIBLE);
                                carList = carResult.getData();
                                initExpandableListView();
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mLlExpand.setVisibility(View.GONE);
                            }
                            // Runs for both empty and non-empty successes; with no items the total
                            // becomes 0 and select-all is switched off.
                            initTotal();
                        } else {
                            ToastUtils.showShort(carResult.getMessage());
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mLlExpand.setVisibility(View.GONE);
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing failure ends here; carList keeps whatever value it
                        // had before.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mLlExpand.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes a pending load, so its callbacks no longer touch this activity's
        // views; the dialog is dismissed so it does not outlive the window.
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A new adapter over carList is built on each load, and every group is expanded here because
     * the click listener below only stops groups from collapsing, not from staying closed.
     */
    private void initExpandableListView() {
        //隐藏默认图标
        mExpandable.setGroupIndicator(null);
        adapter = new CarExpandAdapter(CarActivity.this, carList);
        mExpandable.setAdapter(adapter);
        for (int i = 0; i < carList.size(); i++) {
            mExpandable.expandGroup(i);
        }
        mExpandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        //分组的点击事件
        mExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//这里要返回true，拦截事件，分组不会折叠
            }
        });
    }

    /**
     * Bound to iv_back by the binder; it behaves like the system back key.
     */
    void getBack() {
        onBackPressed();
    }

    /**
     * Switches the bottom bar to edit mode, where the checkout controls hide and only delete
     * shows; getDone undoes these six visibility changes. Selection flags are kept across modes,
     * so delete acts on whatever was selected for checkout.
     */
    void edit() {
        mTvEdit.setVisibility(View.GONE);
        mRlAll.setVisibility(View.GONE);
        mTvTotal.setVisibility(View.GONE);
        mTvCreate.setVisibility(View.GONE);

        mTvDone.setVisibility(View.VISIBLE);
        mTvDelete.setVisibility(View.VISIBLE);
    }

    void getDone() {
        mTvEdit.setVisibility(View.VISIBLE);
        mRlAll.setVisibility(View.VISIBLE);
        mTvTotal.setVisibility(View.VISIBLE);
        mTvCreate.setVisibility(View.VISIBLE);

        mTvDone.setVisibility(View.GONE);
        mTvDelete.setVisibility(View.GONE);
    }

    /**
     * Flips isSelectAll and sets every store and item flag to the new value, then redraws the rows
     * and recomputes the total. initTotal then sets isSelectAll and the icon again from the
     * counts; with an empty cart, a flip to true is reset to false because mCount is 0.
     */
    void toggleSelectAll() {
        if (isSelectAll) {
            isSelectAll = false;
            mIvSelect.setBackground(getResources().getDrawable(R.mipmap.radio_contract_n));
            for (NetCarData netCarData : carList) {
                netCarData.setSelect(false);
                for (NetCarDetails carDetails : netCarData.getGoods()) {
                    carDetails.setSelect(false);
                }
            }

        } else {
            mIvSelect.setBackground(getResources().getDrawable(R.mipmap.radio_contract_s));
            isSelectAll = true;
            for (NetCarData netCarData : carList) {
                netCarData.setSelect(true);
                for (NetCarDetails carDetails : netCarData.getGoods()) {
                    carDetails.setSelect(true);
                }
            }

        }
        adapter.notifyDataSetChanged();
        initTotal();
    }

    /**
     * Joins the cart ids of selected items as "id;" pieces: ids 12 and 15 give "12;15;", and the
     * substring drops the last separator, so ConfirmOrderActivity gets "12;15". finish removes the
     * cart from the back stack.
     */
    void getCreate() {
        String id = "";
        for (NetCarData netCarData : carList) {
            for (NetCarDetails carDetails : netCarData.getGoods()) {
                if (carDetails.isSelect()) {
                    id += carDetails.getProductCarId() + ";";
                }
            }
        }
        // id starts as "" and only grows, so the empty check alone decides whether anything was
        // selected.
        if (id != null && !id.equals("")) {
            mTvTotal.setText("总计:￥0.00");
            mTvCreate.setText("去结算");
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("id", id.substring(0, id.length() - 1));
            intent.putExtra("count", String.valueOf(mCount));
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showShort("请选择要购买的商品");
        }

    }

    /**
     * Builds the same semicolon-joined ids as getCreate and sends them to getDeleteCar. On code 1
     * nothing is removed locally; initMembers reloads the cart and rebuilds carList and the
     * adapter. This request is not added to subscriptions.
     */
    void getDelete() {
        String id = "";
        for (NetCarData netCarData : carList) {
            for (NetCarDetails carDetails : netCarData.getGoods()) {
                if (carDetails.isSelect()) {
                    id += carDetails.getProductCarId() + ";";
                }
            }
        }
        if (id != null && !id.equals("")) {
            PurchaseManager.getInstance().getDeleteCar(id.substring(0, id.length() - 1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<NetResult>() {
                        @Override
                        public void call(NetResult netResult) {
                            if (netResult.getCode() == 1) {
                                initMembers();
                            } else {
                                ToastUtils.showShort(netResult.getMessage());
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtils.showShort("删除商品失败，请检查网络状态");
                        }
                    });
        } else {
            ToastUtils.showShort("请选择要删除的商品");
        }
    }

    /**
     * Walks every item of every store: totalSize counts all items, while mCount and mCountPrice
     * take only selected ones. Price and quantity are strings parsed with Double.parseDouble, so a
     * non-numeric value throws NumberFormatException. For example, selected items 19.9 × 2 and 5 ×
     * 1 give mCount 2 and a price of about 44.8.
     */
    private void initTotal() {
        int totalSize = 0;
        mCount = 0;
        mCountPrice = 0;
        for (NetCarData netCarData : carList) {
            for (NetCarDetails carDetails : netCarData.getGoods()) {
                totalSize++;
                if (carDetails.isSelect()) {
                    mCount++;
                    mCountPrice += Double.parseDouble(carDetails.getUnitPrice())
                            * Double.parseDouble(carDetails.getNum());
                }
            }
        }
        // Select-all shows only when every item is selected and there is at least one item.
        if (mCount == totalSize && mCount != 0) {
            mIvSelect.setBackground(getResources().getDrawable(R.mipmap.radio_contract_s));
            isSelectAll = true;
        } else {
            mIvSelect.setBackground(getResources().getDrawable(R.mipmap.radio_contract_n));
            isSelectAll = false;
        }
        //保留两位小数点
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounds to at most two decimals, half-even, since that is DecimalFormat's default, and
        // always with a "." so that the text parses back. For example, 39.8000001 gives "39.8",
        // which formatPrice then formats.
        double roundedPrice = Double.parseDouble(df.format(mCountPrice));

        // formatPrice receives the rounded double as Java prints it, so 44.8 arrives as "44.8" and
        // 0 as "0.0".
        mTvTotal.setText("总计:￥" + AndroidUtil.formatPrice(roundedPrice + ""));
        // The checkout button shows the number of selected lines, as in "去结算(2)" for two lines.
        mTvCreate.setText("去结算(" + mCount + ")");
    }

    //************************购物车列表适配器**************************
    class CarExpandAdapter extends BaseExpandableListAdapter {
        private static final String TAG = "CarExpandAdapter";
        private Context context;
        private List<NetCarData> carBeanList;
        private List<NetCarDetails> detailsList;
        private int pageIndex = 1;

        private OnReplyListener replyListener;

        public void setReplyListener(OnReplyListener replyListener) {
            this.replyListener = replyListener;
        }

        private OnDeleterListener mListener;

        public void setListener(OnDeleterListener mListener) {
            this.mListener = mListener;
        }

        boolean isLike = false;

        //父列表数据的构造方法
        public CarExpandAdapter(Context context, List<NetCarData> carBeanList) {
            this.context = context;
            this.carBeanList = carBeanList;
        }

        //父列表的总数
        @Override
        public int getGroupCount() {

            return carBeanList.size();

        }

        //子列表的总数
        @Override
        public int getChildrenCount(int groupPosition) {
            // A store whose goods list is null shows no children.
            if (carBeanList.get(groupPosition).getGoods() == null) {
                return 0;
            }
            return carBeanList.get(groupPosition).getGoods().size() > 0 ?
                    carBeanList.get(groupPosition).getGoods().size() : 0;
        }

        //获取父列表数据
        @Override
        public Object getGroup(int groupPosition) {
            return carBeanList.get(groupPosition);
        }

        //获取子列表数据
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return carBeanList.get(groupPosition).getGoods().get(childPosition);
        }

        //获取group父列表id
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //获取child子列表id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // getCombinedChildId packs the group and child positions into one long, so child ids,
            // like group ids, are based on position.
            return getCombinedChildId(groupPosition, childPosition);
        }

        //id是否稳定
        @Override
        public boolean hasStableIds() {
            return true;
        }

        //group显示的item，convertView==null时才新建
        @Override
        public View getGroupView(final int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // A recycled row brings its holder in the tag; every value is set again below because
            // the row may still show another store.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.car_item_layout, parent, false);
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            //给holder的各个组件set数据
            holder.tv_name.setText(carBeanList.get(groupPosition).getStoreName());
            if (carBeanList.get(groupPosition).isSelect()) {
                holder.iv_select.setImageResource(R.mipmap.radio_contract_s);
            } else {
                holder.iv_select.setImageResource(R.mipmap.radio_contract_n);
            }
            final GroupHolder finalHolder = holder;
            // A new listener replaces the old one on each bind, so it always acts on the current
            // groupPosition. A click flips the store flag, gives every item of that store the same
            // value, redraws the rows and updates the bottom bar.
            holder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carBeanList.get(groupPosition).isSelect()) {
                        carBeanList.get(groupPosition).setSelect(false);
                        finalHolder.iv_select.setImageResource(R.mipmap.radio_contract_n);
                        for (NetCarDetails carDetails : carBeanList.get(groupPosition).getGoods()) {
                            carDetails.setSelect(false);
                            notifyDataSetChanged();
                        }
                    } else {
                        carBeanList.get(groupPosition).setSelect(true);
                        finalHolder.iv_select.setImageResource(R.mipmap.radio_contract_s);
                        for (NetCarDetails carDetails : carBeanList.get(groupPosition).getGoods()) {
                            carDetails.setSelect(true);
                            notifyDataSetChanged();
                        }
                    }
                    initTotal();
                }
            });
            return convertView;
        }

        //group下的child的item
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.car_goods_item_layout, parent, false);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            //给holder的各个组件set数据
            final NetCarDetails details = carBeanList.get(groupPosition).getGoods().get(childPosition);


            // The image URL is Constant.BASEPIC with the item's img path appended.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getImg());
            holder.tv_name.setText(details.getProductName());
            holder.tv_price.setText("￥" + details.getUnitPrice());
            holder.tv_select_count.setText(details.getNum());
            if (details.isSelect()) {
                holder.iv_select.setImageResource(R.mipmap.radio_contract_s);
            } else {
                holder.iv_select.setImageResource(R.mipmap.radio_contract_n);
            }
            final ChildHolder finalHolder = holder;
            holder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting an item sets the store flag true only if all of its items are now
                    // selected: the loop sets true for each selected item and stops at the first
                    // unselected one with false. For goods [on, off], the first sets true, the
                    // second sets false and breaks. Deselecting any item always clears the store
                    // flag.
                    if (!details.isSelect()) {
                        details.setSelect(true);
                        finalHolder.iv_select.setImageResource(R.mipmap.radio_contract_s);
                        for (NetCarDetails carDetails : carBeanList.get(groupPosition).getGoods()) {
                            if (!carDetails.isSelect()) {
                                carBeanList.get(groupPosition).setSelect(false);
                                break;
                            } else {
                                carBeanList.get(groupPosition).setSelect(true);
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        details.setSelect(false);
                        finalHolder.iv_select.setImageResource(R.mipmap.radio_contract_n);
                        carBeanList.get(groupPosition).setSelect(false);
                        notifyDataSetChanged();
                    }
                    initTotal();
                }
            });
            //减
            holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read from the TextView, not from details. At 1 or less it only
                    // disables minus, so the quantity never goes below 1. Otherwise the new count
                    // is shown at once and written to details only when the server returns code 1;
                    // another code or an error leaves details and the total unchanged.
                    int count = Integer.parseInt(finalHolder.tv_select_count.getText().toString());
                    finalHolder.tv_add.setEnabled(true);
                    if (count <= 1) {
                        finalHolder.tv_reduce.setEnabled(false);
                    } else {
                        finalHolder.tv_reduce.setEnabled(true);
                        count = count - 1;
                        finalHolder.tv_select_count.setText(String.valueOf(count));
                        PurchaseManager.getInstance().getEditNum(details.getProductCarId(), String.valueOf(count))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1<NetResult>() {
                                    @Override
                                    public void call(NetResult netResult) {
                                        if (netResult.getCode() == 1) {
                                            details.setNum(finalHolder.tv_select_count.getText().toString());
                                            initTotal();
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                    }
                }
            });
            //加
            holder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = Integer.parseInt(finalHolder.tv_select_count.getText().toString());
                    // Quantity is capped at 999: at 999 a click only disables plus. Below that, 3
                    // becomes 4, is shown and is sent to the server just as minus does, and minus
                    // is enabled again.
                    if (count < 999) {
                        finalHolder.tv_add.setEnabled(true);
                        finalHolder.tv_reduce.setEnabled(true);
                        count = count + 1;
                        finalHolder.tv_select_count.setText(String.valueOf(count));
                        PurchaseManager.getInstance().getEditNum(details.getProductCarId(), String.valueOf(count))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(new Action1<NetResult>() {
                                    @Override
                                    public void call(NetResult netResult) {
                                        if (netResult.getCode() == 1) {
                                            details.setNum(finalHolder.tv_select_count.getText().toString());
                                            initTotal();
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                    } else {
                        finalHolder.tv_add.setEnabled(false);
                        finalHolder.tv_reduce.setEnabled(true);
                    }
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;//这里如果是true，child项会响应点击事件
        }


        /**
         * Caches the store row's views, found once per inflated row and kept in its tag.
         */
        private class GroupHolder {

            private TextView tv_name;
            private ImageView iv_select;

            public GroupHolder(View view) {
                tv_name = view.findViewById(R.id.tv_shop);
                iv_select = view.findViewById(R.id.iv_select);
            }
        }

        /**
         * Caches the goods row's views, found once per inflated row; getChildView reuses them
         * through the tag.
         */
        private class ChildHolder {
            private ImageView iv_select, iv_pic;
            private TextView tv_name, tv_price, tv_reduce, tv_select_count, tv_add;
            private TextView tv_commend, tv_edit;

            public ChildHolder(View view) {
                iv_select = view.findViewById(R.id.iv_select);
                iv_pic = view.findViewById(R.id.iv_pic);
                tv_name = view.findViewById(R.id.tv_name);
                tv_price = view.findViewById(R.id.tv_price);
                tv_reduce = view.findViewById(R.id.tv_reduce);
                tv_select_count = view.findViewById(R.id.tv_select_count);
                tv_add = view.findViewById(R.id.tv_add);
                tv_commend = view.findViewById(R.id.tv_commend);
                tv_edit = view.findViewById(R.id.tv_edit);
            }
        }


        /**
         * 删除父评论
         */

        public void deleteParentComment(NetCommentDetails commentDetailBean) {
            // Null input throws IllegalArgumentException. carBeanList is the activity's carList,
            // so any removal also changes what initTotal and the checkout loops see.
            if (commentDetailBean == null) {
                throw new IllegalArgumentException("评论数据为空!");
            }
            //先删除子评论，然后删除这条父评论
            if (commentDetailBean.getChilds() != null) {
                if (commentDetailBean.getChilds().size() > 0) {
                    //先删除子评论
                    commentDetailBean.getChilds().clear();
                }
            }
            //删除父评论
            carBeanList.remove(commentDetailBean);
            //刷新评论
            notifyDataSetChanged();

        }


        /**
         * 添加一个父评论
         */

        public void addTheCommentData(NetCarData commentDetailBean) {
            // Appends to the shared carList, so the next initTotal also counts the goods of the
            // added store.
            if (commentDetailBean == null) {
                throw new IllegalArgumentException("评论数据为空!");
            }
            carBeanList.add(commentDetailBean);
            notifyDataSetChanged();
        }
    }


}
