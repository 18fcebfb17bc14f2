/*
 * Lists the party organisations the user follows. Each onResume calls getFriends, which asks
 * MineManager for the whole organisation list with an empty keyword, keeps only entries marked
 * attended and hands them to MyAdapter. An empty result shows the placeholder instead. Tapping a
 * row opens PartyDetailsActivity with that row's partyId, and coming back triggers a reload. The
 * progressDialog field is shared across loads, so a reload started while one is pending reuses the
 * same dialog.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.mine.NetPartyDetails;
import com.renvitra.business.net.mine.NetPartyResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//好友列表：我关注的党组织
public class FriendListActivity extends AppCompatActivity {

    ImageView mBack;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Attached once in onCreate; each load swaps its list and notifies it.
     */
    private MyAdapter mAdapter;
    /**
     * Non-null while a load's dialog is up; the callbacks null it so the next load creates a fresh
     * one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        // The adapter starts with no list and reports zero items, so the screen stays blank until
        // the first load.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyAdapter();
        mRecycle.setAdapter(mAdapter);
    }

    /**
     * onResume also runs right after onCreate, so it performs the first load as well as the
     * reloads after returning from a detail page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 在详情页取消关注后回来，列表要重新加载
        getFriends();
    }

    void getBack() {
        onBackPressed();
    }

    //获取关注的党组织：空关键词搜索全部，只留下已关注的
    private void getFriends() {
        // A dialog is created only when none is held, so a reload started before the previous one
        // answers reuses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getPartyList("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetPartyResult>() {
                    @Override
                    public void call(NetPartyResult netPartyResult) {
                        // Both callbacks dismiss and clear the dialog first, so it leaves the
                        // screen whatever the outcome.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        if (netPartyResult.getCode() == 1) {
                            List<NetPartyDetails> friends = new ArrayList<>();
                            // A null data list counts as empty. Example: five organisations
                            // returned, two with isAttended true, gives two rows; if none is
                            // followed, rl_empty shows.
                            if (netPartyResult.getData() != null) {
                                for (NetPartyDetails details : netPartyResult.getData()) {
                                    if (details.isAttended()) {
                                        friends.add(details);
                                    }
                                }
                            }
                            // The filtered list replaces the old one outright rather than being
                            // merged, so an organisation unfollowed on the detail page disappears.
                            mAdapter.setData(friends);
                            mAdapter.notifyDataSetChanged();
                            mRlEmpty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showShort(netPartyResult.getMessage());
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
                    }
                });
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<NetPartyDetails> list;

        /**
         * Stores the reference as is; the caller must call notifyDataSetChanged afterwards.
         */
        private void setData(List<NetPartyDetails> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friend_item_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final NetPartyDetails details = list.get(i);
            viewHolder.tv_name.setText(details.getPartyName());
            viewHolder.tv_desc.setText(details.getDesc());
            // Rows are recycled, so a row without a photo clears its image; otherwise it would
            // keep the picture of the item it held before.
            if (details.getPhotoUrl() != null && !details.getPhotoUrl().equals("")) {
                ImageLoader.loadImage(viewHolder.iv_pic, Constant.BASEPIC + details.getPhotoUrl());
            } else {
                viewHolder.iv_pic.setImageDrawable(null);
            }
            // The listener is set on every bind, so a recycled row opens the organisation it now
            // shows, not the one it first held.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FriendListActivity.this, PartyDetailsActivity.class);
                    intent.putExtra("partyId", details.getPartyId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until setData is first called.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_pic;
            TextView tv_name;
            TextView tv_desc;
            TextView tv_attention;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // 行布局与添加好友共用，这里都是已关注的，不显示关注按钮
                tv_attention.setVisibility(View.GONE);
            }
        }
    }
}
