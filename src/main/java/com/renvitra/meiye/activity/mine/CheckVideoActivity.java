/*
 * Shows a two-column grid of videos, filtered by audit state and an optional search keyword,
 * fetched ten at a time from VideoManager. The page index start, the filter hasAudit and the
 * loaded list videoList are shared by search, tab switching, pull-to-refresh, load-more and
 * onResume. Each of these resets or advances start and then calls getVideoList, whose callback
 * replaces or appends the list and rolls start back when a request fails. Tapping an item or its
 * action button opens CheckVideoDetailsActivity with the item's position and the whole list.
 * getReason fetches a text from MineManager and shows it in a full-screen popup.
 */
package com.renvitra.meiye.activity.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.net.video.NetVideoListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckVideoActivity extends AppCompatActivity {

    /**
     * These eight fields are package-private so the binder can assign them; they are null before
     * ButterKnife.bind in onCreate.
     */
    ImageView mBack;
    EditText mEtSearch;
    ImageView mIvClose;
    TextView mTvCheck;
    TextView mTvUnCheck;
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    private MyAdapter myAdapter;
    /**
     * Sent to the server as the literal string "true" or "false"; getCheck and getUnCheck switch
     * it.
     */
    private String hasAudit = "true";
    /**
     * Page index, not an offset: getVideoList receives start * 10, so start 2 requests offset
     * "20".
     */
    private int start = 0;
    /**
     * The same list object is handed to the adapter, so addAll here shows up in the grid after
     * notifyDataSetChanged.
     */
    private List<NetVideoListDetails> videoList;
    /**
     * Non-null only while a request owns the dialog; a second request started meanwhile reuses it
     * instead of opening another.
     */
    private ProgressDialog progressDialog;
    private CommonPopupWindow mShowWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_video);
        ButterKnife.bind(this);
        // The adapter is created once here but attached to the RecyclerView only when a first page
        // arrives.
        myAdapter = new MyAdapter();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(CheckVideoActivity.this);
                    String search = mEtSearch.getText().toString();
                    // Strips all whitespace so an input of only spaces counts as empty; the
                    // stripped copy serves only this check, because getVideoList reads the field's
                    // raw text.
                    search = search.replaceAll("\\s*", "");
                    if (search.length() > 0) {
                        start = 0;
                        getVideoList(String.valueOf(start * 10));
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear icon visible exactly while the box holds text; getClose's
                // setText("") also lands here.
                if (editable.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on every resume, so returning from the details screen reloads from page 0 and
     * re-registers listeners.
     */
    @Override
    protected void onResume() {
        super.onResume();
        start = 0;
        initMembers();
    }

    /**
     * Reloads using the current start.
     */
    private void initMembers() {
        // A new two-column GridLayoutManager is set on every call.
        mRecycle.setLayoutManager(new GridLayoutManager(this, 2));

        getVideoList(String.valueOf(start * 10));

        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getVideoList(String.valueOf(start * 10));
                // The refresh indicator is closed right away, without waiting for the request to
                // finish.
                refreshlayout.finishRefresh();
            }
        });

        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the page before the request; a failed load rolls it back.
                start++;
                getVideoList(String.valueOf(start * 10));
                // As with refresh, the load-more indicator closes before the response arrives.
                refreshlayout.finishLoadmore();
            }
        });
    }


    // sindex is the offset of the first item; pages hold 10 items
    private void getVideoList(String sindex) {
        // The dialog is created and shown only when no request currently holds one.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Arguments are the offset, page size "10", the unstripped search text and hasAudit; the
        // request runs on a new thread and the callbacks on the main thread.
        VideoManager.getInstance().getCheckVideoList(sindex, "10", mEtSearch.getText().toString(), hasAudit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetVideoListResult>() {
                    @Override
                    public void call(NetVideoListResult listResult) {
                        // Dismissing and nulling the dialog lets the next request create a fresh
                        // one.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 means success; any other code shows the server's message, leaves
                        // the list unchanged and takes a load-more's page back.
                        if (listResult.getCode() == 1) {
                            // Page 0, or any page while no list is loaded yet, replaces the list
                            // and reattaches the adapter; later pages append to the existing list.
                            if (start == 0 || videoList == null) {
                                videoList = listResult.getData();
                                myAdapter.setData(videoList);
                                mRecycle.setAdapter(myAdapter);

                                // The empty view is shown when the first page is null or has no
                                // items.
                                if (listResult.getData() != null && listResult.getData().size() > 0) {
                                    mRlEmpty.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null page on load-more appends nothing but still refreshes the
                                // adapter.
                                if (listResult.getData() != null) videoList.addAll(listResult.getData());
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(listResult.getMessage());
                            // The start > 0 guard keeps page 0 from going negative.
                            if (start > 0) start--;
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
                        // Network errors roll back too: a load-more that moved start from 1 to 2
                        // and failed leaves start at 1, so the next load-more asks for offset "20"
                        // again.
                        if (start > 0) start--;
                    }
                });
    }

    /**
     * Bound to the tv_check tab: it selects reviewed items, swaps the two tabs' background and
     * text colour, and reloads from the first page.
     */
    void getCheck() {
        hasAudit = "true";
        mTvCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvCheck.setTextColor(getResources().getColor(R.color.color_white));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_main));

        start = 0;
        getVideoList(String.valueOf(start * 10));
    }

    /**
     * Mirror of getCheck for the tv_un_check tab, sending "false".
     */
    void getUnCheck() {
        hasAudit = "false";
        mTvCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
        mTvCheck.setTextColor(getResources().getColor(R.color.color_main));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_white));

        start = 0;
        getVideoList(String.valueOf(start * 10));
    }


    /**
     * Renders videoList. setData only stores the reference without notifying; the caller then
     * calls setAdapter, which rebuilds the grid.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetVideoListDetails> list;

        private void setData(List<NetVideoListDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_video_list, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // position indexes the shared list, which getItemCount also sizes.
            NetVideoListDetails videoDetails = list.get(position);

            holder.tv_title.setText(videoDetails.getTitle());
            holder.tv_name.setText(videoDetails.getAuthorName());
            // The thumbnail URL is Constant.BASEPIC with the item's picUrl appended.
            Glide.with(CheckVideoActivity.this)
                    .load(Constant.BASEPIC + videoDetails.getPicUrl())
                    .into(holder.iv_thumb);

            // Tapping the item and tapping its action button both open the details screen with the
            // same extras: the position as "index" and the whole list as "listobj".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(CheckVideoActivity.this, CheckVideoDetailsActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("listobj", (Serializable) list);
                    startActivity(intent);
                }
            });
            holder.tv_status.setText(videoDetails.getAuditTypeName());
            // An audit type of "Request" gets one button label; every other type gets the other.
            if (videoDetails.getAuditType().equals("Request")) {
                holder.tv_check.setText("审核");
            } else {
                holder.tv_check.setText("重新审核");
            }
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(CheckVideoActivity.this, CheckVideoDetailsActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("listobj", (Serializable) list);
                    startActivity(intent);
                }
            });

            // The goods icon is shown only when productPic is non-null and non-empty.
            if (videoDetails.getProductPic() != null && !videoDetails.getProductPic().equals("")) {
                holder.iv_goods.setVisibility(View.VISIBLE);
            } else {
                holder.iv_goods.setVisibility(View.GONE);
            }

            // The listener does nothing.
            holder.iv_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero items until setData has supplied a list.
            return list == null ? 0 : list.size();
        }

        /**
         * Holds one grid item's views; its constructor lets the ViewHolder binder fill the six
         * fields from itemView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_thumb;
            TextView tv_name;
            TextView tv_title;
            TextView tv_status;
            TextView tv_check;
            ImageView iv_goods;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Clears the search text and hides the icon but does not reload, so the list keeps the last
     * search's results until the next request.
     */
    void getClose() {
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * The toolbar back icon behaves like the system back key.
     */
    void getBack() {
        onBackPressed();
    }

    /**
     * Fetches the text attached to checkId. It shares the progressDialog field with getVideoList,
     * so it reuses the list request's dialog when both are in flight.
     */
    private void getReason(String checkId) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        MineManager.getInstance().getReason(checkId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetReasonResult>() {
                    @Override
                    public void call(NetReasonResult netReasonResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // As with the video list, code 1 means success; otherwise the server's
                        // message is toasted.
                        if (netReasonResult.getCode() == 1) {
                            showPopWindow(netReasonResult.getData().getReason());
                        } else {
                            ToastUtils.showShort(netReasonResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取审核不通过原因失败，请检查网络状态");
                    }
                });
    }

    /**
     * Builds a full-screen popup from pop_reason with the background dimmed to 0.5 and fills
     * tv_content with the reason; tapping the outer layout or the cancel text dismisses it.
     */
    private void showPopWindow(String reason) {
        mShowWindow = new CommonPopupWindow.Builder(CheckVideoActivity.this)
                .setView(R.layout.pop_reason)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rl_content = view.findViewById(R.id.rl_contenet);
                        LinearLayout ll_content = view.findViewById(R.id.ll_content);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        TextView tv_content = view.findViewById(R.id.tv_content);

                        tv_content.setText(reason);
                        // setOnClickListener(null) still makes the view clickable, so taps on the
                        // content area are consumed there and do not reach rl_content's dismiss
                        // handler.
                        ll_content.setOnClickListener(null);
                        rl_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mShowWindow.dismiss();
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mShowWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();

        // This freshly inflated view serves only as the anchor for showAtLocation, which centres
        // the popup with zero offsets.
        View rootView = View.inflate(this, R.layout.activity_check_video, null);
        // Skips showing when the popup is already on screen.
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }
}
