/*
 * Presents goods management as two fragment pages, published and taken down, in a pager whose page
 * is chosen by tapping children of a tab strip. onCreate binds the views, fires a shop status
 * request, tags each tab with its index, then builds the fragment list that the inner adapter
 * serves. changePage moves the pager and swaps the selected and unselected tab styling, with
 * curPage as the only record of which tab is highlighted. The header buttons go back or open the
 * add-goods screen.
 */
package com.renvitra.meiye.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.renvitra.meiye.R;
import com.renvitra.meiye.fragment.mine.PublishGoodsFragment;
import com.renvitra.meiye.fragment.mine.SoldOutGoodsFragment;
import com.renvitra.meiye.views.CustomViewPager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//商品管理
public class ShopManagerActivity extends AppCompatActivity {

    ImageView mBack;
    TextView mTvAdd;

    CustomViewPager customViewPager;
    LinearLayout tabLayout;

    private ArrayList<Fragment> fragmentList;
    private Fragment publishGoodsFragment;
    private Fragment soldOutGoodsFragment;
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab counts as selected before any
     * tap.
     */
    private int curPage;
    private MyFragmentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        ButterKnife.bind(this);
        initStatus();

        // Each tab child carries its own index as a tag, so the listener maps, for example, a tap
        // on the second child (tag 1) to changePage(1).
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) child.getTag();
                    changePage(position);
                }
            });
        }

        // List order fixes the page index: 0 is published goods and 1 is taken-down goods,
        // matching the tab order.
        fragmentList = new ArrayList<>();
        publishGoodsFragment = new PublishGoodsFragment();       //已发布
        soldOutGoodsFragment = new SoldOutGoodsFragment();       //已下架
        fragmentList.add(publishGoodsFragment);
        fragmentList.add(soldOutGoodsFragment);

        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        customViewPager.setAdapter(adapter);
        // With two fragments the limit is 2, so both pages stay created and neither is rebuilt
        // when switching.
        customViewPager.setOffscreenPageLimit(adapter.getCount());
    }

    //页面切换
    public void changePage(int nextPage) {
        // Tapping the current tab again does nothing. The children at curPage and nextPage are
        // cast to TextView, so every child of the tab strip must be a TextView; the old tab is
        // restyled before curPage moves on.
        if (curPage != nextPage) {
            customViewPager.setCurrentItem(nextPage, false);

            TextView child = (TextView) tabLayout.getChildAt(curPage);
            child.setTextColor(getResources().getColor(R.color.color_main));
            child.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

            curPage = nextPage;
            TextView nextChild = (TextView) tabLayout.getChildAt(nextPage);
            nextChild.setTextColor(getResources().getColor(R.color.color_white));
            nextChild.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));

        }
    }


    /**
     * Reacts only to failure: a code other than 1 shows the server message and a thrown error
     * shows a network toast. Success leaves the screen as it is. The request runs on a new thread
     * and reports on the main thread.
     */
    private void initStatus() {
        //获取店铺状态
        MineManager.getInstance().getShopStatus().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {
            @Override
            public void call(NetResult netResult) {
                if (netResult.getCode() != 1) {
                    ToastUtils.showShort(netResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.showShort("获取商铺状态失败，请检查网络状态");
            }
        });
    }

    /**
     * getItem hands out the instances already held in fragmentList rather than creating new ones,
     * so the pages are the same objects the activity holds.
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

    void getAdd() {
        Intent intent = new Intent(this, AddGoodsActivity.class);
        // Opens the add-goods screen with an empty id extra.
        intent.putExtra("id", "");
        startActivity(intent);
    }

    void getBack() {
        onBackPressed();
    }
}
