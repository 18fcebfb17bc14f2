/*
 * Shows the videos returned by getMyVideoList in a two-column grid with pull-to-refresh and
 * load-more paging, and lets each item open an editor, show its rejection reason or be deleted.
 * Every resume resets paging and calls getVideoList. Its reply, handled on the main thread, either
 * replaces the shared videoList or appends to it, and MyAdapter reads that same list object.
 * Delete and reason requests are reached through popups built with CommonPopupWindow. All three
 * request methods share one progressDialog field and add their subscriptions to one
 * CompositeSubscription that onDestroy clears.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.net.video.NetVideoListResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.activity.video.EditVideoActivity;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PublishVideoFragment extends Fragment {
    /**
     * Package-private so the binder in the same package can assign these three fields in
     * onCreateView and null them on unbind.
     */
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;
    /**
     * Created in onCreateView but attached to mRecycle only when a replacing reply arrives, so the
     * grid has no adapter until the first successful page.
     */
    private MyAdapter myAdapter;
    /**
     * Zero-based page index, and the request offset is start * 10 with a page size of "10". For
     * example, start 2 asks for skip "20", which is items 20 to 29.
     */
    private int start = 0;
    /**
     * After setData this is the same object the adapter holds, so addAll and remove on it change
     * what the grid shows once notifyDataSetChanged runs.
     */
    private List<NetVideoListDetails> videoList;
    /**
     * Shared by all requests. A dialog is created and shown only while the field is null, and the
     * first reply of any kind dismisses it and sets the field back to null.
     */
    private ProgressDialog progressDialog;
    private CommonPopupWindow mShowWindow;
    private CommonPopupWindow mDelWindow;
    /**
     * Collects every request subscription so onDestroy can unsubscribe them together; clear()
     * leaves the composite usable for later adds.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_publish_video, container, false);
        // Must run before any of the bound view fields are used.
        ButterKnife.bind(this, view);
        myAdapter = new MyAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads from page 0 and both
        // refresh listeners are set again, replacing the previous ones.
        start = 0;
        initMembers();
    }


    private void initMembers() {
        // Two columns, so each row of the grid holds two videos.
        mRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // onResume sets start to 0 first, so this request replaces the list.
        getVideoList(String.valueOf(start * 10));
        //下拉刷新设置
        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts over at skip "0", which the reply handler treats as a
                // replacement of the whole list.
                start = 0;
                getVideoList(String.valueOf(start * 10));
                // finishRefresh runs as soon as the request is sent, not when it returns, so the
                // progress dialog is what covers the wait.
                refreshlayout.finishRefresh();
            }
        });
        //上拉加载设置
        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // start is incremented before the request and rolled back if it fails, so the next
                // load-more asks for the page that failed.
                start++;
                // After one load-more start is 1 and the request asks for skip "10"; after two it
                // asks for "20".
                getVideoList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Requests one page of 10 items at offset skip. The network call runs on a new thread and the
     * reply is handled on the main thread, where the fields and views are touched.
     */
    private void getVideoList(String skip) {
        //加载进度条
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn applies to the upstream call wherever it sits in the chain, while observeOn
        // moves both callbacks to the main thread.
        subscriptions.add(VideoManager.getInstance().getMyVideoList(skip, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetVideoListResult>() {
                    @Override
                    public void call(NetVideoListResult netVideoListResult) {
                        //关闭进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // Nulling the field lets the next request create and show a new
                            // dialog.
                            progressDialog = null;
                        }
                        // Only code 1 counts as success. Any other code shows the server's message
                        // and counts as a failed page.
                        if (netVideoListResult.getCode() == 1) {
                            // Branches on the skip this request used, not the current start, so a
                            // refresh arriving between a load-more and its reply does not change
                            // where the result goes; a list that no page has set yet is replaced.
                            if (skip.equals("0") || videoList == null) {
                                videoList = netVideoListResult.getData();
                                myAdapter.setData(videoList);
                                // Setting the adapter again makes the grid rebind every row from
                                // the new list.
                                mRecycle.setAdapter(myAdapter);
                                // The empty panel is updated only by replacing replies; appended
                                // pages never show or hide it.
                                if (netVideoListResult.getData() == null || netVideoListResult.getData().size() <= 0) {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    mRlEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                // Appends to the page-0 list; null data adds nothing.
                                if (netVideoListResult.getData() != null) videoList.addAll(netVideoListResult.getData());
                                // A full redraw, since no item range is reported for the appended
                                // items.
                                myAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(netVideoListResult.getMessage());
                            // The > 0 guard keeps start at 0 when a refresh fails. For example, if
                            // a load-more moves start from 1 to 2 and fails, start returns to 1.
                            if (PublishVideoFragment.this.start > 0) PublishVideoFragment.this.start--;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //关闭进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        // A network error rolls start back the same way as a non-1 code.
                        if (PublishVideoFragment.this.start > 0) PublishVideoFragment.this.start--;
                    }
                }));
    }

    /**
     * Non-static inner class, so its click listeners can call getActivity, startActivity and the
     * fragment's request methods.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Null until setData; getItemCount treats null as an empty list.
         */
        private List<NetVideoListDetails> list;

        private void setData(List<NetVideoListDetails> data) {
            list = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for its layout params but not attached, because
            // RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_video_list, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Final so the click listeners capture this row's item. The listeners are set again on
            // every bind, so a recycled view never keeps an earlier item's listeners.
            final NetVideoListDetails details = list.get(position);
            viewHolder.tv_title.setText(details.getTitle());
            // Constant.BASEPIC is prefixed to the item's picture path to form the URL Glide loads.
            Glide.with(getActivity()).load(Constant.BASEPIC + details.getPicUrl()).into(viewHolder.iv_thumb);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转编辑
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), EditVideoActivity.class);
                    // The whole item goes under the key "listobj"; this putExtra overload compiles
                    // only if NetVideoListDetails is Serializable or Parcelable.
                    intent.putExtra("listobj", details);
                    startActivity(intent);
                }
            });
            //通过；拒绝
            viewHolder.tv_status.setText(details.getAuditTypeName());
            // Only an audit type equal to "Reject" shows the reason link. Every other type hides
            // it, and both branches reset visibility so a recycled row never keeps the previous
            // item's state.
            if (details.getAuditType().equals("Reject")) {
                viewHolder.tv_reason.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_reason.setVisibility(View.GONE);
            }
            // The listener is set even when the link is hidden, and a view set to GONE receives no
            // taps, so only rejected items can request a reason.
            viewHolder.tv_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getReason(details.getId());
                }
            });
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is for the delete request and the item object is what gets removed
                    // from videoList on success.
                    getPopDelete(details.getId(), details);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * ButterKnife.bind in the constructor fills the five fields once per holder rather than
         * looking views up on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_thumb;
            TextView tv_title;
            TextView tv_status;
            TextView tv_reason;
            TextView tv_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }
    }


    /**
     * Builds a new full-screen, dimmed confirmation popup on each call. Tapping the dimmed area or
     * cancel only dismisses it; only the confirm button calls getDelete with this row's id and
     * item.
     */
    private void getPopDelete(String id, NetVideoListDetails details) {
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
                        tvContent.setText("是否删除当前短视频");
                        // setOnClickListener makes the panel clickable even with a null listener,
                        // so taps inside it are consumed there and do not reach rlContent's
                        // dismiss listener.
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
                                // Dismisses the popup before the request starts, so only the
                                // progress dialog is on screen during the wait.
                                mDelWindow.dismiss();
                                getDelete(id, details);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();

        // A fresh copy of the fragment layout is passed as the parent view for showAtLocation,
        // centred with zero offsets.
        View view = View.inflate(getActivity(), R.layout.fragment_publish_video, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Asks the server to delete the video with this id. On code 1 the item is taken out of the
     * local list without reloading any page; on any other code the server's message is shown and
     * the list is left unchanged.
     */
    private void getDelete(String id, NetVideoListDetails details) {
        //加载进度条
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        subscriptions.add(VideoManager.getInstance().getDeleteVideo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        //关闭进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("删除短视频成功");
                            // List.remove(Object) removes the first element equal to details, and
                            // the following notifyDataSetChanged redraws the grid without it.
                            videoList.remove(details);
                            myAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //关闭进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("删除短视频失败，请检查网络状态");
                    }
                }));
    }

    /**
     * Fetches the rejection reason for one video id. On code 1 the reason text opens in
     * showPopWindow; an error code shows the server's message and a network error shows a fixed
     * toast.
     */
    private void getReason(String id) {
        //加载进度条
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        subscriptions.add(MineManager.getInstance().getReason(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetReasonResult>() {
                    @Override
                    public void call(NetReasonResult netReasonResult) {
                        //关闭进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netReasonResult.getCode() == 1) {
                            showPopWindow(netReasonResult.getData().getReason());
                        } else {
                            ToastUtils.showShort(netReasonResult.getMessage());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //关闭进度条
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取审核不通过原因失败，请检查网络状态");
                    }
                }));
    }

    /**
     * clear() unsubscribes every pending request, so replies that come later are not delivered to
     * this fragment; a dialog still showing is dismissed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Follows the same popup pattern as getPopDelete with the pop_reason layout. It shows the
     * reason text and closes on a tap outside the panel or on cancel; it has no confirm action.
     */
    private void showPopWindow(final String reason) {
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
                        // As in the delete popup, this keeps taps on the panel from reaching the
                        // outer dismiss listener.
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

        View view = View.inflate(getActivity(), R.layout.fragment_publish_video, null);
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
