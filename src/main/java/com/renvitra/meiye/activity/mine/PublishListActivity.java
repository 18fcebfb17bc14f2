/*
 * Shows the user's published items as two pages, top and video, in a pager switched by a tab
 * strip. onCreate binds the views, tags each tab child with its index, builds both fragments and
 * keeps them alive offscreen. changePage moves the pager and restyles the old and new tabs, and
 * the selected index is saved and restored across recreation.
 */
package com.renvitra.meiye.activity.mine;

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

import com.renvitra.meiye.R;
import com.renvitra.meiye.fragment.mine.PublishTopFragment;
import com.renvitra.meiye.fragment.mine.PublishVideoFragment;
import com.renvitra.meiye.views.CustomViewPager;

import java.util.ArrayList;

/**
 * 已发布列表
 */
public class PublishListActivity extends AppCompatActivity {
    ImageView mBack;//返回
    CustomViewPager customViewPager;
    LinearLayout tabLayout;
    private MyFragmentAdapter adapter;
    private ArrayList<Fragment> fragmentList;
    private Fragment topFragment,videoFragment;
    /**
     * Index shared by the tab strip and the pager; it starts at 0, so the layout must show tab 0
     * as selected.
     */
    private int curPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_list);
        ButterKnife.bind(this);
        // Tags each tab child with its index so the listener can read it back; a tap on the child
        // tagged 1 calls changePage(1).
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
        // Unlike the party screen, these fragments take no id.
        topFragment = new PublishTopFragment();
        videoFragment = new PublishVideoFragment();
        fragmentList.add(topFragment);
        fragmentList.add(videoFragment);
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        customViewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count (two) keeps both fragments alive between tab
        // switches.
        customViewPager.setOffscreenPageLimit(adapter.getCount());
        // A recreated screen selects the tab it had, whose page the pager restores.
        if (savedInstanceState != null) {
            changePage(savedInstanceState.getInt("curPage"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curPage", curPage);
    }
    //选择切换
    public void changePage(int curPosition) {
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
    //返回
    void getBack(){
        onBackPressed();
    }
    /**
     * Returns pages straight from fragmentList, so its size sets the number of pages.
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
