/*
 * Hosts four tab fragments in R.id.fl_content and shows one at a time. Each tab click calls
 * showFragment with a fixed index. showFragment hides the others, then either creates the chosen
 * fragment and adds it with its tag, or shows it if it already exists, and colours the chosen tab.
 * curIndex is saved across recreation, and onCreate first takes back the fragments the
 * FragmentManager restored by tag, so none is added twice.
 */
package com.renvitra.meiye.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;
import com.renvitra.meiye.fragment.MyFragment;
import com.renvitra.meiye.fragment.PurchaseFragment;
import com.renvitra.meiye.fragment.TopFragment;
import com.renvitra.meiye.fragment.VideoFragment;

/**
 * 首页：头条、视频、商城、我的四个标签，一次显示一个fragment
 */
public class MainActivity extends AppCompatActivity {

    TextView mTvTop;
    TextView mTvVideo;
    TextView mTvPurchase;
    TextView mTvMine;

    /**
     * The order fixes the index of each tab: 0 top, 1 video, 2 purchase, 3 mine. This matches
     * newFragment and the tabs array in showFragment.
     */
    private static final String[] TAGS = {"top", "video", "purchase", "mine"};

    /**
     * Each fragment is added once, the first time its tab is chosen, and then only shown or
     * hidden, so its list and scroll position stay.
     */
    private Fragment[] fragments = new Fragment[TAGS.length];
    /**
     * -1 means nothing is shown yet, so the first showFragment call never returns early.
     */
    private int curIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // 界面重建时取回系统已恢复的fragment，避免重复添加
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // A fresh start opens tab 0. After recreation the saved index is used, and because
        // curIndex is back at -1, showFragment runs fully and hides every restored fragment that
        // is not chosen.
        showFragment(savedInstanceState == null ? 0 : savedInstanceState.getInt("index", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", curIndex);
    }

    void getTop() {
        showFragment(0);
    }

    void getVideo() {
        showFragment(1);
    }

    void getPurchase() {
        showFragment(2);
    }

    void getMine() {
        showFragment(3);
    }

    /**
     * 显示第index个标签的fragment，隐藏其它的
     */
    private void showFragment(int index) {
        if (index == curIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        // Only a fragment that was never created or restored is added. For example, the first
        // click on video gives index 1, which adds VideoFragment under the tag "video"; a later
        // click only shows it.
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            ft.add(R.id.fl_content, fragments[index], TAGS[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        curIndex = index;

        TextView[] tabs = {mTvTop, mTvVideo, mTvPurchase, mTvMine};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.color_main) : Color.parseColor("#999999"));
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new TopFragment();
            case 1:
                return new VideoFragment();
            case 2:
                return new PurchaseFragment();
            default:
                return new MyFragment();
        }
    }
}
