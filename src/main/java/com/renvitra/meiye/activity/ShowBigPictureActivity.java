/*
 * Shows a list of pictures full screen in a ViewPager, opened at a chosen page; tapping any
 * picture closes the screen. onCreate reads the address list from the extra resId and the start
 * page from position. PicAdapter then builds one ImageView per page on demand and removes it when
 * the pager drops that page.
 */
package com.renvitra.meiye.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动浏览，点击图片关闭
 */
public class ShowBigPictureActivity extends AppCompatActivity {

    ViewPager mViewPager;

    /**
     * Full picture addresses, as the callers build them (Constant.BASEPIC + file name).
     */
    private ArrayList<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_picture);
        ButterKnife.bind(this);
        picList = getIntent().getStringArrayListExtra("resId");
        // A missing extra becomes an empty list, so getCount returns 0 and the pager shows nothing
        // instead of failing.
        if (picList == null) {
            picList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setAdapter(new PicAdapter());
        // ViewPager keeps the position inside 0..size-1, so a position past the list opens the last picture
        mViewPager.setCurrentItem(position, false);
    }

    class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, so an identity comparison matches a
            // view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowBigPictureActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImage(imageView, picList.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // PagerAdapter leaves adding the page view to the adapter, so without this addView the
            // page would stay blank; destroyItem removes the same view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
