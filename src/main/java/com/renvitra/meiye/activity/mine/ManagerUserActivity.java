/*
 * Shows the list of managed user accounts and lets the user switch an account between ACTIVE and
 * INACTIVE. onCreate binds the views and makes one adapter, and every onResume calls initMembers
 * to fetch the list on a new thread and handle the result on the main thread. A non-empty
 * successful result fills the RecyclerView; an empty, failed or errored one shows the empty
 * placeholder instead. A row's edit view opens a confirm popup, and confirming calls editStatus,
 * whose success reloads the list through initMembers. Both requests share progressDialog: a
 * callback dismisses it and sets it to null, so the next request builds its own.
 */
package com.renvitra.meiye.activity.mine;

import android.app.AlertDialog;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetManagerUserDetails;
import com.renvitra.business.net.mine.NetManagerUserResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.CommonPopupWindow;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ManagerUserActivity extends AppCompatActivity {

    /**
     * These four are package-private because the generated binder assigns them directly during
     * ButterKnife.bind in onCreate.
     */
    ImageView mBack;
    TextView mTvAdd;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Built once in onCreate and reused; each non-empty load hands it a new list.
     */
    private MyAdapter myAdapter;
    /**
     * Non-null while a request's loading dialog is up; the request's callbacks dismiss it and
     * reset it to null.
     */
    private ProgressDialog progressDialog;
    private List<NetManagerUserDetails> detailsList;
    /**
     * Holds the most recent popup so that its own button listeners can dismiss it.
     */
    private CommonPopupWindow mShowWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_user);
        ButterKnife.bind(this);
        myAdapter = new MyAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initMembers();
    }

    private void initMembers() {
        // A new loading dialog is made only when none is recorded, so an earlier request's dialog
        // is not stacked under a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ManagerUserActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        RecyclerView.LayoutManager lm = new LinearLayoutManager(ManagerUserActivity.this);
        mRecycle.setLayoutManager(lm);
        // The request runs on a new thread, and results are delivered on the main thread so that
        // both callbacks can change views.
        MineManager.getInstance().getUserList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetManagerUserResult>() {
                    @Override
                    public void call(NetManagerUserResult netManagerUserResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        // Code 1 means success; for any other code the server's message is shown
                        // in a toast and the placeholder replaces the list.
                        if (netManagerUserResult.getCode() == 1) {
                            // Null data and an empty list are handled alike: with 0 users,
                            // rl_empty becomes visible and the recycler is hidden.
                            if (netManagerUserResult.getData() != null && netManagerUserResult.getData().size() > 0) {
                                mRlEmpty.setVisibility(View.GONE);
                                mRecycle.setVisibility(View.VISIBLE);
                                detailsList = netManagerUserResult.getData();
                                // setData does not notify the adapter, so setting the adapter
                                // again right after makes the RecyclerView lay out every row from
                                // the new list.
                                myAdapter.setData(detailsList);
                                mRecycle.setAdapter(myAdapter);
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mRecycle.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(netManagerUserResult.getMessage());
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mRecycle.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Bound to iv_back by the generated binder.
     */
    void getBack() {
        onBackPressed();
    }

    /**
     * Bound to tv_add; when AddUserActivity finishes, onResume reloads the list.
     */
    void getAdd() {
        startActivity(new Intent(ManagerUserActivity.this, AddUserActivity.class));
    }

    /**
     * An inner class, so that row clicks can call the activity's showPopWindow.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetManagerUserDetails> list;

        /**
         * Stores the reference only; the caller has to set or refresh the adapter for the change
         * to appear.
         */
        private void setData(List<NetManagerUserDetails> list) {
            this.list = list;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_item_layout, parent, false);
            return new MyAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // The item is captured per bind, and each rebind replaces the listener, so a recycled
            // holder acts on the item it now shows.
            final NetManagerUserDetails details = list.get(position);
            holder.tv_name.setText(details.getLoginName());
            holder.tv_status.setText(details.getStatusName());
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopWindow(details.getId(),details.getStatus());
                }
            });
        }


        @Override
        public int getItemCount() {
            // Before the first successful load the list is null, which gives zero rows.
            return list == null ? 0 : list.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_status;
            TextView tv_edit;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Builds a full-screen popup with the background dimmed to half and wires its controls to
     * toggle one account's status.
     */
    private void showPopWindow(final String id,final String status) {
        mShowWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_delete)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llMR = view.findViewById(R.id.ll_content);
                        TextView tvSure = view.findViewById(R.id.tv_sure);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        String newStatus;//转换失效或启用
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        // Only the exact string ACTIVE becomes INACTIVE; INACTIVE or any other
                        // value becomes ACTIVE.
                        if (status.equals("ACTIVE")) {
                            tvContent.setText("是否修改为无效账号");
                            newStatus = "INACTIVE";
                        } else {
                            tvContent.setText("是否修改为有效账号");
                            newStatus = "ACTIVE";
                        }
                        // setOnClickListener makes the view clickable even with a null listener,
                        // so taps on the dialog body are consumed here and never reach
                        // rl_contenet's dismiss listener.
                        llMR.setOnClickListener(null);
                        // A tap on the dimmed area around the dialog closes it with no change.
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
                        final String finalNewStatus = newStatus;
                        // Confirming closes the popup first, then sends the toggled status for
                        // this row's id.
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShowWindow.dismiss();
                                editStatus(id, finalNewStatus);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create();
        // Serves only as the anchor view passed to showAtLocation; the popup is centred with zero
        // offsets.
        View mView = View.inflate(ManagerUserActivity.this, R.layout.activity_manager_user, null);
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sends the new status for one account; success reloads the whole list, and failure leaves the
     * list as it is.
     */
    private void editStatus(String id, String status) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ManagerUserActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        MineManager.getInstance().getEditStatus(id,status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // Resetting to null here lets the initMembers call below create and
                            // show its own loading dialog.
                            progressDialog=null;
                        }
                        if (netResult.getCode()==1){
                            ToastUtils.showShort("修改成功");
                            initMembers();
                        }else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog=null;
                        }
                        ToastUtils.showShort("修改账号状态失败，请检查网络状态");
                    }
                });
    }
}
