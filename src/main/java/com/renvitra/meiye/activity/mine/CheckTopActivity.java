package com.renvitra.meiye.activity.mine;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.top.NetTopListDetails;
import com.renvitra.business.net.top.NetTopListResult;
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

//审核列表
public class CheckTopActivity extends AppCompatActivity {



    ImageView mBack;
    EditText mEtSearch;
    ImageView mIvClose;
    TextView mTvCheck;
    TextView mTvUnCheck;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;



    /**
     * Sent as the audit filter string: "true" for the audited tab, "false" for the unaudited tab.
     * Only getCheck and getUnCheck change it.
     */
    private String hasAudit = "true";
    /**
     * Zero-based page index. The request offset is start*10, e.g. page 2 sends "20"; it must stay
     * in step with the page size "10" passed in getTopList.
     */
    private int start = 0; //当前处于第几页
    private List<NetTopListDetails> topList;
    private MyAdapter myAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_top);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(CheckTopActivity.this);

                    // Whitespace is removed only to decide whether a keyword was typed. A blank or
                    // all-space entry shows a toast and sends no request.
                    String search = mEtSearch.getText().toString();
                    search = search.replaceAll("\\s*","");
                    if (search.length()>0){
                        // A new search always restarts at page 0, so the response replaces the
                        // list instead of appending.
                        start = 0;
                        getTopList(String.valueOf(start*10),search);
                    }else{
                        ToastUtils.showShort("请输入搜索关键词");
                    }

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
                if (editable.toString().length()>0){
                    mIvClose.setVisibility(View.VISIBLE);
                }else{
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the details screen reloads from page 0
        // and registers the listeners again.
        start = 0;
        initMembers();
    }


    private void initMembers() {
        mRecycle.setLayoutManager(new LinearLayoutManager(this));

        // Uses whatever page start holds now, with the search text still in the field.
        getTopList(String.valueOf((start)*10),mEtSearch.getText().toString());

        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getTopList(String.valueOf(start*10),mEtSearch.getText().toString());
                // The refresh and load-more indicators close right away, before the request
                // returns, and the progress dialog covers the wait.
                refreshlayout.finishRefresh();
            }
        });

        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request and is rolled back if the request fails.
                start++;
                getTopList(String.valueOf(start*10),mEtSearch.getText().toString());
                refreshlayout.finishLoadmore();
            }
        });

    }

    /**
     * The parameter start is the item offset string and shadows the page field, so the field is
     * read below as CheckTopActivity.this.start. A new progress dialog is shown per call and
     * dismissed in both callbacks.
     */
    private void getTopList(String start,String tag){
        ProgressDialog dialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("加载中...");
        dialog.show();
        MineManager.getInstance().getCheckTopList(start, "10", tag, hasAudit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetTopListResult>() {
                    @Override
                    public void call(NetTopListResult netTopListResult) {
                        dialog.dismiss();
                        if (netTopListResult.getCode() == 1){
                            // The branch is chosen by the page field when the response arrives,
                            // not by the offset sent. A tab switch or refresh that resets the page
                            // in between changes whether data is replaced or appended.
                            if(CheckTopActivity.this.start == 0 || topList == null){
                                // On page 0 the adapter shares this same list object, so later
                                // addAll calls show up in the adapter after notifyDataSetChanged.
                                topList = netTopListResult.getData();
                                myAdapter.setData(topList);
                                mRecycle.setAdapter(myAdapter);


                                // A null or empty first page shows the empty view. Later pages
                                // never change empty or list visibility.
                                if (netTopListResult.getData() == null || netTopListResult.getData().size() <= 0) {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // On a later page, topList is the list set by the last page-0
                                // success; a page with null data adds nothing.
                                if (netTopListResult.getData() != null) topList.addAll(netTopListResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }

                        }else{
                            // A failed load-more goes back one page and keeps the loaded rows;
                            // a failed first page hides the list.
                            if (CheckTopActivity.this.start > 0) {
                                CheckTopActivity.this.start--;
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mRecycle.setVisibility(View.GONE);
                            }
                            ToastUtils.showShort(netTopListResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        if (CheckTopActivity.this.start > 0) {
                            CheckTopActivity.this.start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                });

    }



    /**
     * Binds NetTopListDetails rows. It holds the list by reference, so the activity changes it and
     * then calls notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


        private List<NetTopListDetails> list;

        private void setData(List<NetTopListDetails> list){
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chek_top_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NetTopListDetails details = list.get(position);
            // A null or empty cover hides the image. Otherwise the relative path is prefixed with
            // Constant.BASEPIC.
            if (details.getCoverUrl() == null || details.getCoverUrl().equals("")) {
                holder.iv_pic.setVisibility(View.GONE);
            } else {
                holder.iv_pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getCoverUrl());
            }

            holder.tv_type.setText(details.getAuditTypeName());
            holder.tv_title.setText(details.getTitle());
            holder.tv_author.setText(details.getAuthorName());
            // The top-up marker shows only when isTopUp is true. Both branches set visibility, so
            // recycled holders don't keep a stale state.
            if (details.isTopUp()){
                holder.tv_up.setVisibility(View.VISIBLE);
            }else{
                holder.tv_up.setVisibility(View.GONE);
            }
            holder.tv_time.setText(details.getPostDate());


            // A new listener is set on each bind, replacing the one from the holder's last row, so
            // a click opens the row now bound.
            holder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(CheckTopActivity.this, CheckTopDetailsActivity.class);
                    intent.putExtra("id",details.getResource_id());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            RelativeLayout ll_content;
            TextView tv_title;
            ImageView iv_pic;
            TextView tv_up;

            TextView tv_author;
            TextView tv_time;

            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }


    void getBack() {
        onBackPressed();
    }


    void getCheck(){
        hasAudit = "true";
        mTvCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvCheck.setTextColor(getResources().getColor(R.color.color_white));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_main));
        // Switching tabs resets to page 0 and keeps the current search text as the tag.
        start = 0;
        getTopList(String.valueOf(start*10),mEtSearch.getText().toString());
    }



    void getUnCheck(){
        hasAudit = "false";
        mTvCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvCheck.setTextColor(getResources().getColor(R.color.color_main));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_white));
        start = 0;
        getTopList(String.valueOf(start*10),mEtSearch.getText().toString());
    }


    /**
     * Only clears the field and hides the close icon. The list is not reloaded; the next search,
     * refresh or tab switch uses the empty text.
     */
    void getClose(){
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

}
