/*
 * Shows a two-column grid of videos, fetched ten per page, with keyword search, pull-to-refresh
 * and load-more. Every fetch goes through getVideoList: it shows a progress dialog, runs the
 * request on a new thread and handles the reply on the main thread. The reply either replaces
 * videoList or appends to it, and the adapter renders that same list object. The page counter
 * start is shared by the search action, the refresh and load-more listeners, and the failure
 * handlers that roll it back. Tapping a row opens TikTokActivity with the whole loaded list and
 * the tapped position.
 */
package com.renvitra.meiye.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.net.video.NetVideoListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.video.TikTokActivity;
import com.renvitra.meiye.utils.BaseUtils;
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

public class VideoFragment extends Fragment {

    /**
     * getVideoList creates and shows a dialog only while this field is null, so overlapping
     * requests share one dialog; whichever handler runs first dismisses it and nulls the field.
     */
    private ProgressDialog progressDialog;

    // page number; the offset sent to the server is start * 10
    private int start = 0;

    // the list requests still running; cleared in onDestroy so no reply reaches a destroyed fragment
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private MyAdapter myAdapter;

    /**
     * A page-0 reply sets this list and later pages append to it; the adapter holds this same
     * reference, so an append followed by notifyDataSetChanged updates the grid.
     */
    private List<NetVideoListDetails> videoList;

    /**
     * This field and the four below are assigned by ButterKnife.bind in onCreateView and must not
     * be read before that call.
     */
    EditText mEtSearch;

    ImageView mIvClose;

    SmartRefreshLayout mSwFresh;

    RecyclerView mRecycle;

    RelativeLayout mRlEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Must run before the code below, which uses the bound view fields.
        ButterKnife.bind(this, view);

        // The adapter must exist before initMembers sends the first request, because the reply
        // handler passes its data to this adapter.
        myAdapter = new MyAdapter();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(getActivity());
                    String title = mEtSearch.getText().toString();
                    // Removes every whitespace character, not just the ends: " a b " searches for
                    // "ab", and an entry of only spaces counts as empty.
                    title = title.replaceAll("\\s*", "");
                    if (title.length() > 0) {
                        // A new search restarts at page 0, so its reply replaces the list instead
                        // of appending to it.
                        start = 0;
                        getVideoList(String.valueOf(start*10), title);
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
                // The clear button shows whenever the box holds any text, including just spaces,
                // and hides once it is empty.
                if (s.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });

        initMembers();
        return view;
    }

    private void initMembers() {
        // Two columns per row.
        mRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The first load asks for offset "0" with an empty keyword.
        getVideoList(String.valueOf(start*10), "");

        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                // Refresh sends the box's raw text, without the whitespace stripping that the
                // search action applies.
                getVideoList(String.valueOf(start*10), mEtSearch.getText().toString());
                // The refresh spinner is stopped right after the request is sent, not when the
                // reply arrives.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and rolled back if the request fails,
                // so the next load-more asks for the same page again.
                start ++;
                // Example: after pages 0 and 1 have loaded, start becomes 2 and the offset sent is
                // "20".
                getVideoList(String.valueOf(start*10), mEtSearch.getText().toString());
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * index is the decimal offset string and title is the keyword (empty for none); the page size
     * is fixed at "10". The subscription is added to subscriptions so that onDestroy can cancel
     * it.
     */
    private void getVideoList(String index, String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // subscribeOn runs the request on a new thread, and observeOn delivers both callbacks on
        // the main thread, where they may touch views.
        subscriptions.add(VideoManager.getInstance().getVideoList(index, "10", title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetVideoListResult>() {
                    @Override
                    public void call(NetVideoListResult netVideoListResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // A code of 1 means success; any other code shows the server's message
                        // instead.
                        if (netVideoListResult.getCode() == 1) {
                            // Page 0 (the page this request asked for, whatever a refresh has done
                            // to start meanwhile) replaces the data and resets the adapter, as does
                            // any page while there is no list yet; later pages append to the held list.
                            if (index.equals("0") || videoList == null) {
                                videoList = netVideoListResult.getData();
                                myAdapter.setData(videoList);
                                // Setting the adapter again makes the RecyclerView drop its old
                                // rows and bind every row from the new list.
                                mRecycle.setAdapter(myAdapter);
                                // The empty-state view appears when the first page is null or
                                // holds no items.
                                if (netVideoListResult.getData() != null && netVideoListResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null page adds nothing, but the grid is still told to refresh.
                                if (netVideoListResult.getData() != null) videoList.addAll(netVideoListResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netVideoListResult.getMessage());
                            // The guard keeps start from going below 0 when a page-0 request
                            // fails.
                            if (start > 0) start--;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Tears down the dialog the same way as on success, so a failed request
                        // does not leave it on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (start > 0) start--;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        // If a request was cancelled by the clear above before it replied, its dialog may still be
        // showing here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Runs when the clear button is tapped. It empties the search box but starts no new request,
     * so the grid keeps showing the last results.
     */
    void getClose() {
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * Renders whatever list setData hands it, keeping the reference rather than a copy, so changes
     * to videoList appear after notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        private List<NetVideoListDetails> list;

        private void setData(List<NetVideoListDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tiktok_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // list is non-null here, because getItemCount returns 0 while it is null and so no row
            // gets bound.
            final NetVideoListDetails details = list.get(position);
            holder.tv_title.setText(details.getTitle());
            // The image URL is Constant.BASEPIC followed by the item's picUrl.
            Glide.with(holder.iv_thumb.getContext())
                    .load(Constant.BASEPIC + details.getPicUrl())
                    .into(holder.iv_thumb);
            holder.tv_name.setText(details.getAuthorName());

            // Each bind sets a new listener, replacing the one left from the row's previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TikTokActivity.class);
                    // The extras carry the position captured at bind time and the entire loaded
                    // list; the cast to Serializable throws at runtime if the list's class does
                    // not implement it.
                    intent.putExtra("index", position);
                    intent.putExtra("listobj", (Serializable) list);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until a page-0 reply sets the list, and also when that reply's data is
            // null.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_thumb;

            TextView tv_title;

            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                // Assigns the three view fields from the row layout through the matching view
                // binder.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
