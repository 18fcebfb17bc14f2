/*
 * Searches one of two paged lists, stores or violation goods, using the shared search field, and
 * shows the results in one RecyclerView with an empty view as its alternative. The type field
 * picks which list a keyboard search reloads; getShop and getOutGoods switch it, re-register the
 * pull-to-refresh and load-more listeners and restyle the two tabs. Both loaders share the page
 * index start and send start*10 as the offset, a page size of 10 and the raw search text. Their
 * main-thread callbacks replace the list when start is 0 and append otherwise, and step start back
 * when a later page fails. One progress dialog is shared by all requests.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.mine.NetStoreDetails;
import com.renvitra.business.net.mine.NetStoreResult;
import com.renvitra.business.net.mine.NetViolationDetails;
import com.renvitra.business.net.mine.NetViolationResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
* 店铺查询页面(违规商品、商城列表)
* */
public class ViolationGoodsActivity extends AppCompatActivity {
    /**
     * The view binder assigns these fields directly, which is why they are not private; they stay
     * null until ButterKnife.bind runs in onCreate.
     */
    EditText mEtSearch;
    ImageView mIvClose;
    TextView mTvShop;
    TextView mTvOutGoods;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    ImageView mBack;

    /**
     * Both adapters are created once in onCreate and reused across searches and tab switches; a
     * first page swaps which one the RecyclerView shows.
     */
    private ViolationAdapter violationAdapter;
    private StoreAdapter storeAdapter;
    /**
     * After a first page this is the same list object the adapter holds, so addAll in a load-more
     * callback changes the adapter's data directly and notifyDataSetChanged is enough.
     */
    private List<NetViolationDetails> violationList;
    private List<NetStoreDetails> storeList;
    /**
     * Zero-based page index shared by both lists; start 2, for example, sends offset "20" to fetch
     * rows 20 to 29.
     */
    private int start = 0;
    /**
     * Holds "store" or "violation"; only the keyboard search reads it, because the tab methods
     * call their own loader directly.
     */
    private String type = "store";

    /**
     * Non-null while a request that showed it is in flight; a request started meanwhile finds it
     * set and shows no second dialog, and the first callback to return dismisses it and clears the
     * field.
     */
    private ProgressDialog progressDialog;

