/*
 * Shows a searchable, paged list of purchasable goods with pull-to-refresh and load-more.
 * onCreateView inflates and binds the views and wires the search box. onResume resets the page
 * index and calls initMembers, which installs the layout manager and refresh listeners and loads
 * the first page. Every load goes through getGoodsList, which asks PurchaseManager for ten items
 * at offset start*10, filtered by the search text. On the main thread it then replaces the list
 * for page 0 or appends to it. The search, refresh, load-more and response handlers all share the
 * field start, which is lowered again when a later page fails.
 */
package com.renvitra.meiye.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.business.net.mine.NetGoodsListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.purchase.CarActivity;
import com.renvitra.meiye.activity.purchase.GoodsDetailsActivity;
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
import rx.subscriptions.CompositeSubscription;

public class PurchaseFragment extends Fragment {

    /**
     * These fields are package-private so the binder in the same package can assign them; they are
     * filled during ButterKnife.bind and cleared on unbind.
     */
    EditText mEtSearch;
    ImageView mIvClose;
    LinearLayout mLlCar;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Zero-based page index, where each request's offset is start * 10, so page 3 asks for offset
     * 30. The getGoodsList parameter shadows it, which is why the code there reads
     * PurchaseFragment.this.start.
     */
    private int start = 0;
    private MyAdapter myAdapter;
    /**
     * This is the same list object the adapter holds after setData, so appending to it and
     * notifying the adapter shows the new rows.
     */
    private List<NetGoodsDetails> goodsList;
    /**
     * Non-null only while a loading dialog is open; getGoodsList creates one only when none
     * exists, so overlapping requests share one dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds every request subscription so onDestroy can drop them all.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        ButterKnife.bind(this, view);
        ButterKnife.bind(this, view);
        myAdapter = new MyAdapter();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning true consumes it,
                // and returning false leaves other actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(PurchaseFragment.this.getActivity());
                    String searchString = mEtSearch.getText().toString();
                    // Whitespace is stripped only for this emptiness check. For example, "  "
                    // becomes "" and shows a toast instead of searching, while the request itself
                    // reads the unstripped text from the field.
                    searchString = searchString.replaceAll("\\s*", "");
                    if (searchString.length() > 0) {
                        // A new search starts over at page 0, so the response replaces the list
                        // instead of appending to it.
                        start = 0;
                        getGoodsList(String.valueOf(start * 10));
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
                // The clear icon is shown whenever the box holds any character, including spaces.
                if (s.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. The list is reloaded from page 0, and the
        // listeners and layout manager are set again each time.
        start = 0;
        initMembers();
    }

    private void initMembers() {
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        getGoodsList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getGoodsList(String.valueOf(start * 10));
                // The refresh indicator is closed as soon as the request is issued, not when its
                // response arrives.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page index is raised before the request; a failed request lowers it again, so
                // the next load-more asks for the same page.
                start++;
                getGoodsList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Requests ten items from the given offset, using the current search-box text as the filter.
     * The value of the field start when the response arrives decides whether the list is replaced
     * or appended to.
     */
    private void getGoodsList(String start) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread, and both callbacks are delivered on the main thread,
        // where they update views and the dialog.
        subscriptions.add(PurchaseManager.getInstance().getPurchaseList(start, "10", mEtSearch.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetGoodsListResult>() {
                    @Override
                    public void call(NetGoodsListResult netGoodsListResult) {
                        // Dismissing the dialog and setting it to null lets the next getGoodsList
                        // open a fresh one.
                        if (progressDialog != null && progressDialog.isShowing() == true) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netGoodsListResult.getCode() == 1) {
                            // Page 0, or no list yet, replaces the data and reattaches the
                            // adapter. For example, a refresh with start 0 that returns 4 items
                            // shows those 4 and hides the empty view.
                            if (PurchaseFragment.this.start == 0 || goodsList == null) {
                                goodsList = netGoodsListResult.getData();
                                myAdapter.setData(goodsList);
                                mRecycle.setAdapter(myAdapter);
                                if (netGoodsListResult.getData() != null && netGoodsListResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            } else {
                                // A page with no data appends nothing.
                                if (netGoodsListResult.getData() != null) goodsList.addAll(netGoodsListResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-1 code is shown as an error; a failed load-more keeps the rows
                            // already loaded and lowers the page index again.
                            ToastUtils.showShort(netGoodsListResult.getMessage());
                            // For example, a load-more that raised start from 2 to 3 and then
                            // failed sets it back to 2; a failure on page 0 shows the empty view
                            // instead.
                            if (PurchaseFragment.this.start > 0) {
                                PurchaseFragment.this.start--;
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mRecycle.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and other errors get the same rollback as a non-1 code, but with
                        // a fixed toast message.
                        if (progressDialog != null && progressDialog.isShowing() == true) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (PurchaseFragment.this.start > 0) {
                            PurchaseFragment.this.start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending requests so that no callback touches this fragment's views after it
        // is destroyed.
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called through the binder's click handler on the cart view.
     */
    void getCar() {
        Intent intent = new Intent(getActivity(), CarActivity.class);
        startActivity(intent);
    }

    /**
     * Called from the close icon. setText also fires afterTextChanged, which hides the icon as
     * well, and the list is not reloaded here.
     */
    void getClose() {
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * Renders the rows of goodsList; the list is set only through setData and may be null before
     * the first successful load.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetGoodsDetails> list;

        private void setData(List<NetGoodsDetails> list) {
            this.list = list;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_item_layout, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            final NetGoodsDetails details = list.get(position);
            // The image URL is the base picture path from Constant joined with the item's relative
            // path.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC+details.getPicUrl());
            holder.tv_name.setText(details.getName());
            holder.tv_price.setText("商品价格:￥"+details.getSalePrice());
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state.
            if (details.isbCommend()){
                holder.tv_commend.setVisibility(View.VISIBLE);
            }else {
                holder.tv_commend.setVisibility(View.GONE);
            }
            // A new listener on each bind captures this row's details, so a click opens the
            // details screen with that item's id under the extra key "id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    intent.putExtra("id",details.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData gives a non-null list.
            return list == null ? 0 : list.size();
        }

        /**
         * The matching ViewBinder fills its four view fields when the constructor calls
         * ButterKnife.bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_pic;
            TextView tv_name;
            TextView tv_price;
            TextView tv_commend;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
