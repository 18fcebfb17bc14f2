/*
 * Shows the user's saved addresses in a list and lets each one be deleted or opened for editing.
 * When the screen is launched with a non-empty "select" extra, tapping a row instead returns that
 * address to the caller. onResume reloads the list through MineManager each time the screen comes
 * back, so any change made while away shows on return. Deleting goes through a confirmation popup
 * and then a delete request, and success triggers the same reload. Loading and deleting share one
 * progressDialog field, and both requests run on a new thread and deliver their results on the
 * main thread.
 */
package com.renvitra.meiye.activity.mine;

import android.annotation.SuppressLint;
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
import com.renvitra.business.net.mine.NetAreaListData;
import com.renvitra.business.net.mine.NetAreaListResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.CommonPopupWindow;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddressActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate, and the binder also sends back-icon and add-label
     * clicks to the two methods below.
     */
    ImageView mBack;
    RecyclerView mRecycle;
    TextView mTvAdd;

    void getBack(){
        onBackPressed();
    }

    /**
     * Opens the editor with an empty "id" extra, whereas a row's edit button passes that row's own
     * id.
     */
    void getAdd(){
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra("id","");
        startActivity(intent);
    }

    /**
     * Created once in onCreate but attached to mRecycle only after a successful load, so a failed
     * first load leaves the list with no adapter and nothing shown.
     */
    private MyAdapter mAdapter;
    /**
     * Null means no dialog is up, and each method creates one only when it is null. This lets a
     * delete hand its dialog over to the reload that follows it.
     */
    private ProgressDialog progressDialog;
    /**
     * Non-null and non-empty turns on pick mode, in which a row tap returns the row's data;
     * otherwise a row tap does nothing.
     */
    private String select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        select = getIntent().getStringExtra("select");
        mAdapter = new MyAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the screen resumes,
        // including after returning from the editor.
        initMembers();
    }

    /**
     * 加载地址列表
     */
    private void initMembers() {
        // A new layout manager is set on every reload; the RecyclerView simply takes the
        // replacement.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // The request is made on a new thread, and both callbacks run on the main thread, so they
        // may touch the dialog and the views.
        MineManager.getInstance().getAddressList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).
                subscribe(new Action1<NetAreaListResult>() {
                    @Override
                    public void call(NetAreaListResult netAreaListResult) {
                        if (progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 is the success value. Any other code shows the server's message
                        // and leaves the list as it was.
                        if (netAreaListResult.getCode() == 1){
                            mAdapter.setData(netAreaListResult.getData());
                            // setData sends no change notice, so setting the adapter again is what
                            // makes the list rebuild from the new data.
                            mRecycle.setAdapter(mAdapter);
                        }else {
                            ToastUtils.showShort(netAreaListResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取地址列表失败，请检查网络状态");
                    }
                });
    }

    /**
     * Kept in a field so the click listeners built inside the popup can dismiss it. A new window
     * is built for each delete tap, holding the id of the row it came from.
     */
    private CommonPopupWindow mDelWindow;

    /**
     * 显示删除窗口
     */
    private void getPopDelete(final String id) {

        mDelWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_delete)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llContent = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvSure = view.findViewById(R.id.tv_sure);
                        TextView tvContent = view.findViewById(R.id.tv_content);
                        tvContent.setText("是否删除当前地址");
                        // Setting even a null listener makes the inner box clickable, so taps
                        // inside it are consumed and never reach the dismissing outer layout
                        // below.
                        llContent.setOnClickListener(null);
                        // Taps on the outer layout around the inner box close the popup without
                        // deleting anything.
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
                                // The window closes before the request starts; id is the one
                                // captured when that row's delete button was tapped.
                                mDelWindow.dismiss();

                                deleteAddress(id);
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置大小
                .create();
        // A fresh, unattached copy of this screen's layout, used only as the parent argument of
        // showAtLocation.
        @SuppressLint("InflateParams") View view1 = View.inflate(this, R.layout.activity_address, null);
        if (mDelWindow == null || !mDelWindow.isShowing()) {
            mDelWindow.setFocusable(true);
            mDelWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress(String id) {
        // If a load's dialog is still up, it is reused as is instead of a second one being
        // created.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        MineManager.getInstance().getDeleteAddress(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).
                subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        // On success the dialog is left up. initMembers finds progressDialog
                        // non-null and skips creating another, and the load's callback then
                        // dismisses it, so a single dialog spans both the delete and the reload.
                        if (netResult.getCode() == 1){
                            ToastUtils.showShort("删除地址成功");
                            initMembers();
                        }else {
                            if (progressDialog !=null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog !=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("删除地址失败，请检查网络状态");
                    }
                });
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_phone;
            TextView tv_addr;
            LinearLayout ll_delete;
            LinearLayout ll_editor;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Null until the first successful load, and getItemCount reports 0 items while it is null.
         */
        private List<NetAreaListData> list;

        private void setData(List<NetAreaListData> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_layout_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position indexes the list last passed to setData, which the adapter replaces but
            // never copies.
            final NetAreaListData details = list.get(position);
            holder.tv_name.setText(details.getRec_name());
            holder.tv_phone.setText(details.getMobile());
            // The parts are joined with no separator, so parts "A", "B", "C" and "D" show as
            // "ABCD".
            holder.tv_addr.setText(details.getProvinceName()+
                    details.getCityName()+
                    details.getCountryName()+
                    details.getStreet());
            // Holders are reused across rows, so all three listeners are set again on every bind,
            // each capturing this row's details.
            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPopDelete(details.getId());
                }
            });
            holder.ll_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                    intent.putExtra("id", details.getId());
                    startActivity(intent);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside pick mode a row tap does nothing.
                    if (select != null && !select.equals("")) {
                        Intent intent = getIntent();
                        // Not null here, because select was read from these same extras.
                        Bundle bundle = intent.getExtras();
                        bundle.putString("name",details.getRec_name());
                        bundle.putString("phone",details.getMobile());
                        bundle.putString("area",details.getProvinceName()+
                                details.getCityName()+
                                details.getCountryName()+
                                details.getStreet());
                        bundle.putString("addrId",details.getId());
                        // The caller gets back its own original extras plus name, phone, area (the
                        // same joined string shown in the row) and addrId.
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }
}
