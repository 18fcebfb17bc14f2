/*
 * Shows the published goods as a paged list with pull-to-refresh and load-more, and lets the user
 * pick one to hand back to the caller or open its detail page. Every load goes through
 * getGoodsList, which asks for ten items at offset start * 10. On the main thread its reply either
 * replaces the list (page 0, or no list yet) or appends to it. The start field is the shared page
 * cursor: refresh resets it, load-more advances it, and failures undo an advance.
 */
package com.renvitra.meiye.activity.purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.business.net.mine.NetGoodsListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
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

public class SelectGoodsActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView mBack;
    @Bind(R.id.sw_fresh)
    SmartRefreshLayout mSwFresh;
    @Bind(R.id.recycler)
    RecyclerView mRecycle;
    @Bind(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * Zero-based page index; the request offset is start * 10, so page 2 asks for items from
     * offset 20.
     */
    private int start = 0;
    /**
     * Non-null only while a request's dialog is up; both callbacks null it after dismissing, so a
     * later request shows a fresh one.
     */
    private ProgressDialog progressDialog;
    private MyAdapter myAdapter;
    /**
     * This is the same list object the adapter holds after setData, so appending here and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<NetGoodsDetails> goodsList;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goods);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
        initMembers();
    }

    private void initMembers() {
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        getGoodsList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getGoodsList(String.valueOf(start * 10));
                // finishRefresh runs as soon as the request is sent, so the refresh header closes
                // without waiting for the reply.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request; a failed load-more rolls it back, so the
                // next try asks for the same page.
                start++;
                getGoodsList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Sends one request for ten PUBLISH goods at the given offset string. The parameter shadows
     * the field, so the callbacks read SelectGoodsActivity.this.start and see the page cursor as
     * it is when the reply arrives.
     */
    private void getGoodsList(String start) {
        // If a dialog is already up for an earlier request, no second one is made; whichever reply
        // comes first dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread and both callbacks run on the main thread, so they can
        // touch views and the start field directly; the subscription is kept so onDestroy can drop
        // it.
        subscriptions.add(MineManager.getInstance().getGoodsList("PUBLISH", start, "10").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetGoodsListResult>() {
            @Override
            public void call(NetGoodsListResult netGoodsListResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Only a code of 1 counts as success; any other code is handled as a failed load
                // and shows the server's message.
                if (netGoodsListResult.getCode() == 1) {
                    // goodsList is null before the first successful page, or after a first page
                    // that came back with null data; in either case this reply replaces the data
                    // and reattaches the adapter.
                    if (SelectGoodsActivity.this.start == 0 || goodsList == null) {
                        goodsList = netGoodsListResult.getData();
                        myAdapter.setData(goodsList);
                        mRecycle.setAdapter(myAdapter);
                        // The empty view replaces the list when the first page is null or has zero
                        // items.
                        if (netGoodsListResult.getData() != null && netGoodsListResult.getData().size() > 0){
                            mRlEmpty.setVisibility(View.GONE);
                            mRecycle.setVisibility(View.VISIBLE);
                        }else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    } else {
                        // Null data on a later page adds nothing but still refreshes the rows, and
                        // the visibility of the empty view is left as it was.
                        if (netGoodsListResult.getData() != null) goodsList.addAll(netGoodsListResult.getData());
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(netGoodsListResult.getMessage());
                    // A failed first page shows the empty view; a failed later page keeps the rows
                    // already loaded and rolls the page back.
                    if (SelectGoodsActivity.this.start > 0) {
                        SelectGoodsActivity.this.start--;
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
                // A thrown error follows the same rule as a non-1 code: with start at 3 the cursor
                // goes back to 2, and at 0 the empty view is shown.
                if (SelectGoodsActivity.this.start > 0) {
                    SelectGoodsActivity.this.start--;
                } else {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mRecycle.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing the pending requests keeps their callbacks from touching the views of the
        // destroyed activity.
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetGoodsDetails> list;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_goods_item_layout, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The listeners are set again on every bind, so a recycled holder always acts on the
            // item now at its position.
            final NetGoodsDetails details = list.get(position);
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            holder.tv_name.setText(details.getName());
            holder.tv_price.setText("￥" + details.getSalePrice());
            holder.tv_total.setText("库存:" + details.getStoreNum());
            holder.tv_access.setText("访问:" + details.getAccessNum());
            // Tapping the select icon ends this screen with RESULT_OK and passes the item's id,
            // pic, name and price as extras to the activity that started it for a result.
            holder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", details.getId());
                    intent.putExtra("pic", details.getPicUrl());
                    intent.putExtra("name", details.getName());
                    intent.putExtra("price", details.getSalePrice());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Tapping anywhere else on the row opens GoodsDetailsActivity for the item's id and
            // keeps this screen open.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectGoodsActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("id", details.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero rows until setData is given a non-null list, so onBindViewHolder never
            // reads a null list.
            return list == null ? 0 : list.size();
        }

        private void setData(List<NetGoodsDetails> list) {
            this.list = list;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_select)
            ImageView iv_select;
            @Bind(R.id.iv_pic)
            ImageView iv_pic;
            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.tv_price)
            TextView tv_price;
            @Bind(R.id.tv_total)
            TextView tv_total;
            @Bind(R.id.tv_access)
            TextView tv_access;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * The binder calls this on debounced taps of iv_back; it behaves like the system back key.
     */
    void getBack() {
        this.onBackPressed();
    }
}
