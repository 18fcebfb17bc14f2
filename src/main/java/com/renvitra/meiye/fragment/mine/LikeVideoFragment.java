/*
 * Shows the user's liked videos as a two-column grid that pages ten items at a time. onCreateView
 * binds the views, builds the adapter and calls initMembers, which sets up the grid, sends the
 * first request and hooks pull-to-refresh and load-more to getVideoList. Each request runs on a
 * new thread and its reply is handled on the main thread, where the shared page counter start,
 * videoList and the adapter's list are updated. Tapping a cell opens TikTokActivity with the whole
 * list and the tapped position.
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

/**
 * 视频
 */
public class LikeVideoFragment extends Fragment {

    /**
     * The view binder fills these three fields in onCreateView; they have no access modifier, so
     * the binder in the same package can assign them directly.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    /**
     * A page number, not an item offset: requests send start * 10, so page 2 asks for offset "20".
     */
    private int start = 0;
    /**
     * Non-null while the loading dialog from getVideoList exists; the handlers null it after
     * dismissing a showing dialog, so a later request can create a new one.
     */
    private ProgressDialog progressDialog;
    private List<NetVideoListDetails> videoList;
    private MyAdapter myAdapter;
    /**
     * Collects the subscription of each request.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_like, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before initMembers sends the first request, because that
        // request's reply calls setData on it.
        myAdapter = new MyAdapter();
        initMembers();
        return view;
    }

    private void initMembers() {
        // Two cells per row.
        mRecycle.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // start is still 0 here, so the first request asks for offset "0" and its reply replaces
        // the list.
        getVideoList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 0 makes the offset "0", which the reply handler treats as a
                // replace.
                start = 0;
                getVideoList(String.valueOf(start * 10));
                // The refresh indicator closes as soon as the request is sent, not when the reply
                // arrives, because the request runs asynchronously.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; a failed request rolls it back, so the
                // next load asks for the same page again.
                start++;
                getVideoList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * index is the item offset as text; the handlers read it to decide between replace and
     * append.
     */
    private void getVideoList(String index){
        // Only one dialog is created at a time; a request sent while one exists shows no second
        // one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Requests 10 items from offset index; subscribeOn runs the call on a new thread, and
        // observeOn delivers both handlers on the main thread, where views may be touched.
        subscriptions.add(MineManager.getInstance().getLikeVideo(index,"10").observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Action1<NetVideoListResult>() {
                    @Override
                    public void call(NetVideoListResult netVideoListResult) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        // A code of 1 is success; any other code shows the server's message.
                        if (netVideoListResult.getCode() == 1){
                            // Decided by the offset this request asked for, so a refresh or
                            // load-more fired before this reply lands does not change it; a list
                            // that no page has set yet is replaced too.
                            if (index.equals("0") || videoList == null) {
                                videoList = netVideoListResult.getData();
                                // setData keeps the same list object, so later addAll calls on
                                // videoList also change what the adapter shows.
                                myAdapter.setData(videoList);
                                // Setting the adapter again makes the grid rebind everything from
                                // the new list.
                                mRecycle.setAdapter(myAdapter);
                                // The empty-state layout appears when the replacing page has a
                                // null or zero-length data field, and hides otherwise.
                                if (netVideoListResult.getData() != null && netVideoListResult.getData().size() > 0){
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null data field appends nothing.
                                if (netVideoListResult.getData() != null) videoList.addAll(netVideoListResult.getData());
                                // Redraws every cell; the adapter's list is videoList itself, so
                                // it already holds the appended items.
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netVideoListResult.getMessage());
                            // The guard keeps start from going below 0; for example, a failed
                            // refresh leaves it at 0.
                            if (LikeVideoFragment.this.start > 0) LikeVideoFragment.this.start--;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        // Same rollback as a server error, shown with a fixed network-failure
                        // message instead of the server's.
                        if (LikeVideoFragment.this.start > 0) LikeVideoFragment.this.start--;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from pending requests so their handlers do not run against this fragment
        // after it is destroyed.
        subscriptions.clear();
        // A dialog that is still showing is dismissed here so it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * An inner, non-static class, because its click listener calls getActivity and startActivity
     * on the enclosing fragment.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

        /**
         * Null until the first successful reply calls setData.
         */
        private List<NetVideoListDetails> list;

        private void setData(List<NetVideoListDetails> list){
            this.list = list;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
            // The position is captured by the click listener below as the value it had when the
            // cell was bound.
            final NetVideoListDetails details = list.get(position);
            holder.tv_title.setText(details.getTitle());
            Glide.with(holder.iv_thumb.getContext())
                    .load(Constant.BASEPIC + details.getPicUrl())
                    .into(holder.iv_thumb);
            holder.tv_name.setText(details.getAuthorName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TikTokActivity.class);
                    intent.putExtra("index", position);
                    // The whole list is passed as a Serializable extra, so its runtime class must
                    // be serializable for this cast to succeed.
                    intent.putExtra("listobj", (Serializable) list);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 while no page has set the list yet.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_thumb;
            TextView tv_title;
            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills iv_thumb, tv_title and tv_name through the holder's view binder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
