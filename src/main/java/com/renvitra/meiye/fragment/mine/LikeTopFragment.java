/*
 * Shows a vertical list fetched ten items at a time from MineManager.getLikeTop, with
 * pull-to-refresh and load-more. getTopList sends the offset start * 10, runs the request on a new
 * thread and handles the reply on the main thread. A page-0 reply replaces topList and later pages
 * append to it; the adapter renders that same list object. start is shared by the listeners and by
 * the failure handlers, which step it back after a failed page. Tapping a row opens
 * TopDetailsActivity for that row.
 */
package com.renvitra.meiye.fragment.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.top.NetTopListDetails;
import com.renvitra.business.net.top.NetTopListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.top.TopDetailsActivity;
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

public class LikeTopFragment extends Fragment {

    /**
     * getTopList creates and shows a dialog only while this field is null; the reply handlers
     * dismiss it but leave the field set.
     */
    private ProgressDialog dialog;

    // page number; the offset sent to the server is start * 10
    private int start = 0;

    private MyAdapter myAdapter;

    /**
     * A page-0 reply sets this list and later pages append to it; the adapter renders this same
     * object.
     */
    private List<NetTopListDetails> topList;

    SmartRefreshLayout mSwFresh;

    RecyclerView mRecycle;

    RelativeLayout mRlEmpty;

    /**
     * Holds the requests still running; onDestroy clears it, so no reply reaches the views of a
     * destroyed fragment.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_like, container, false);
        // Must come before initMembers, which uses the bound view fields.
        ButterKnife.bind(this, view);

        // Created before the first request so that its reply has an adapter to fill.
        myAdapter = new MyAdapter();

        initMembers();
        return view;
    }

    private void initMembers() {
        // A single vertical column.
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first load asks for offset "0".
        getTopList(String.valueOf(start*10));

        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getTopList(String.valueOf(start*10));
                // The spinner stops right after the request is sent, without waiting for the
                // reply.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before requesting: from page 1, start becomes 2 and the offset sent is
                // "20"; a failed reply decrements it again.
                start ++;
                getTopList(String.valueOf(start*10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * index is the decimal offset string and the page size is fixed at "10"; the subscription goes
     * into subscriptions so that onDestroy can cancel it.
     */
    private void getTopList(String index) {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("加载中...");
            dialog.show();
        }

        // subscribeOn runs the request on a new thread, and observeOn brings both callbacks back
        // to the main thread, where they update views.
        subscriptions.add(MineManager.getInstance().getLikeTop(index, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetTopListResult>() {
                    @Override
                    public void call(NetTopListResult netTopListResult) {
                        // dialog is non-null here, because getTopList creates it before
                        // subscribing.
                        dialog.dismiss();
                        // A code of 1 means success; any other code shows the server's message.
                        if (netTopListResult.getCode() == 1) {
                            // The page this request asked for decides: page 0 (or a list that no
                            // page has set yet) replaces the list and re-attaches the adapter; later
                            // pages append into topList.
                            if (index.equals("0") || topList == null) {
                                topList = netTopListResult.getData();
                                myAdapter.setData(topList);
                                // Setting the adapter again makes the list drop its old rows and
                                // bind every row from topList.
                                mRecycle.setAdapter(myAdapter);

                                // The empty-state view appears when the first page is null or
                                // holds no items.
                                if (netTopListResult.getData() != null && netTopListResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null page adds nothing, but the list is still told to refresh.
                                if (netTopListResult.getData() != null) topList.addAll(netTopListResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netTopListResult.getMessage());
                            // The guard stops start from going below 0 when a page-0 request
                            // fails; after a later page fails, the next load-more asks for that
                            // page again.
                            if (LikeTopFragment.this.start > 0) LikeTopFragment.this.start--;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (LikeTopFragment.this.start > 0) LikeTopFragment.this.start--;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        // A request cancelled by the clear above never runs its handlers, so its dialog may still
        // be showing here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Renders the list reference passed to setData, so appends to topList appear after
     * notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetTopListDetails> list;

        private void setData(List<NetTopListDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NetTopListDetails details = list.get(position);
            // The picture is hidden when picUrl is null or empty; visibility is set in both
            // branches, so a reused row never keeps the previous item's state.
            if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
                holder.iv_pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            } else {
                holder.iv_pic.setVisibility(View.GONE);
            }
            holder.tv_title.setText(details.getTitle());
            // tv_up shows only for items whose isTopUp is true.
            if (details.isTopUp()) {
                holder.tv_up.setVisibility(View.VISIBLE);
            } else {
                holder.tv_up.setVisibility(View.GONE);
            }
            holder.tv_author.setText(details.getAuthorName());
            holder.tv_time.setText(details.getPostTime());
            // A new listener is set on each bind, capturing this row's details and replacing the
            // listener left from the row's previous item.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TopDetailsActivity.class);
                    // Passes the row's id, and its picUrl under the key "title".
                    intent.putExtra("id", details.getId());
                    intent.putExtra("title", details.getPicUrl());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until a page-0 reply sets the list, and also when that reply's data is
            // null.
            return list == null?0:list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout ll_content;

            TextView tv_title;

            ImageView iv_pic;

            TextView tv_up;

            TextView tv_author;

            TextView tv_time;

            public ViewHolder(View itemView) {
                super(itemView);
                // Assigns the six row views through the matching view binder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