    /**
     * The store tab loads first, matching the default of type, using whatever text the search
     * field holds at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_goods);
        // Must come after setContentView and before any view field is used, since binding reads
        // views from the inflated layout.
        ButterKnife.bind(this);
        storeAdapter = new StoreAdapter();
        violationAdapter = new ViolationAdapter();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(ViolationGoodsActivity.this);
                    String str = mEtSearch.getText().toString();
                    // Whitespace is stripped only for the emptiness check; the loaders send the
                    // field's raw text, spaces included, so "  a " is searched as typed.
                    str = str.replaceAll("\\s*", "");
                    if (str.length() > 0) {
                        // A search restarts the active tab from page 0 and re-registers its
                        // refresh and load-more listeners.
                        if (type.equals("store")) {
                            initStore();
                        } else {
                            initViolationGoods();
                        }
                    } else {
                        ToastUtils.showShort("请输入搜索关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks the field: visible while any text, even a space, is
                // present, and gone once it is empty.
                if (s.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
        initStore();
    }

    //初始化店铺搜索
    private void initStore() {
        // Resetting paging before the load makes its callback take the replace branch instead of
        // appending to an older list.
        start = 0;
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        getStoreList(String.valueOf(start * 10));
        // These setters replace the listeners registered for the other tab, so pull-to-refresh and
        // load-more always page the list that was initialised last.
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                start = 0;
                getStoreList(String.valueOf(start * 10));
                // The pull header is finished as soon as the request is sent; it does not wait for
                // the result.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // The page advances before the result is known; a failed load-more rolls it
                // back.
                start++;
                getStoreList(String.valueOf(start * 10));
                // Like finishRefresh, this closes the footer right away; an append shows up only
                // when the callback runs.
                refreshlayout.finishLoadmore();
            }
        });
    }

    //获取商城列表
    private void getStoreList(String index) {
        // A dialog is created and shown only when none is pending, so overlapping requests share
        // one dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Page size is fixed at "10" to match the start*10 offsets; the request runs on a new
        // thread and both callbacks run on the main thread, where views may be touched.
        MineManager.getInstance().getStoreList(index, "10", mEtSearch.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetStoreResult>() {
                    @Override
                    public void call(NetStoreResult netStoreResult) {
                        // Nulling the field after dismissing lets the next request create and show
                        // a fresh dialog.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Only code 1 counts as success; any other code shows the server's message
                        // instead.
                        if (netStoreResult.getCode() == 1) {
                            // This reads the activity's page field, not the offset parameter, so a
                            // first page (or any page while no list is loaded) replaces the list and
                            // every later page appends to it.
                            if (ViolationGoodsActivity.this.start == 0 || storeList == null) {
                                storeList = netStoreResult.getData();
                                storeAdapter.setData(storeList);
                                // Setting the adapter on a first page is what switches the
                                // RecyclerView away from the violation adapter; appends only
                                // notify.
                                mRecycle.setAdapter(storeAdapter);
                                // A first page that is null or has no rows shows the empty view,
                                // e.g. a search with no matching store.
                                if (netStoreResult.getData() != null && netStoreResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            } else {
                                // A page with null data adds nothing.
                                if (netStoreResult.getData() != null) storeList.addAll(netStoreResult.getData());
                                // A full refresh of the list, since the number of rows appended is
                                // not tracked.
                                storeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netStoreResult.getMessage());
                            // A failed load-more goes back one page and keeps the rows shown; a
                            // failed first page hides the list.
                            if (ViolationGoodsActivity.this.start > 0) {
                                ViolationGoodsActivity.this.start--;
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
                        // Any error, network or parsing, shows the same network toast, and the
                        // empty view unless rows are already loaded.
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (ViolationGoodsActivity.this.start > 0) {
                            ViolationGoodsActivity.this.start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //初始化违规商品查询
    private void initViolationGoods() {
        // Same flow as initStore for the violation list; because start is shared, switching tabs
        // always restarts paging at 0 for the newly chosen list.
        start = 0;
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        getViolationList(String.valueOf(start * 10));
        // Replaces the store listeners registered by initStore, so later pulls page the violation
        // list.
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                start = 0;
                getViolationList(String.valueOf(start * 10));
                // Closed at once, as in the store flow; the dialog, not the header, shows the
                // pending request.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                start++;
                getViolationList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    //获取违规商品列表
    private void getViolationList(String index) {
        // Shares the dialog field with getStoreList, so a store request still in flight also keeps
        // this one from showing a second dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Same offset, page size and keyword contract as the store request, against the violation
        // list.
        MineManager.getInstance().getViolationList(index, "10", mEtSearch.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetViolationResult>() {
                    @Override
                    public void call(NetViolationResult netViolationResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netViolationResult.getCode() == 1) {
                            // violationList keeps rows from earlier violation searches, but start
                            // is 0 for every new search or tab switch, so those rows are replaced,
                            // not appended to.
                            if (ViolationGoodsActivity.this.start == 0 || violationList == null) {
                                violationList = netViolationResult.getData();
                                violationAdapter.setData(violationList);
                                mRecycle.setAdapter(violationAdapter);
                                if (netViolationResult.getData() != null && netViolationResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            } else {
                                // A null page adds no rows but still refreshes the list.
                                if (netViolationResult.getData() != null) violationList.addAll(netViolationResult.getData());
                                violationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-success code keeps the rows already shown when a later page
                            // fails; only a failed first page switches to the empty view.
                            ToastUtils.showShort(netViolationResult.getMessage());
                            if (ViolationGoodsActivity.this.start > 0) {
                                ViolationGoodsActivity.this.start--;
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
                        // Every error takes this path and rolls start back the same way as a
                        // non-success code.
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (ViolationGoodsActivity.this.start > 0) {
                            ViolationGoodsActivity.this.start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //显示商城列表
    void getShop() {
        // Type is set before initStore so a later keyboard search stays on this tab; tapping the
        // tab that is already active still reloads from page 0.
        type = "store";
        initStore();
        // The active tab gets white text on the selected background and the other tab the main
        // colour on the unselected one; getOutGoods applies the reverse.
        mTvShop.setTextColor(this.getResources().getColor(R.color.color_white));
        mTvShop.setBackground(this.getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvOutGoods.setTextColor(this.getResources().getColor(R.color.color_main));
        mTvOutGoods.setBackground(this.getResources().getDrawable(R.drawable.back_main_top_unselet));
    }

    //显示违规商品查询
    void getOutGoods() {
        // Set first so the keyboard search reloads violation goods from now on.
        type = "violation";
        initViolationGoods();
        mTvShop.setTextColor(this.getResources().getColor(R.color.color_main));
        mTvShop.setBackground(this.getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvOutGoods.setTextColor(this.getResources().getColor(R.color.color_white));
        mTvOutGoods.setBackground(this.getResources().getDrawable(R.drawable.back_main_top_selet));
    }

    //清空搜索内容
    void getClose() {
        // Clearing the text also triggers afterTextChanged, which hides the icon; the list is not
        // reloaded and keeps its last results until the next search.
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * Handler for the back icon, bound in the view binder; it behaves like the system back action.
     */
    void getBack() {
        onBackPressed();
    }


