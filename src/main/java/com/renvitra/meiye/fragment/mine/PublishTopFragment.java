/*
 * Shows the user's published headline items in a paged list with pull-to-refresh and load-more,
 * and lets each row open an edit screen, fetch a rejection reason or delete the item. onCreateView
 * binds the views and starts the first request; each request runs through MineManager on a new
 * thread, and its reply comes back on the main thread to update topList, the adapter and the empty
 * view. start holds a page number that becomes an offset of start * 10 with a page size of 10.
 * topList is the same list object the adapter reads, so replies add to it or remove from it in
 * place and then notify the adapter. The list, delete and reason requests share one progress
 * dialog field and one subscription set, which onDestroy clears.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.net.top.NetTopListDetails;
import com.renvitra.business.net.top.NetTopListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.top.EditTopActivity;
import com.renvitra.meiye.utils.AndroidUtil;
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
import rx.subscriptions.CompositeSubscription;

public class PublishTopFragment extends Fragment {

    /**
     * The binder in the same package writes these three fields directly, so they must not be
     * private.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    /**
     * A page number, not an offset: each request sends start * 10, so page 2 asks from offset 20.
     */
    private int start = 0;

    private MyAdapter myAdapter;
    /**
     * Null until the first reply that takes the replace branch; after that the adapter holds this
     * same list object.
     */
    private List<NetTopListDetails> topList;
    /**
     * Each popup call replaces the field with a new window, and the click handlers dismiss
     * whichever window the field holds at click time.
     */
    private CommonPopupWindow mDelWindow, mShowWindow;
    /**
     * One dialog for all requests: a non-null field means one is already up, so a second request
     * shows none of its own, and whichever reply arrives first dismisses and clears it.
     */
    private ProgressDialog progressDialog;
    /**
     * Collects every request's subscription so onDestroy can drop replies still pending.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_publish_top, container, false);
        // Binding has to run before initMembers, which reads mRecycle and mSwFresh.
        ButterKnife.bind(this, view);
        // The adapter exists before the first request so that the reply can hand it the data.
        myAdapter = new MyAdapter();
        initMembers();
        return view;
    }

    private void initMembers() {
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Page 0 sends offset "0", which the reply treats as a replacement of the list.
        getTopList(start * 10 + "");
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes the reply replace the list rather than append to it.
                start = 0;
                getTopList(start * 10 + "");
                // The refresh indicator finishes at once, not when the reply arrives.
                refreshlayout.finishRefresh();
            }
        });
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request and rolled back on failure, so the next load-more
                // asks for the failed page again.
                start++;
                // For example start goes from 0 to 1, and the request asks for offset "10" with
                // page size "10".
                getTopList(start * 10 + "");
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * index is the offset string; the callback reads it to choose replace or append.
     */
    private void getTopList(String index) {
        // Creates and shows a dialog only when none is held; see the field.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request runs on a new thread and both callbacks run on the main thread, so they can
        // touch views; the subscription is kept for onDestroy.
        subscriptions.add(MineManager.getInstance().getPublishTop(index, "10").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetTopListResult>() {
                    @Override
                    public void call(NetTopListResult netTopListResult) {
                        // Dismissed and nulled on every reply, so the next request can create its
                        // own dialog.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 marks success; any other code carries a message that the toast
                        // shows.
                        if (netTopListResult.getCode() == 1) {
                            // Page 0 (or a list that no page has set yet) replaces the list and sets
                            // the adapter; later pages append to the same list the adapter already
                            // holds. The page asked for decides, not the page current at reply time.
                            if (index.equals("0") || topList == null) {
                                topList = netTopListResult.getData();
                                myAdapter.setData(topList);
                                mRecycle.setAdapter(myAdapter);
                                // A null or empty first page shows the empty view and hides the
                                // list.
                                if (netTopListResult.getData() == null || netTopListResult.getData().size() <= 0) {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                    mRecycle.setVisibility(View.GONE);
                                } else {
                                    mRlEmpty.setVisibility(View.GONE);
                                    mRecycle.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A later page with no data adds nothing.
                                if (netTopListResult.getData() != null) topList.addAll(netTopListResult.getData());
                                // The adapter's list is topList itself, so an append in place
                                // needs only a notify.
                                myAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A non-1 code on a load-more keeps the loaded rows and goes back a
                            // page; only a failed first page shows the empty view.
                            ToastUtils.showShort(netTopListResult.getMessage());
                            if (PublishTopFragment.this.start > 0) {
                                PublishTopFragment.this.start--;
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mRecycle.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error takes the same path as a non-1 code: start goes back a
                        // page when above 0, and otherwise the empty view shows.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        if (PublishTopFragment.this.start > 0) {
                            PublishTopFragment.this.start--;
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Builds a fresh confirm window on each call; only the confirm text goes on to the delete
     * request, while the cancel text and the outer area just dismiss it.
     */
    private void getPopDelete(String id, NetTopListDetails details) {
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
                        tvContent.setText("是否删除当前头条");
                        // Only the outer rl_contenet area is given a dismiss action; the inner box
                        // gets none.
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
                                // The window is dismissed before the request, so only the progress
                                // dialog shows while the delete runs.
                                mDelWindow.dismiss();
                                getDelete(id, details);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        // A fresh inflate of the fragment layout serves only as the view passed to showAtLocation;
        // the window is centred with no offset.
        View parent = View.inflate(getActivity(), R.layout.fragment_publish_top, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {
            // Focus is set before showing, since a PopupWindow applies its focusable flag when it
            // is shown.
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * On code 1 the row's item is taken out of topList and the adapter is notified; any other code
     * or an error leaves the list unchanged and shows a toast.
     */
    private void getDelete(String id, NetTopListDetails details) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        subscriptions.add(MineManager.getInstance().getDeleteTop(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netResult.getCode() == 1) {
                            // remove(Object) matches by equals against the item the row passed in,
                            // so the row goes away without a reload.
                            topList.remove(details);
                            myAdapter.notifyDataSetChanged();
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
                        ToastUtils.showShort("删除头条失败，请检查网络状态");
                    }
                }));
    }

    /**
     * Fetches the rejection reason for one item id and shows it in a popup; the row's reason text,
     * the only caller, is visible only for rejected items.
     */
    private void getReason(String id) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        subscriptions.add(MineManager.getInstance().getReason(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetReasonResult>() {
                    @Override
                    public void call(NetReasonResult netReasonResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netReasonResult.getCode() == 1) {
                            // getData is read without a null check, so a code-1 reply has to carry
                            // a data object.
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
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the pending requests so no callback touches views after destroy, and
        // the set stays usable.
        subscriptions.clear();
        // Dismissed here so the dialog does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same window pattern as the delete confirm, but with one cancel text and the reason as its
     * content.
     */
    private void showPopWindow(String reason) {
        mShowWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_reason)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvContent.setText(reason);
                        llMr.setOnClickListener(null);
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShowWindow.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShowWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        View parent = View.inflate(getActivity(), R.layout.fragment_publish_top, null);
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Adapter over a list it does not copy: setData keeps the reference, so changes made through
     * topList show after a notify.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetTopListDetails> list;

        private void setData(List<NetTopListDetails> topList) {
            list = topList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_top_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // details is final so the click listeners below act on the item of this binding.
            final NetTopListDetails details = list.get(position);
            holder.tv_status.setText(details.getAuditTypeName());
            // Only the audit type "Reject" shows the reason text and every other value hides it;
            // getAuditType must not be null here.
            if (details.getAuditType().equals("Reject")) {
                holder.tv_reason.setVisibility(View.VISIBLE);
            } else {
                holder.tv_reason.setVisibility(View.GONE);
            }
            holder.tv_title.setText(details.getTitle());
            // A null or empty picture path hides the image; otherwise the path is appended to
            // Constant.BASEPIC and loaded.
            if (details.getPicUrl() == null || details.getPicUrl().equals("")) {
                holder.iv_pic.setVisibility(View.GONE);
            } else {
                holder.iv_pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(holder.iv_pic, Constant.BASEPIC + details.getPicUrl());
            }
            holder.tv_time.setText(details.getPostTime());
            holder.tv_author.setText(details.getAuthorName());

            // Listeners are set again on every bind, so a recycled holder acts on its current
            // item.
            holder.tv_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getReason(details.getId());
                }
            });

            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen gets the item id as the extra named "id".
                    Intent intent = new Intent(getActivity(), EditTopActivity.class);
                    intent.putExtra("id", details.getId());
                    startActivity(intent);
                }
            });

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPopDelete(details.getId(), details);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData supplies a list.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv_status, tv_reason, tv_edit, tv_title, tv_time, tv_author, tv_delete;
            ImageView iv_pic;

            public ViewHolder(final View itemView) {
                super(itemView);

                // Fills the holder's fields from this row view through its binder.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Loads imageUrl with Glide, caching the decoded resource on disk. On success it stretches the
     * view to FIT_XY and sets its height so the view keeps the screen's aspect ratio. Both
     * listener methods return false, so Glide still puts the image into the view.
     */
    private void setImage(ImageView imageView, String imageUrl) {
        Glide.with(getActivity())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            // FIT_XY lets the image fill the new height without keeping its own
                            // ratio.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        // Scale the view height by the ratio of its content width to the screen width
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // For example a 540 px content width on a 1080 by 1920 screen gives a
                        // scale of 0.5 and a height of 960 plus the top and bottom padding.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = (float) vw / (float) AndroidUtil.getScreenWidth(getActivity());
                        int vh = Math.round(AndroidUtil.getScreenHeight(getActivity()) * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        return false;
                    }
                })
                .into(imageView);
    }
}
