/*
 * Shows the goods with status PUBLISH as a paged, pull-to-refresh list and lets each row be edited
 * or taken off sale. Each resume resets the page to 0 and calls initMembers, which fetches a page
 * and wires refresh and load-more. getGoodsList asks for 10 items at offset start*10 on a new
 * thread and handles the result on the main thread. For page 0 it replaces the list, and otherwise
 * it appends to it. The take-down button opens a confirm popup, and confirming calls getOut, which
 * reloads from page 0 on success. Both requests share progressDialog, so an overlapping request
 * shows no second dialog and the first response dismisses it.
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

import androidx.annotation.Nullable;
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

public class PublishGoodsFragment extends Fragment {
    /**
     * The three bound views are package-private so PublishGoodsFragment$$ViewBinder can assign
     * them directly.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    /**
     * Created once per view in onCreateView and attached to mRecycle again on each page-0 result.
     */
    private MyAdapter myAdapter;
    /**
     * The adapter holds this same list instance, so addAll here changes what it shows. It stays
     * null until the first successful response.
     */
    private List<NetGoodsDetails> topList;
    // Current page index; each page holds 10 items
    private int start = 0;
    /**
     * Null means no dialog is showing. Every response handler in both requests dismisses it and
     * sets it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * A new popup is built each time a row's take-down button is tapped.
     */
    private CommonPopupWindow mDelWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_goods, container, false);
        // Must run before onResume reads mSwFresh, mRecycle and mRlEmpty.
        ButterKnife.bind(this, view);
        myAdapter = new MyAdapter();
        return view;
    }

    /**
     * Runs the full setup on every resume, so coming back from AddGoodsActivity reloads from
     * page 0 and registers the refresh listeners again.
     */
    @Override
    public void onResume() {
        super.onResume();
        start = 0;
        initMembers();
    }

    /**
     * Requests the page for the current start, not page 0.
     */
    private void initMembers() {
        // Called on each resume and after each take-down, so the list gets a new
        // LinearLayoutManager every time.
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The offset is the page times the page size; for example, start 2 sends "20".
        getGoodsList(String.valueOf((start) * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With start at 0 the response handler takes the replace branch instead of
                // appending.
                start = 0;
                getGoodsList(String.valueOf((start) * 10));
                // Stops the indicator at once; the request is still running and its result arrives
                // later.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page; a failed request moves it back, an empty page does not.
                start = start + 1;
                // For example, going from start 1 to 2 requests offset "40" minus 20, that is
                // "20", the third page.
                getGoodsList(String.valueOf((start) * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * index is the item offset as a string, and the page size is fixed at "10". The response
     * branch depends on the value of start when the response arrives, not on the offset that was
     * sent, so start must already hold the page being loaded.
     */
    private void getGoodsList(String index) {

        // Only a call made while no dialog exists creates and shows one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread, and both callbacks run on the main thread because they
        // change views.
        MineManager.getInstance().getGoodsList("PUBLISH", index, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetGoodsListResult>() {
                    @Override
                    public void call(NetGoodsListResult netGoodsListResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 counts as success; any other code shows the server's message.
                        if (netGoodsListResult.getCode() == 1) {
                            // The replace branch is taken for page 0, or when there is no list
                            // yet. So a load-more result arriving before any first page still
                            // becomes the initial list.
                            if (start == 0 || topList == null) {
                                topList = netGoodsListResult.getData();
                                myAdapter.setData(topList);
                                // Attaching the adapter again after setData makes the RecyclerView
                                // bind rows from the new list.
                                mRecycle.setAdapter(myAdapter);
                                // A null or empty page 0 swaps the list for the empty view.
                                if (netGoodsListResult.getData() != null && netGoodsListResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            } else {
                                // A later page with no data adds nothing.
                                if (netGoodsListResult.getData() != null) topList.addAll(netGoodsListResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netGoodsListResult.getMessage());
                            // A failed load-more goes back a page and keeps the pages on screen;
                            // a failed first page shows the empty view.
                            if (start > 0) {
                                start--;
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
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        // Any request error takes the same rollback as a failed code: load-more
                        // returns to the previous page, and page 0 shows the empty view.
                        if (start > 0) {
                            start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                });
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetGoodsDetails> list;

        /**
         * Keeps the caller's list instance, which is why topList appends appear after
         * notifyDataSetChanged.
         */
        private void setData(List<NetGoodsDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_manager_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Both click listeners below capture this row's details. A recycled holder gets new
            // listeners on each bind, so a tap always acts on the item currently shown.
            final NetGoodsDetails details = list.get(position);
            // The image address is Constant.BASEPIC followed by the item's picUrl.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            holder.tv_name.setText(details.getName());
            // The price, stock and visits texts each get a fixed prefix: a currency sign, a stock
            // label and a visits label.
            holder.tv_price.setText("￥" + details.getSalePrice());
            holder.tv_total.setText("库存:" + details.getStoreNum());
            holder.tv_access.setText("访问:" + details.getAccessNum());
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the goods id under the key "id". Returning from the activity triggers
                    // onResume, which reloads page 0.
                    Intent intent = new Intent(getActivity(), AddGoodsActivity.class);
                    intent.putExtra("id", details.getId());
                    startActivity(intent);
                }
            });
            holder.tv_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taking goods off sale always goes through the confirm popup first.
                    getPopOut(details.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData receives a non-null list.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_price;
            TextView tv_total;
            TextView tv_access;
            TextView tv_edit;
            TextView tv_out;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the seven row views through
                // PublishGoodsFragment$MyAdapter$ViewHolder$$ViewBinder.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Builds a full-screen popup from pop_delete with background level 0.5 and asks whether to
     * take the goods off sale. Only the confirm button goes on to getOut(id); cancel and a tap
     * outside the content only dismiss it.
     */
    private void getPopOut(final String id) {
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
                        tvContent.setText("是否下架当前商品");
                        // Setting even a null click listener makes ll_content clickable. Taps
                        // inside the dialog body are therefore absorbed and never reach
                        // rl_contenet, whose tap dismisses the popup.
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                                // The popup closes before the request starts, so only the progress
                                // dialog stays on screen.
                                mDelWindow.dismiss();
                                getOut(id);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        // A newly inflated copy of the fragment layout serves as the anchor view for
        // showAtLocation.
        View view1 = View.inflate(getActivity(), R.layout.fragment_publish_goods, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {
            // create() has just built the window, so it is made focusable and shown centered with
            // zero offsets.
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Sends the take-down request for one goods id and uses the same progressDialog as
     * getGoodsList.
     */
    private void getOut(String id) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getOutGoods(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Only code 1 reloads the list. Any other code leaves the list as it is
                        // and shows the server's message.
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("商品下架成功");
                            // Back to the first page so the removed goods goes when the list is
                            // replaced.
                            start = 0;
                            // initMembers fetches page 0 and registers the refresh and load-more
                            // listeners again.
                            initMembers();
                        } else {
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
                        // A request error leaves the list and start unchanged.
                        ToastUtils.showShort("删除头条失败，请检查网络状态");
                    }
                });
    }
}
