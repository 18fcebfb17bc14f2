/*
 * Shows a searchable list that is fetched through TopManager in pages of ten, with
 * pull-to-refresh, load-more and an empty-state placeholder. onCreateView binds the views and
 * wires the search box and the clear icon. initMembers then sets up the list and sends the first
 * request. Every request goes through getTopList, which runs on a new thread and delivers on the
 * main thread. Its result either replaces or extends topList, which MyAdapter holds by reference.
 * The field start is the page index that search, refresh and load-more all share, and failed
 * requests roll it back. Tapping a row opens TopDetailsActivity, and the certificate row opens
 * CertificateListActivity.
 */
package com.renvitra.meiye.fragment;

import android.app.AlertDialog;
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
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.net.top.NetTopListDetails;
import com.renvitra.business.net.top.NetTopListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.top.CertificateListActivity;
import com.renvitra.meiye.activity.top.TopDetailsActivity;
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

/**
 * 排行榜
 */

public class TopFragment extends Fragment {
    /**
     * These fields are not private because TopFragment$$ViewBinder, in the same package, assigns
     * them during ButterKnife.bind.
     */
    EditText mEtSearch;
    ImageView mIvClose;
    LinearLayout mLlCertificate;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Null until the first successful reply. After a replace it is the same object the adapter
     * holds, so appending to it changes what the adapter shows.
     */
    private List<NetTopListDetails> topList;
    private MyAdapter myAdapter;
    /**
     * Zero-based page index. A request asks for offset start * 10, so start 3 sends "30".
     */
    private int start = 0;
    /**
     * The list requests still running; cleared in onDestroy so no reply reaches a destroyed
     * fragment.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public TopFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_top, container, false);
        // Must come before anything below touches the view fields, since they are null until
        // bound.
        ButterKnife.bind(this, view);
        // Created before initMembers sends the first request, because that reply calls setData on
        // it.
        myAdapter = new MyAdapter();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(getActivity());
                    String search = mEtSearch.getText().toString();
                    // "\\s*" removes every whitespace character, so " a b " becomes "ab", and
                    // input made only of spaces ends up empty and gets the toast.
                    search = search.replaceAll("\\s*", "");
                    if (search.length() > 0) {
                        // A new search goes back to offset "0", so its reply replaces the list
                        // instead of appending to it.
                        start = 0;
                        getTopList(String.valueOf(start * 10), search);
                    } else {
                        ToastUtils.showShort("请输入搜索关键词");
                    }
                    // The search key is consumed even when nothing was sent. Other actions return
                    // false so the default handling still runs.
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
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box has text. This also runs when getClose
                // empties the box.
                if (editable.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
        initMembers();
        return view;
    }

    /**
     * Nothing sets it back to null, so only the first getTopList call creates and shows it. Later
     * replies still call dismiss on it.
     */
    private ProgressDialog dialog; //首次加载时的进度框