    /**
     * An inner class rather than a static one, so row clicks can start activities from the
     * enclosing activity.
     */
    class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {

        private List<NetStoreDetails> list;

        /**
         * Keeps the caller's list object, not a copy, so appends the activity makes to storeList
         * show after notifyDataSetChanged.
         */
        private void setData(List<NetStoreDetails> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // list is non-null here, since getItemCount reports 0 rows while it is null.
            final NetStoreDetails details = list.get(position);
            if (details.isbCommend()) {
                holder.rl_commend.setVisibility(View.VISIBLE);
            } else {
                holder.rl_commend.setVisibility(View.GONE);
            }
            holder.tv_name.setText(details.getName());
            holder.tv_des.setText(details.getDescription());
            // A new listener is set on every bind and captures this row's details, so a recycled
            // row opens the store it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViolationGoodsActivity.this, CheckGoodsActivity.class);
                    // The detail screen receives the store id under the "storeId" extra key.
                    intent.putExtra("storeId", details.getStoreId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * ButterKnife.bind fills these fields from the row view through the store row binder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_commend;
            TextView tv_name;
            TextView tv_des;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Same structure as StoreAdapter for violation items, with a picture, price and detail screen
     * per row.
     */
    class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.ViewHolder> {

        private List<NetViolationDetails> list;

        /**
         * The list is held by reference, as in StoreAdapter, so appends in the activity show after
         * notifyDataSetChanged.
         */
        private void setData(List<NetViolationDetails> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.violation_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final NetViolationDetails details = list.get(position);
            // The picture path is appended to Constant.BASEPIC, so getPicUrl is used as a path
            // relative to that base rather than as a full address.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            holder.tv_name.setText(details.getName());
            // The sale price is shown as text prefixed with "￥", with no formatting of its value.
            holder.tv_total.setText("￥" + details.getSalePrice());
            if (details.isbCommend()) {
                holder.tv_commend.setVisibility(View.VISIBLE);
            } else {
                holder.tv_commend.setVisibility(View.GONE);
            }
            // Rebound on each bind so a recycled row opens the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ViolationGoodsActivity.this, CheckGoodsDetailsActivity.class);
                    intent.putExtra("id", details.getId());
                    // Besides the item id, the details screen receives the fixed type value
                    // "details".
                    intent.putExtra("type", "details");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * The four fields are filled by the violation row binder when ButterKnife.bind runs in the
         * constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_total;
            TextView tv_commend;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
