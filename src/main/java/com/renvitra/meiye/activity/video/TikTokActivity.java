/*
 * Shows the videos handed over by the caller as full-screen pages that swipe vertically, starting
 * at the given index. The activity keeps the selected page in current. Page changes, onResume and
 * onPause all call play, which walks the pages attached to the pager's inner RecyclerView and
 * starts only the one at that position. The adapter binds each page's text, thumbnail and video
 * path. Its like button goes through getLike, which asks VideoManager and raises the shown count
 * on success.
 */
package com.renvitra.meiye.activity.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Vertical pager over the videos of the caller's list (extras "listobj" and "index"); only the
 * current page plays.
 */
public class TikTokActivity extends AppCompatActivity {

    // Views are bound by TikTokActivity$$ViewBinder
    ImageView mBack;
    ViewPager2 mVpVideo;

    /**
     * Null when the intent carries no list; the adapter then reports zero pages.
     */
    private List<NetVideoListDetails> videoList;
    /**
     * Adapter position of the selected page. MyAdapter.onViewAttachedToWindow reads it too.
     */
    private int current;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok);
        ButterKnife.bind(this);
        // Unchecked cast: the extra must hold a serializable List of NetVideoListDetails.
        videoList = (List<NetVideoListDetails>) getIntent().getSerializableExtra("listobj");
        current = getIntent().getIntExtra("index", 0);

        myAdapter = new MyAdapter();
        mVpVideo.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mVpVideo.setAdapter(myAdapter);
        // Jumps without animation, so the caller's chosen video is the first one shown instead of
        // scrolling past the ones before it.
        mVpVideo.setCurrentItem(current, false);
        mVpVideo.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // current is updated before play, so the attach hook in MyAdapter agrees with the
                // page that plays.
                current = position;
                play(current);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the selected page when the screen returns. On first start the pages may not be
        // laid out yet, so onViewAttachedToWindow also starts the current one.
        play(current);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // -1 is not a valid item position, so every bound page pauses while the activity is
        // hidden.
        play(-1);
    }

    /**
     * Starts the video of the page at position and pauses the others on screen.
     */
    private void play(int position) {
        // ViewPager2 holds its pages in a RecyclerView as its first child. Only pages attached to
        // it are visited.
        RecyclerView recyclerView = (RecyclerView) mVpVideo.getChildAt(0);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder.getAdapterPosition() == position) {
                holder.video_view.start();
            } else {
                holder.video_view.pause();
            }
        }
    }

    private String likeText(NetVideoListDetails details) {
        return "点赞 " + likeCount(details);
    }

    private int likeCount(NetVideoListDetails details) {
        try {
            // A null or non-numeric like count counts as 0. For example, "abc" shows as 点赞 0, and
            // a successful like then stores "1".
            return Integer.parseInt(details.getLikeNum());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * On success the shown count goes up by one; a refused like shows the server's message.
     */
    private void getLike(final NetVideoListDetails details, final MyAdapter.ViewHolder holder, final int position) {
        // The request runs on a new thread and its result arrives on the main thread, where the
        // views may be changed.
        VideoManager.getInstance().getLikeVideo(details.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        if (netResult.getCode() == 1) {
                            // The count is raised locally from the stored value, for example "12"
                            // becomes "13" and the label reads 点赞 13.
                            details.setLikeNum(String.valueOf(likeCount(details) + 1));
                            // The holder may have been recycled for another page while the request
                            // ran. Its text changes only if it still shows the liked position;
                            // otherwise the raised count appears at the next bind.
                            if (holder.getAdapterPosition() == position) {
                                holder.tv_like.setText(likeText(details));
                            }
                            ToastUtils.showShort("点赞成功");
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showShort("点赞失败，请检查网络状态");
                    }
                });
    }

    void getBack() {
        onBackPressed();
    }

    /**
     * One full page per video: the player, the item_tiktok_list card and the like button.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_page, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final NetVideoListDetails details = videoList.get(position);
            holder.tv_title.setText(details.getTitle());
            holder.tv_name.setText(details.getAuthorName());
            holder.tv_like.setText(likeText(details));
            // Holders are reused, so the thumbnail is shown again on every bind. It is hidden only
            // once this page's video is prepared.
            holder.iv_thumb.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.iv_thumb, Constant.BASEPIC + details.getPicUrl());

            // 文件名要拼上下载地址，完整地址直接播放
            String url = details.getPlayUrl();
            if (url != null && !url.equals("")) {
                // A bare file name is joined to Constant.BASEPIC, e.g. "a.mp4" becomes BASEPIC +
                // "a.mp4". A value starting with "http" is used as is.
                if (!url.startsWith("http")) {
                    url = Constant.BASEPIC + url;
                }
                holder.video_view.setVideoPath(url);
            }
            holder.video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping keeps a page playing for as long as it stays selected.
                    mp.setLooping(true);
                    holder.iv_thumb.setVisibility(View.GONE);
                }
            });
            holder.tv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one this holder was bound with. getLike compares it with the
                    // holder's position when the reply arrives.
                    getLike(details, holder, position);
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Starts a page that becomes attached while already selected. This covers the first
            // page shown when play ran before any page existed.
            if (holder.getAdapterPosition() == current) {
                holder.video_view.start();
            }
        }

        @Override
        public int getItemCount() {
            return videoList == null ? 0 : videoList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            VideoView video_view;
            ImageView iv_thumb;
            TextView tv_title;
            TextView tv_name;
            TextView tv_like;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
