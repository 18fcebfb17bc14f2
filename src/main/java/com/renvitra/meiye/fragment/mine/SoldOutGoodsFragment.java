/*
 * Shows the seller's off-shelf goods as a paged list, ten per request, with pull-to-refresh,
 * load-more, edit and delete. Resume, pull and load-more all go to getGoodsList with an offset of
 * start times ten. Its main-thread callback either replaces the shared topList for the first page
 * or appends to it for later pages. start is the page cursor shared by the listeners and
 * callbacks, and it is stepped back when a later page fails. Deleting goes through a confirmation
 * popup and then a delete request whose success reloads from page zero.
 */
package com.renvitra.meiye.fragment.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.business.net.mine.NetGoodsListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.mine.AddGoodsActivity;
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

public class SoldOutGoodsFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and read by initMembers and the request
     * callbacks, so those depend on the view having been created first.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Rebuilt each time a delete is asked for; the popup's button listeners dismiss whichever
     * popup this field holds when they are clicked.
     */
    private CommonPopupWindow mDelWindow;
    /**
     * Requests create it only when null, and each callback dismisses and clears it if it is
     * showing, so overlapping list and delete requests share one dialog that the first response
     * closes.
     */
    private ProgressDialog progressDialog;
    /**
     * setData stores this same reference in the adapter, so appending later pages here is what
     * grows the adapter's rows.
     */
    private List<NetGoodsDetails> topList;
    /**
     * Zero-based page index; the request offset is start times ten, so start 2 asks for rows from
     * offset 20.
     */
    private int start = 0;

    private MyAdapter myAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_goods, container, false);
        ButterKnife.bind(this, view);

        myAdapter = new MyAdapter();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the edit screen reloads the list from
        // page 0 and re-registers the listeners.
        start = 0;
        initMembers();
    }

    private void initMembers() {
        // A new layout manager is set on each call, because this runs on every resume and after
        // each successful delete.
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Uses the current value of start, which every caller sets to 0 first.
        getGoodsList(String.valueOf(start * 10));

        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getGoodsList(String.valueOf(start * 10));

                // The refresh indicator closes as soon as the request is sent, not when its
                // response arrives.
                refreshlayout.finishRefresh();
            }
        });

        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; a failed request moves it back, an empty page
                // still advances the offset for the next load-more.
                start++;
                getGoodsList(String.valueOf(start * 10));

                // As with refresh, the load-more footer closes right after the request is issued.
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Requests one page of goods in state OFF, ten per page, at the given offset. The callbacks
     * read start again when the response arrives, so the value of start at that moment decides
     * between replacing and appending.
     */
    private void getGoodsList(String index) {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // The request runs on a new thread and both callbacks run on the main thread, so they can
        // touch the views and the dialog directly.
        MineManager.getInstance().getGoodsList("OFF", index, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetGoodsListResult>() {
                    @Override
                    public void call(NetGoodsListResult netGoodsListResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // Clearing the field lets the next request create and show a new
                            // dialog.
                            progressDialog = null;
                        }

                        // Code 1 is success. A first page, or any page while no list exists yet,
                        // replaces the data and sets the adapter again; for example, a load-more
                        // with start 1 after a first page that returned null data takes this
                        // branch.
                        if(netGoodsListResult.getCode() == 1){
                            if(start == 0 || topList == null){
                                topList = netGoodsListResult.getData();
                                myAdapter.setData(topList);
                                mRecycle.setAdapter(myAdapter);

                                // Null or empty data shows the empty view instead of the list;
                                // appended pages do not change visibility.
                                if(netGoodsListResult.getData() != null && netGoodsListResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                }else{
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            }else {
                                // A later page with no data adds nothing.
                                if (netGoodsListResult.getData() != null) topList.addAll(netGoodsListResult.getData());
                                // A whole-list refresh is enough, because topList is the adapter's
                                // own list and already holds the new rows.
                                myAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // Any code other than 1 counts as failure: a later page goes back a
                            // page and keeps the list, a first page shows the empty view.
                            ToastUtils.showShort(netGoodsListResult.getMessage());

                            if (start > 0) {
                                start--;
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mRecycle.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Any error from the request lands here and is handled like a non-1 code,
                    // except that the toast shows a fixed network message instead of the server's.
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        ToastUtils.showShort("获取数据失败，请检查网络状态");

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
     * Builds a full-screen confirmation popup for the given goods id and shows it centred. Tapping
     * the dimmed backdrop or cancel only dismisses it; sure dismisses it and then calls getDel
     * with the id captured here.
     */
    private void getPopDelete(final String id){
        mDelWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_delete)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvSure = view.findViewById(R.id.tv_sure);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvContent.setText("是否删除当前商品");

                        // Setting any click listener, even null, makes the view clickable, so taps
                        // on the dialog body are consumed there and do not reach rlContent's
                        // dismiss.
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDelWindow.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDelWindow.dismiss();
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDelWindow.dismiss();

                                getDel(id);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        // This unattached copy of the fragment layout serves only as the anchor for
        // showAtLocation; Gravity.CENTER with zero offsets centres the popup.
        View view1 = View.inflate(getActivity(), R.layout.fragment_publish_goods, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Deletes the goods by id using the shared progress dialog. On success it reloads page 0; a
     * non-1 code toasts the server message, and an error toasts a fixed text, with the list left
     * unchanged in both cases.
     */
    private void getDel(String id){
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        MineManager.getInstance().getDelGoods(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        if(netResult.getCode() == 1){
                            ToastUtils.showShort("商品删除成功");

                            // Reloads from page 0, so the deleted goods goes when the list is
                            // replaced, and re-registers the refresh listeners.
                            start = 0;
                            initMembers();
                        }else{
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
     * Holds topList by reference through setData, which is called before the adapter is set on the
     * RecyclerView; getItemCount treats a null list as zero rows.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetGoodsDetails> list;

        private void setData(List<NetGoodsDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_out_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The edit and delete listeners are set again on every bind and capture this item, so
            // a recycled row always acts on the goods it currently shows.
            final NetGoodsDetails details = list.get(position);

            holder.tv_type.setText(details.getOffType());
            // The picture URL is the configured base prefix followed by the item's relative path.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            holder.tv_name.setText(details.getName());
            // Price, stock and visit count are shown as fixed labels followed by the values as
            // returned.
            holder.tv_price.setText("￥" + details.getSalePrice());
            holder.tv_total.setText("库存:" + details.getStoreNum());
            holder.tv_access.setText("访问:" + details.getAccessNum());

            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods editor with this item's id; coming back resumes the
                    // fragment, which reloads page 0.
                    Intent intent = new Intent(getActivity(), AddGoodsActivity.class);
                    intent.putExtra("id", details.getId());
                    startActivity(intent);
                }
            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopDelete(details.getId());
                }
            });
        }

        /**
         * The constructor binds the row view, so the matching view binder fills these fields
         * before onBindViewHolder runs.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView tv_type;
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_price;
            TextView tv_total;
            TextView tv_access;
            TextView tv_edit;
            TextView tv_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }
}
