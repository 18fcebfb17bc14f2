/*
 * Shows two pages, built from LikeTopFragment and LikeVideoFragment, in a pager that the children
 * of a tab strip switch between. Each tab child is tagged with its index and calls changePage on
 * click. changePage moves the pager without animation and swaps the selected and unselected
 * styling between the old and new tab. curPage records the selection and survives recreation
 * through the saved state.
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
import com.renvitra.meiye.fragment.mine.LikeTopFragment;
import com.renvitra.meiye.fragment.mine.LikeVideoFragment;
import com.renvitra.meiye.views.CustomViewPager;

import java.util.ArrayList;

public class LikeActivity extends AppCompatActivity {

    ImageView mBack;//返回
    CustomViewPager customViewPager;
    LinearLayout tabLayout;

    /**
     * Index of the selected tab and page; it starts at 0, the first tab.
     */
    private int curPage;

    private ArrayList<Fragment> fragmentList;
    private Fragment likeTopFragment;
    private Fragment likeVideoFragment;

    private MyFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        ButterKnife.bind(this);

        // Tab order in the layout must match fragment order, because a child's index is used
        // directly as its page index.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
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

        fragmentList = new ArrayList<>();
        likeTopFragment = new LikeTopFragment();
        likeVideoFragment = new LikeVideoFragment();
        fragmentList.add(likeTopFragment);
        fragmentList.add(likeVideoFragment);
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        customViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both pages alive while switching.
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


    public void changePage(int curPosition) {
        // Selecting the current tab again does nothing. The old tab is found through curPage, so
        // it is restyled before curPage moves; e.g. going from 0 to 1, child 0 gets the unselected
        // look and then child 1 the selected one.
        if (curPage != curPosition) {
            customViewPager.setCurrentItem(curPosition, false);
            // Each tab child is cast to TextView, so the strip may hold only TextViews.
            TextView preChild = (TextView) tabLayout.getChildAt(curPage);
            preChild.setTextColor(getResources().getColor(R.color.color_main));
            preChild.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));
            curPage = curPosition;
            TextView curChild = (TextView) tabLayout.getChildAt(curPosition);
            curChild.setTextColor(getResources().getColor(R.color.color_white));
            curChild.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));
        }
    }


    void getBack() {
        onBackPressed();
    }


    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position, so after recreation the restored fragments are shown instead of
            // the new ones in fragmentList.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
