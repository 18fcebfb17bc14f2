/*
 * Shows a paged list of sale orders in a pull-to-refresh RecyclerView, fetching ten items per
 * request from MineManager on a new thread and handling each result on the main thread. The shared
 * start field is the page index: onResume, pull-to-refresh and a successful shipping submit reset
 * it to 0, load-more increments it, and failed requests move it back. Page 0 replaces the
 * adapter's list and switches between the list and the empty view, while later pages append to
 * that same list. One ProgressDialog field is shared by both kinds of request. It is created only
 * when null and is dismissed and cleared in every callback.
 */
package com.renvitra.meiye.fragment.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetOrderListData;
import com.renvitra.business.net.mine.NetOrderListResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SaleGoodsFragment extends Fragment {

    // Bound by SaleGoodsFragment$$ViewBinder
    SmartRefreshLayout mSwFresh;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Created in onCreateView. On page 0, setData hands it the same list object held in topList,
     * so appending to topList changes what the adapter shows.
     */
    private MyAdapter myAdapter;

    /**
     * Zero-based page index. The request offset is start * 10, so start 2 asks for the items from
     * offset 20 onward.
     */
    private int start = 0;
    /**
     * Rebuilt on each getPopOut call. The popup's click listeners dismiss it through this field.
     */
    private CommonPopupWindow mDelWindow;

    /**
     * Non-null only while a request is pending. A second request made before the first returns
     * reuses the dialog already showing, and whichever callback runs first dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds the list from page 0. Later pages addAll into it, so it grows with each page loaded.
     */
    private List<NetOrderListData> topList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_goods, container, false);
        // Fills mSwFresh, mRecycle and mRlEmpty through the generated binder. This must happen
        // before onResume reaches initMembers, which uses all three.
        ButterKnife.bind(SaleGoodsFragment.this, view);
        // The adapter starts with no list, so it reports zero items until the first page arrives.
        myAdapter = new MyAdapter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the layout manager and both listeners are set again and the
        // list is reloaded from page 0 each time. It also runs after a successful shipping submit.
        start = 0;
        initMembers();
    }

    private void initMembers() {
        // Each call installs a new LinearLayoutManager in place of the previous one.
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reloads using the current start.
        getGoodsList(String.valueOf(start * 10));

        mSwFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                getGoodsList(String.valueOf(start * 10));
                // finishRefresh runs as soon as the request is subscribed, not when it returns.
                // The spinner therefore stops before the new data arrives, and the ProgressDialog
                // covers the wait instead.
                refreshlayout.finishRefresh();
            }
        });

        mSwFresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page index moves forward before the result is known. A failed request moves
                // it back; an empty page still counts.
                start++;
                getGoodsList(String.valueOf(start * 10));
                refreshlayout.finishLoadmore();
            }
        });
    }

    /**
     * Loads a page of ten sale items.
     *
     * @param index offset of the first item to load
     */
    private void getGoodsList(String index) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
            progressDialog.show();
        }

        // subscribeOn runs the request on a fresh thread, and observeOn delivers both callbacks on
        // the main thread, so the callbacks can touch views directly. The page size is always
        // "10", matching the start * 10 offsets.
        MineManager.getInstance().getSaleList(index, "10").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetOrderListResult>() {
            @Override
            public void call(NetOrderListResult netOrderListResult) {
                // The field is cleared as well as dismissed so that the next request's null check
                // creates a new dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (netOrderListResult.getCode() == 1) {
                    // start is read when the result arrives. Page 0 sets the adapter again so the
                    // list is redrawn from scratch, while later pages only notify.
                    if (start == 0) {
                        topList = netOrderListResult.getData();
                        myAdapter.setData(topList);
                        mRecycle.setAdapter(myAdapter);

                        // Empty means null or zero items. For example, a first page with 0 rows
                        // shows mRlEmpty and hides the list.
                        if (netOrderListResult.getData() != null && netOrderListResult.getData().size() > 0) {
                            mRlEmpty.setVisibility(View.GONE);
                            mRecycle.setVisibility(View.VISIBLE);
                        } else {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    } else {
                        // A null page leaves the list unchanged, though notifyDataSetChanged still
                        // runs. If page 0 returned null, topList stays null and the items of later
                        // pages are dropped.
                        if (topList != null && netOrderListResult.getData() != null) {
                            topList.addAll(netOrderListResult.getData());
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A code other than 1 on a later page goes back a page and keeps the list; on
                    // the first page it shows the empty view.
                    ToastUtils.showShort(netOrderListResult.getMessage());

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
                ToastUtils.showShort("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");

                // A network failure on a later page goes back a page and keeps the list; on the
                // first page it shows the empty view.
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
     * Shows the shipping popup and submits the entered name and code.
     */
    private void getPopOut(final String id, final String type) {
        // The popup covers the whole screen with the background dimmed to 0.5. Tapping rlContent
        // or Cancel closes it without submitting.
        mDelWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_edit_ship)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMr = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvSure = view.findViewById(R.id.tv_sure);
                        final EditText et_name = view.findViewById(R.id.et_name);
                        final EditText et_code = view.findViewById(R.id.et_code);

                        // setOnClickListener makes llMr clickable even with a null listener, so
                        // taps inside it are consumed there and do not reach rlContent's dismiss
                        // handler.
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
                                // The inputs are read after dismiss. The captured EditText objects
                                // still hold the text that was entered.
                                mDelWindow.dismiss();

                                String name = et_name.getText().toString();
                                String code = et_code.getText().toString();
                                // getAddShip receives id before type, but it passes type before id
                                // to MineManager.
                                getAddShip(id, type, name, code);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        View view1 = View.inflate(getActivity(), R.layout.fragment_publish_goods, null);
        if (null == mDelWindow || !mDelWindow.isShowing()) {
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
        }
    }

    private void getAddShip(String id, String type, String name, String code) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
            progressDialog.show();
        }

        // Uses the same threading as getGoodsList: the request runs on a new thread and both
        // callbacks run on the main thread.
        MineManager.getInstance().getAddShip(type, id, name, code).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {

            @Override
            public void call(NetResult netResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (netResult.getCode() == 1) {
                    // On success the whole setup runs again, reloading from page 0.
                    start = 0;
                    initMembers();
                } else {
                    // On a code other than 1, the server's message is shown and the list is left
                    // as it is.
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
                ToastUtils.showShort("\u5220\u9664\u5546\u54c1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");
            }
        });
    }


    /**
     * Holds a reference to the list passed to setData rather than its own copy. Items appended to
     * topList appear after notifyDataSetChanged.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetOrderListData> list;

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(MyAdapter.ViewHolder.this, itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_sale_item_layout, parent, false);
            return new ViewHolder(v);
        }

        private void setData(List<NetOrderListData> list) {
            this.list = list;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            NetOrderListData data = list.get(position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first setData call, and also when page 0 came back with a null
            // list.
            return list == null ? 0 : list.size();
        }
    }
}
