/*
 * Lists certificates ten at a time with an optional title search, pull-to-refresh and load-more;
 * tapping a picture opens it full size. Every load goes through getCertificate with an offset of
 * start * 10 and a title. Its reply either replaces certificateList or appends to it, and the
 * adapter shares that list. The start field is the page cursor shared by search, refresh and
 * load-more, and failures undo a load-more advance. The close icon shows only while the search box
 * has text.
 */
package com.renvitra.meiye.activity.top;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.net.top.NetCertificateDetails;
import com.renvitra.business.net.top.NetCertificateResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CertificateListActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView mBack;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    @Bind(R.id.sw_fresh)
    SmartRefreshLayout mSwFresh;
    @Bind(R.id.recycler)
    RecyclerView mRecycle;
    /**
     * Zero-based page index; page 3 is requested as offset "30".
     */
    private int start = 0;
    private MyAdapter myAdapter;
    private List<NetCertificateDetails> certificateList;
    /**
     * getCertificate creates and shows this dialog only while the field is null; the callbacks
     * dismiss it without clearing the field.
     */
    private ProgressDialog dialog;
    /**
     * The list requests still running; cleared in onDestroy so no reply reaches a destroyed screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_list);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
        // For IME_ACTION_SEARCH the action is consumed (returns true) whether or not a search is
        // sent; other actions return false so their default handling runs.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(CertificateListActivity.this);
                    String content = mEtSearch.getText().toString();
                    // All whitespace is removed, even between words, so "gold  medal" is searched
                    // as "goldmedal" and a box holding only spaces counts as empty.
                    content = content.replaceAll("\\s*", "");
                    if (content.length() > 0) {
                        // A new search restarts at page 0 so its reply replaces the current list.
                        start = 0;
                        getCertificate(String.valueOf(start * 10), content);
                    } else {
                        ToastUtils.showShort("请输入搜索关键词");
                    }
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
            public void afterTextChanged(Editable s) {
                // The close icon tracks whether the box has any text, both while the user types
                // and when getClose clears it.
                if (s.toString().length() > 0)
                    mIvClose.setVisibility(View.VISIBLE);
                else mIvClose.setVisibility(View.GONE);
            }
        });
        initMembers();
    }

    private void initMembers() {
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        getCertificate(String.valueOf(start * 10), "");
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                // Refresh and load-more send the box's text as typed, without the whitespace
                // stripping that the search key applies.
                getCertificate(String.valueOf(start * 10), mEtSearch.getText().toString());
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request and is rolled back on failure.
                start++;
                getCertificate(String.valueOf(start * 10), mEtSearch.getText().toString());
                // finishLoadmore runs as soon as the request is sent, not when its reply arrives.
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * The start parameter is this request's offset string and shadows the field; the callbacks use
     * it to choose between replace and append, but they roll back the field.
     */
    private void getCertificate(String start, String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("加载中...");
            dialog.show();
        }
        // The request runs on a new thread and its callbacks run on the main thread; the
        // subscription is held so onDestroy can cancel it.
        subscriptions.add(TopManager.getInstance().getCertificateList(start, "10", title).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetCertificateResult>() {
            @Override
            public void call(NetCertificateResult netCertificateResult) {
                dialog.dismiss();

                // Only code 1 counts as success; any other code shows the server's message.
                if (netCertificateResult.getCode() == 1) {
                    // Page 0 (the page this request asked for, whatever a refresh has done to the
                    // field meanwhile) replaces the list, as does any page while there is no list
                    // yet; a load-more page is appended to it.
                    if (start.equals("0") || certificateList == null) {
                        // If the replacing page has null data, certificateList becomes null and
                        // the adapter shows zero rows, so the next load-more page will also
                        // replace rather than append.
                        certificateList = netCertificateResult.getData();
                        myAdapter.setData(certificateList);
                        mRecycle.setAdapter(myAdapter);
                    } else {
                        // Appending to certificateList also changes the adapter's list, because
                        // setData keeps that same object.
                        if (netCertificateResult.getData() != null) certificateList.addAll(netCertificateResult.getData());
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(netCertificateResult.getMessage());
                    // A failed load-more rolls the page back so the next pull asks for the same
                    // offset; a failed page 0 keeps whatever rows are already shown.
                    if (CertificateListActivity.this.start > 0) CertificateListActivity.this.start--;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
                ToastUtils.showShort("获取数据失败，请检查网络状态");
                // A thrown error gets the same rollback; for example, start 2 returns to 1.
                if (CertificateListActivity.this.start > 0) CertificateListActivity.this.start--;
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetCertificateDetails> list;

        private void setData(List<NetCertificateDetails> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.certificate_layout_item, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Listeners are attached again on every bind, so a recycled row opens the picture of
            // the item it now shows.
            final NetCertificateDetails details = list.get(position);
            holder.tv_name.setText(details.getTitle());
            ImageLoader.loadImage(holder.iv_pic,Constant.BASEPIC+details.getPhotoUrl());
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a one-item list holding the full URL; the ArrayList cast
                    // below holds because the list was built as an ArrayList.
                    List<String> pathList = new ArrayList<String>();
                    pathList.add(Constant.BASEPIC+details.getPhotoUrl());
                    Intent intent = new Intent(CertificateListActivity.this, ShowBigPictureActivity.class);
                    //将对应点击位置的图片下标、图片链接以intent输送到大图浏览界面
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("resId", (ArrayList<String>) pathList);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tv_name)
            TextView tv_name;
            @Bind(R.id.iv_pic)
            ImageView iv_pic;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Taps on iv_close call this; clearing the text also fires the watcher, which hides the icon
     * as well.
     */
    void getClose() {
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * Taps on iv_back call this; it acts as the system back key.
     */
    void getBack() {
        this.onBackPressed();
    }
}
