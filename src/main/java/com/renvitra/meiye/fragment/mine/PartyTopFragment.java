/*
 * Lists the posts of one party, whose id comes from the fragment arguments, in a vertical list
 * that pages ten items at a time. onCreateView reads partyId, builds the adapter and calls
 * initMembers, which sets up the list, sends the first request and hooks pull-to-refresh and
 * load-more to getTopList. Replies are handled on the main thread: an offset of "0" replaces the
 * list, other offsets append to it, and a failure rolls back the page counter start. Tapping a row
 * opens TopDetailsActivity for that post.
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

/**
 * 贴子
 */
public class PartyTopFragment extends Fragment {

    /**
     * The view binder fills these three fields in onCreateView; they have no access modifier, so
     * the binder in the same package can assign them directly.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    /**
     * A page number, not an offset: the request sends start * 10, so page 3 is offset "30".
     */
    private int start = 0;
    private ProgressDialog progressDialog;
    private List<NetTopListDetails> topList;
    private MyAdapter myAdapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Read from the arguments in onCreateView and sent with every request.
     */
    private String partyId;

    /**
     * Used by the system when it recreates the fragment; partyId comes back from the arguments.
     */
    public PartyTopFragment() {
    }

    /**
     * The id is kept in the arguments, so a fragment that the system recreates still has it.
     */
    public PartyTopFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("partyId", id);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_party_top, container, false);
        ButterKnife.bind(this, view);
        // This must run before initMembers, because the first request sends partyId.
        partyId = getArguments().getString("partyId");
        // The adapter must exist before the first reply arrives and calls setData on it.
        myAdapter = new MyAdapter();
        initMembers();
        return view;
    }

    private void initMembers() {
        // A single-column vertical list.
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // start is 0 here, so the first request asks for offset "0", and its reply replaces the
        // list.
        getTopList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 0 sends offset "0", which the reply handler treats as a
                // replace.
                start = 0;
                getTopList(String.valueOf(start * 10));
                // The indicator closes as soon as the request is sent, not when the reply arrives.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page advanced before the request and rolled back if it fails.
                start++;
                getTopList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    private void getTopList(String index){
        // Asks for 10 posts of this party from offset index; the call runs on a new thread, and
        // both handlers run on the main thread.
        subscriptions.add(MineManager.getInstance().getPartyTop(index,"10",partyId).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Action1<NetTopListResult>() {
                    @Override
                    public void call(NetTopListResult netTopListResult) {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }

                        // A code of 1 is success; any other code shows the server's message and
                        // rolls back the page.
                        if (netTopListResult.getCode() == 1){
                            // The offset parameter, not the field, decides between replace and
                            // append, so a refresh or load-more sent meanwhile does not change it; a
                            // list that no page has set yet is replaced too.
                            if (index.equals("0") || topList == null) {
                                topList = netTopListResult.getData();
                                // setData keeps the same list object, so later addAll calls on
                                // topList show up in the adapter.
                                myAdapter.setData(topList);
                                // Setting the adapter again makes the list rebind from the new
                                // data.
                                mRecycle.setAdapter(myAdapter);
                                // The empty-state view shows when the replacing page has a null or
                                // zero-length data field.
                                if (netTopListResult.getData() != null && netTopListResult.getData().size() > 0){
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null data field appends nothing.
                                if (netTopListResult.getData() != null) topList.addAll(netTopListResult.getData());
                                // Redraws every row; the adapter's list is topList itself, so the
                                // new items are already there.
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netTopListResult.getMessage());
                            // The guard keeps start from going below 0, so a failed refresh or
                            // first load leaves it at 0.
                            if (PartyTopFragment.this.start > 0) PartyTopFragment.this.start--;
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
                        // message.
                        if (PartyTopFragment.this.start > 0) PartyTopFragment.this.start--;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from pending requests so no handler runs on this fragment's views after it
        // is destroyed.
        subscriptions.clear();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Null until the first successful reply calls setData; getItemCount reports 0 meanwhile.
         */
        private List<NetTopListDetails> list;

        private void setData(List<NetTopListDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NetTopListDetails details = list.get(position);
            // A null or empty picUrl hides the picture; visibility is set in both branches because
            // a recycled holder still carries the previous post's state.
            if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
                holder.iv_pic.setVisibility(View.VISIBLE);
                // The relative picture path is prefixed with Constant.BASEPIC before loading.
                ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            } else {
                holder.iv_pic.setVisibility(View.GONE);
            }
            holder.tv_title.setText(details.getTitle());
            // The pinned marker is also set both ways, so a recycled row does not keep the
            // previous post's marker.
            if (details.isTopUp()){
                holder.tv_up.setVisibility(View.VISIBLE);
            } else {
                holder.tv_up.setVisibility(View.GONE);
            }
            holder.tv_author.setText(details.getAuthorName());
            holder.tv_time.setText(details.getPostTime());
            // The listener is attached to the row container and captures this post's details at
            // bind time.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), TopDetailsActivity.class);
                    // TopDetailsActivity receives the post id under "id" and the post's picture
                    // path under "title".
                    intent.putExtra("id", details.getId());
                    intent.putExtra("title", details.getPicUrl());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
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
                // Fills all six fields through the holder's view binder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
