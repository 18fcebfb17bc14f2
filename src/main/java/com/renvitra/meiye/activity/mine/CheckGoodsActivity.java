/*
 * Shows a searchable, paged list of one store's goods and opens a goods detail screen when a row
 * is tapped. The page index start is shared by search, resume, pull-to-refresh and load-more. Each
 * of these sets start or increments it, and then getViolationList requests 10 rows at offset
 * start*10, using the current search text and the storeId from the intent. The response handler
 * reads start to decide whether to replace the list or append to it, and steps start back when a
 * later page fails. ViolationAdapter renders the same list object that the activity fills.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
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

public class CheckGoodsActivity extends AppCompatActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate through the ViewBinder, which is why these fields
     * are package-private.
     */
    ImageView mBack;
    EditText mEtSearch;
    ImageView mIvClose;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Rows loaded so far. The adapter holds this same list object, so rows appended here appear
     * after notifyDataSetChanged.
     */
    private List<NetViolationDetails> violationList;
    /**
     * Non-null only while a request's dialog is up. Both result callbacks dismiss it and set it
     * back to null.
     */
    private ProgressDialog progressDialog;
    private ViolationAdapter violationAdapter;
    /**
     * Zero-based page index. The offset sent is start*10, so start 2 requests rows 20 to 29.
     */
    private int start = 0;
    /**
     * Store id taken from the intent extra storeId and sent with every list request. It is null if
     * the extra is absent.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_goods);
        ButterKnife.bind(this);
        storeId = getIntent().getStringExtra("storeId");
        violationAdapter = new ViolationAdapter();

        // The search key on the soft keyboard triggers a reload. Other editor actions return
        // false, so their default handling continues.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(CheckGoodsActivity.this);
                    String search = mEtSearch.getText().toString();
                    // Whitespace is stripped only for the emptiness check. The request itself
                    // reads the raw field text, spaces included.
                    search = search.replaceAll("\\s*", "");
                    if (search.length() > 0) {
                        // A new search starts at page 0, so its result replaces the list.
                        start = 0;
                        initViolationGoods();
                    }else {
                        ToastUtils.showShort("请输入搜索关键词");
                    }
                    // Returning true consumes the search action even when the text is blank.
                    return true;
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the close icon only while the field holds any text, including text that is
                // only spaces.
                if (editable.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the detail screen, so the list
        // reloads from page 0 with the current search text.
        start = 0;
        initViolationGoods();
    }

    /**
     * Sets the layout manager, loads the page given by start, and installs the refresh and
     * load-more listeners. It runs on each search and on each resume, so every call sets these
     * listeners again.
     */
    private void initViolationGoods() {
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        getViolationList(String.valueOf(start * 10));
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh returns to page 0, which makes the response handler replace the
                // list instead of appending to it.
                start = 0;
                getViolationList(String.valueOf(start * 10));
                // finishRefresh is called as soon as the request has started, so the refresh
                // indicator ends without waiting for the response.
                refreshlayout.finishRefresh();
            }
        });

        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // start advances before the request. A failed load rolls it back, so the next
                // load-more asks for the same page again.
                start++;
                getViolationList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * The parameter is the row offset as a string and shadows the field. That is why the callbacks
     * use CheckGoodsActivity.this.start to read the page index.
     */
    private void getViolationList(String start) {
        // Only a request that finds no dialog creates one. A request started while a dialog is
        // showing reuses it, and the first callback to arrive dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Requests 10 rows from the offset for this store and search text. The work subscribes on
        // a new thread, and results are delivered on the main thread, where the views are changed.
        MineManager.getInstance().getCheckGoodsList(start, "10", storeId,mEtSearch.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetViolationResult>() {
                    @Override
                    public void call(NetViolationResult netViolationResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 means success. Any other code shows the server's message.
                        if (netViolationResult.getCode() == 1) {
                            // Page zero, or any page while no list is loaded yet, replaces the list
                            // and reattaches the adapter. Later pages append to the same list
                            // object the adapter holds, so notifyDataSetChanged is enough.
                            if (CheckGoodsActivity.this.start == 0 || violationList == null) {
                                violationList = netViolationResult.getData();
                                violationAdapter.setData(violationList);
                                mRecycle.setAdapter(violationAdapter);
                                // A null or empty result on this path shows the empty layout and
                                // hides the list.
                                if (netViolationResult.getData() != null && netViolationResult.getData().size() > 0) {
                                    mRlEmpty .setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                }
                            } else {
                                // A null later page adds no rows, but the adapter is still
                                // notified.
                                if (netViolationResult.getData() != null) violationList.addAll(netViolationResult.getData());
                                violationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netViolationResult.getMessage());
                            // A failed load-more keeps the rows shown and goes back one page.
                            if (CheckGoodsActivity.this.start > 0) {
                                CheckGoodsActivity.this.start--;
                            } else {
                                // A failure on page 0 leaves no valid rows to show, so the empty
                                // layout replaces the list.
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
                        // Network errors follow the same rule as a failing code. A later page
                        // steps start back, for example from 3 to 2, while page 0 shows the empty
                        // layout.
                        if (CheckGoodsActivity.this.start > 0) {
                            CheckGoodsActivity.this.start--;
                        } else {
                            mRlEmpty .setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Called by the ViewBinder's click listener on the back icon.
     */
    void getBack() {
        onBackPressed();
    }


    /**
     * Renders whatever the list passed to setData holds when each row is bound.
     */
    class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.ViewHolder> {

        private List<NetViolationDetails> list;

        /**
         * Keeps the reference itself, so later addAll calls on the activity's list are visible
         * here.
         */
        private void setData(List<NetViolationDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.violation_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final NetViolationDetails details = list.get(position);
            // The image URL is Constant.BASEPIC followed by the item's picUrl.
            ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            holder.tv_name.setText(details.getName());
            // The price is shown as a currency sign followed by salePrice.
            holder.tv_total.setText("￥" + details.getSalePrice());
            // The tag is set to GONE when isbCommend is false, so a recycled row does not keep a
            // previous item's tag.
            if (details.isbCommend()) {
                holder.tv_commend.setVisibility(View.VISIBLE);
            } else {
                holder.tv_commend.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so a tapped row opens the item it currently
            // shows. The type "check" makes the details screen show its submit button.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CheckGoodsActivity.this,CheckGoodsDetailsActivity.class);
                    intent.putExtra("id",details.getId());
                    intent.putExtra("type","check");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData provides a list.
            return list == null ? 0 : list.size();
        }

        /**
         * Its fields are assigned by ButterKnife through this holder's ViewBinder.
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
