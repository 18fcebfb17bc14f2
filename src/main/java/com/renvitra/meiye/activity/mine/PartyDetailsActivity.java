/*
 * Shows one party's profile (avatar, like/follow/fan counts, name, description) above a two-page
 * pager of top and video lists, and lets the user follow or unfollow that party. onCreate binds
 * the views, wires the tab strip to changePage, builds both fragments for the partyId from the
 * intent, and calls initMembers. initMembers fetches the profile on a new thread and hands a
 * successful result to initViews on the main thread. getDone picks add or cancel from details and
 * calls setParty, which flips the local attended flag and button text when the server accepts. The
 * current tab index is saved and restored across recreation, and both requests share one
 * progress-dialog field.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.mine.NetPartyInfoDetails;
import com.renvitra.business.net.mine.NetPartyInfoResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.fragment.mine.PartyTopFragment;
import com.renvitra.meiye.fragment.mine.PartyVideoFragment;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.views.CustomViewPager;
import com.renvitra.meiye.views.RoundImageView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PartyDetailsActivity extends AppCompatActivity {
    /**
     * These view fields are package-private so the generated ViewBinder can assign them during
     * ButterKnife.bind; they are null before that call.
     */
    ImageView mBack;//返回
    RoundImageView mLogo;//头像
    TextView mTvLike;//赞
    TextView mTvAttention;//关注
    TextView mTvFan;//粉丝
    TextView mTvDone;//关注
    TextView mTvUserName;//用户名
    TextView mTvDesc;//自我说明
    CustomViewPager customViewPager;
    LinearLayout tabLayout;
    /**
     * Feeds the pager from fragmentList; it is created only after fragmentList is filled.
     */
    private MyFragmentAdapter adapter;
    private ArrayList<Fragment> fragmentList;
    private Fragment partyTopFragment,partyVideoFragment;
    /**
     * Index shared by the tab strip and the pager; it starts at 0, so the layout must style tab 0
     * as selected.
     */
    private int curPage;
    /**
     * Taken from the "partyId" intent extra and passed to both fragments and both requests;
     * getStringExtra gives null when the extra is absent.
     */
    private String partyId;
    /**
     * Null means no dialog is showing; each request creates one only when this is null, and its
     * callbacks reset it to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until the first successful fetch; getDone and setParty read its attended flag.
     */
    private NetPartyInfoDetails details;//信息详情
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_party_details);
        // Must run before the tab loop below, because tabLayout and customViewPager are null until
        // bound.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        partyId = getIntent().getStringExtra("partyId");
        // Each tab child is tagged with its own index and its listener reads that tag back;
        // tapping the second child, tagged 1, calls changePage(1).
        for (int i=0;i<tabLayout.getChildCount();i++){
            View child = tabLayout.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) child.getTag();
                    changePage(position);
                }
            });
        }
        //加载fragment
        fragmentList = new ArrayList<>();
        // Both fragments get the same partyId so their lists belong to this party.
        partyTopFragment = new PartyTopFragment(partyId);
        partyVideoFragment = new PartyVideoFragment(partyId);
        fragmentList.add(partyTopFragment);
        fragmentList.add(partyVideoFragment);
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        customViewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are pages (two) keeps both fragments alive, so
        // switching tabs does not rebuild either one.
        customViewPager.setOffscreenPageLimit(adapter.getCount());
        // Starts the profile fetch; the header views stay empty until it succeeds.
        initMembers();
        // A recreated screen selects the tab it had, whose page the pager restores.
        if (savedInstanceState != null) {
            changePage(savedInstanceState.getInt("curPage"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab so onCreate can reselect it after recreation.
        outState.putInt("curPage", curPage);
    }
    //选择切换
    public void changePage(int curPosition) {
        // Does nothing when the requested tab is already current, so a restored index of 0 or a
        // repeat tap changes nothing. For curPage 0 and curPosition 1, the pager jumps to page 1
        // without animation, child 0 gets color_main on the unselected background, curPage becomes
        // 1, and child 1 gets white on the selected background. Every tab child must be a TextView
        // because of the casts.
        if (curPage!=curPosition){
            customViewPager.setCurrentItem(curPosition,false);
            TextView preChild = (TextView)tabLayout.getChildAt(curPage);
            preChild.setTextColor(getResources().getColor(R.color.color_main));
            preChild.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
            curPage = curPosition;
            TextView curChild = (TextView)tabLayout.getChildAt(curPosition);
            curChild.setTextColor(getResources().getColor(R.color.color_white));
            curChild.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        }
    }
    //初始化顶部
    private void initMembers(){
        // Reuses a dialog that is already showing instead of stacking a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn runs the request on a new thread and observeOn delivers both callbacks on
        // the main thread, where the views and the dialog may be touched.
        MineManager.getInstance().getPartyInfo(partyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetPartyInfoResult>() {
                               @Override
                               public void call(NetPartyInfoResult netPartyInfoResult) {
                                   // Dismissing and nulling the field lets the next request create
                                   // a fresh dialog.
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   // Code 1 counts as success; only then is details set and the
                                   // header filled.
                                   if (netPartyInfoResult.getCode() == 1) {
                                       details = netPartyInfoResult.getData();
                                       initViews();
                                   } else {
                                       // Any other code leaves details unchanged and shows the
                                       // server's message.
                                       ToastUtils.showShort(netPartyInfoResult.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a failed request the dialog is cleared the same way, and
                                // details stays as it was.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("获取数据失败，请检查网络状态");
                            }
                        });
    }
    //设置Views
    private void initViews() {
        ImageLoader.loadImage(mLogo,Constant.BASEPIC + details.getPhotoUrl());
        mTvLike.setText(details.getbLikedNum());
        mTvAttention.setText(details.getAttendNum());
        mTvFan.setText(details.getFansNum());
        // The button offers the opposite of the current state: "取消关注" when already followed, "关注"
        // when not.
        if(details.isAttended()){
            mTvDone.setText("取消关注");
        }else{
            mTvDone.setText("关注");
        }
        mTvUserName.setText(details.getPartyName());
        mTvDesc.setText(details.getDesc());
    }

    //关注或取消关注 attend
    void getDone(){
        // 详情尚未加载时不处理
        if (details == null) {
            return;
        }
        // The current follow state decides the request type: "cancel" when followed, "add" when
        // not.
        if(details.isAttended()){
            setParty("cancel");
        }else{
            setParty("add");
        }
    }
    /**
     * Sends type with partyId to getAddParty and uses the same dialog and threading rules as
     * initMembers.
     */
    private void setParty(String type){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getAddParty(partyId,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                               @Override
                               public void call(NetResult netResult) {
                                   if (progressDialog != null && progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                       progressDialog = null;
                                   }
                                   // On success the local flag and button text are flipped in
                                   // place rather than refetched.
                                   if (netResult.getCode() == 1) {
                                       ToastUtils.showShort("操作成功");
                                       if(details.isAttended()){
                                           details.setAttended(false);
                                           mTvDone.setText("关注");
                                       }else{
                                           details.setAttended(true);
                                           mTvDone.setText("取消关注");
                                       }
                                   } else {
                                       ToastUtils.showShort(netResult.getMessage());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // On failure the follow state and button text are left as they
                                // were.
                                ToastUtils.showShort("操作失败，请检查网络状态");
                            }
                        });
    }
    //返回
    void getBack(){
        onBackPressed();
    }
    /**
     * Serves pages by position straight from fragmentList, so page 0 is the top list and page 1
     * the video list.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