    /**
     * 初始化
     */
    private void initMembers() {
        //设置RecyclerView的布局管理器
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // First load: offset "0" with an empty search, so the full list is shown.
        getTopList(String.valueOf(start * 10), "");
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                // A refresh keeps the current search text so the list stays filtered. The text is
                // sent as typed, without the whitespace removal used by the search action.
                getTopList(String.valueOf(start * 10), mEtSearch.getText().toString());
                // The indicator stops at once, not when the reply arrives.
                refreshlayout.finishRefresh();
            }

        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // start is advanced before the request and rolled back if it fails, so the next
                // load-more asks for the same page again.
                start++;
                // For example, start going from 1 to 2 sends offset "20", which asks for items 20
                // to 29.
                getTopList(String.valueOf(start * 10), mEtSearch.getText().toString());
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getTopList(String start, String search) {
        //网络请求的时候，弹出progressdialog
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("加载中...");
            dialog.show();
        }
        // Each subscription is added to the composite so onDestroy can cancel it. The page size
        // "10" matches the start * 10 offsets.
        subscriptions.add(TopManager.getInstance().getTopList(start, "10", search).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetTopListResult>() {
                    @Override
                    public void call(NetTopListResult netTopResult) {
                        dialog.dismiss();
                        // Only code 1 counts as success. Any other code shows the server's message
                        // instead.
                        if (netTopResult.getCode() == 1) {
                            // Reads the page this request asked for, not the field, which a refresh
                            // may have reset meanwhile; a page-0 response (or any response while
                            // there is no list yet) replaces the list and resets the adapter, any
                            // other page appends.
                            if (start.equals("0") || topList == null) {
                                topList = netTopResult.getData();
                                myAdapter.setData(topList);
                                // Setting the adapter again makes the RecyclerView drop its old
                                // rows and bind everything from the start.
                                mRecycle.setAdapter(myAdapter);
                                // The placeholder reflects only this first page. For example, a
                                // search that matches nothing shows it.
                                if (netTopResult.getData() != null && netTopResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // When the data is null, nothing is added but the adapter is still
                                // notified, and start stays advanced.
                                if (netTopResult.getData() != null) topList.addAll(netTopResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netTopResult.getMessage());
                            // The guard keeps a failed first-page request at 0 instead of going
                            // negative.
                            if (TopFragment.this.start > 0) TopFragment.this.start--;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parsing errors end up here and get the same rollback as a
                        // non-success code.
                        dialog.dismiss();
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (TopFragment.this.start > 0) TopFragment.this.start--;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending request, so no callback touches views after the
        // fragment is destroyed. The composite itself stays usable.
        subscriptions.clear();
        // A dialog that is still open is closed here so it does not outlive the fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs when iv_close is tapped. Setting empty text also fires afterTextChanged, which hides
     * the icon too. The list is not reloaded.
     */
    void getClose() {
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * Runs when ll_certificate is tapped and opens the certificate list with no extras.
     */
    void getCertificate() {
        Intent intent = new Intent(getActivity(), CertificateListActivity.class);
        startActivity(intent);
    }

    /**
     * RecyclerView的适配器，继承自RecyclerView.Adapter
     * 泛型是一个继承自RecyclerView.ViewHolder的定制类
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * After setData this is the fragment's topList object itself. It is null before the first
         * reply.
         */
        private List<NetTopListDetails> list;

        private void setData(List<NetTopListDetails> list) {
            this.list = list;
        }

        /**
         * 创建holder，在这里需要实例化一个View，并实例化好子View，再与holder绑定
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_layout_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * 绑定数据源给holder，因为holder是一种定制的ViewHolder，所以可以自定义相应方法来获取数据源
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // list is not null here, because getItemCount returns 0 while it is null, so no
            // position gets bound.
            final NetTopListDetails details = list.get(position);
            // A null or empty URL hides the image. Otherwise the relative path is joined to
            // Constant.BASEPIC.
            if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
                holder.iv_pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            } else {
                holder.iv_pic.setVisibility(View.GONE);
            }
            holder.tv_title.setText(details.getTitle());
            if (details.isTopUp()) {
                holder.tv_up.setVisibility(View.VISIBLE);
            } else {
                holder.tv_up.setVisibility(View.GONE);
            }
            holder.tv_author.setText(details.getAuthorName());
            holder.tv_time.setText(details.getPostTime());
            //点击item查看详情
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TopDetailsActivity.class);
                    intent.putExtra("id", details.getId());
                    intent.putExtra("title", details.getPicUrl());
                    startActivity(intent);
                }
            });
        }

        /**
         * 获取Item数量
         */
        @Override
        public int getItemCount() {
            // Returns 0 before the first reply and when a first page came back with null data.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout ll_content;//布局
            TextView tv_title;//标题
            ImageView iv_pic;//图片
            TextView tv_up;//标志
            TextView tv_author;//作者
            TextView tv_time;//时间

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the six fields from the row view, so top_layout_item must contain all six
                // ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
