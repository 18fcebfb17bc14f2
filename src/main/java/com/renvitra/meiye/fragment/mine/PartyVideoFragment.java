/*
 * Shows videos for the id passed in the arguments as a two-column grid that pages ten items at a
 * time. onCreateView binds the views, reads the id and fires the first request; pull-to-refresh
 * resets the page counter and load-more advances it. Each request runs through MineManager on a
 * background thread and its result is handled on the main thread. The callback either replaces or
 * extends the list the adapter reads, and tapping a cell starts an activity with that list and the
 * tapped position. Pending requests are dropped in onDestroy.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.net.video.NetVideoListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.video.TikTokActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PartyVideoFragment extends Fragment {


    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    private MyAdapter myAdapter;
    private ProgressDialog progressDialog;
    /**
     * Same list object the adapter holds once the first page arrives; later pages are appended to
     * it in place.
     */
    private List<NetVideoListDetails> videoList;
    /**
     * Zero-based page counter; the request offset is start * 10, so start 2 asks for items from
     * offset 20.
     */
    private int start = 0;

    private String partyId;
    /**
     * Collects every page request so onDestroy can cancel whatever is still pending.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Used by the system when it recreates the fragment; partyId comes back from the arguments.
     */
    public PartyVideoFragment() {
    }

    /**
     * The party id is kept in the arguments, read into partyId when the view is made, and sent
     * with every page request.
     */
    public PartyVideoFragment(String partyId) {
        Bundle bundle = new Bundle();
        bundle.putString("partyId", partyId);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_party_video, container, false);
        ButterKnife.bind(this, view);
        // Read here rather than in the constructor so the id is also present after the system
        // recreates the fragment from its saved arguments.
        partyId = getArguments().getString("partyId");

        myAdapter = new MyAdapter();
        initMembers();
        return view;
    }

    private void initMembers() {
        mRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        //获取数据
        getVideoList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes the offset "0", which the callback treats as a full
                // replace of the list.
                start = 0;
                getVideoList(String.valueOf(start * 10));
                // Ends the pull animation at once; the grid updates later, when the request
                // returns.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request; the callback steps it back on an error or a
                // non-success code, so the next load-more asks for the same page again.
                start++;
                getVideoList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    private void getVideoList(String index) {
        // A dialog is only created when none exists, so a request made while one is showing reuses
        // it; each callback dismisses and nulls it so the next request shows a fresh one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Asks for ten items from the given offset; subscribeOn moves the work to a new thread
        // while observeOn delivers the result on the main thread, where the views are touched.
        subscriptions.add(MineManager.getInstance().getPartyVideo(index, "10", partyId).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).
                subscribe(new Action1<NetVideoListResult>() {
                    @Override
                    public void call(NetVideoListResult netVideoListResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netVideoListResult.getCode() == 1) {
                            // The page this request asked for decides: the first page replaces the
                            // list and reattaches the adapter; later pages append to the same list
                            // object the adapter holds.
                            if (index.equals("0")) {
                                videoList = netVideoListResult.getData();
                                myAdapter.setData(videoList);
                                mRecycle.setAdapter(myAdapter);
                                // The empty-state view shows when the first page is null or has no
                                // items.
                                if (netVideoListResult.getData() != null && netVideoListResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else if (videoList != null && netVideoListResult.getData() != null) {
                                // Appends in place and notifies, so the adapter sees the new rows
                                // without being reset; null data, or no first page yet, leaves the
                                // list untouched.
                                videoList.addAll(netVideoListResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netVideoListResult.getMessage());
                            // Undoes the load-more increment, but never below page 0.
                            if (PartyVideoFragment.this.start > 0) PartyVideoFragment.this.start--;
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
                        if (PartyVideoFragment.this.start > 0) PartyVideoFragment.this.start--;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes pending requests, so no callback runs against the destroyed views
        // afterwards.
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetVideoListDetails> list;

        private void setData(List<NetVideoListDetails> data) {
            list = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NetVideoListDetails details = list.get(position);
            holder.tv_title.setText(details.getTitle());
            // The thumbnail URL is the BASEPIC prefix followed by the item's picture path.
            Glide.with(holder.iv_thumb.getContext()).load(Constant.BASEPIC + details.getPicUrl()).into(holder.iv_thumb);
            holder.tv_name.setText(details.getAuthorName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TikTokActivity.class);
                    // position is captured at bind time; together with the whole list it lets the
                    // next screen open at the tapped item.
                    intent.putExtra("index", position);
                    intent.putExtra("listobj", (Serializable) list);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero until the first page has been set, so the grid stays empty before data
            // arrives.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_thumb;
            TextView tv_title;
            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
