/*
 * Checks the video tab of MainActivity and the player it opens, against a fresh Server for each
 * test. Videos are published under the company login and approved under the admin login, then the
 * tab is opened with a click on tv_video and its RecyclerView read through count and row, with
 * StandIn.await waiting for each reply. Paging works in pages of ten rows: autoLoadmore appends
 * the next page, autoRefresh reloads page zero, and a search replaces the rows with matches.
 * Failure cases stop the server or go offline and check that rows survive and the failed page is
 * fetched again.
 */
package com.renvitra.meiye.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.video.TikTokActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

/** Videos: the approved list with search and paging, and the player opened at the tapped video. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Replaced when a test restarts the server, so tearDown stops the current instance.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int count(RecyclerView list) {
        // Returns -1 when no adapter is set, telling "never loaded" apart from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at position as the list's adapter makes it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        // Creating and binding a fresh holder reads a row without layout, even past what is on
        // screen.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    private static String title(View row) {
        // Reads the title text of a list row or a player page.
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void search(View screen, String text) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(text);
        // Fires the search action on the box as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void approvedVideosPagedSearchedAndTheTappedOnePlayedAndLiked() throws Exception {
        StandIn.login("meiye", "meiye123");
        // Ten are published and nine approved below, so 美睫教程10 stays in review.
        for (int i = 1; i <= 10; i++) {
            VideoManager.getInstance().getVideoPublish("", "美睫教程" + i, "video1.png", "video.mp4", "", "true").toBlocking().single();
        }
        StandIn.login("admin", "admin123");
        for (int i = 1; i <= 9; i++) {
            String id = server.db.find(server.db.videos, "title", "美睫教程" + i).s("id");
            assertEquals(1, VideoManager.getInstance().getCheckVideo("Approved", id, "").toBlocking().single().getCode());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_video));
        View tab = main.getSupportFragmentManager().findFragmentByTag("video").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        SmartRefreshLayout pull = tab.findViewById(R.id.sw_fresh);
        // Nine approved plus the two approved videos already in the db make 11: page 0 shows 10
        // newest first, row 9 the newer db video, and a load-more adds the older one.
        StandIn.await(() -> count(list) == 10);
        assertEquals("美睫教程9", title(row(list, 0)));
        assertEquals("头部按摩放松手法", title(row(list, 9)));
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> count(list) == 11);
        assertEquals("三分钟学会日常淡妆", title(row(list, 10)));

        search(tab, "按摩");
        StandIn.await(() -> count(list) == 1);
        assertEquals("头部按摩放松手法", title(row(list, 0)));
        search(tab, "美睫教程10");
        // The unapproved video is not found even by its exact title, so the list is empty.
        StandIn.await(() -> count(list) == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_empty).getVisibility());
        // Closes the search; the refresh after it brings back page 0 with 10 rows.
        StandIn.click(tab.findViewById(R.id.iv_close));
        assertTrue(pull.autoRefresh());
        StandIn.await(() -> count(list) == 10);

        // Row 1 is 美睫教程8; the started intent carries its position as "index".
        row(list, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("index", -1));
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, open).setup().get();
        // Idling the main looper lets ViewPager2 lay out and move to index 1 before pages are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = player.findViewById(R.id.vp_video);
        assertEquals(1, pager.getCurrentItem());
        // Child 0 of ViewPager2 is its inner RecyclerView; the holder at adapter position 1 is the
        // page shown.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("美睫教程8", title(page));

        // A like adds one; a second like by the same user is refused with the server's message.
        TextView like = page.findViewById(R.id.tv_like);
        StandIn.click(like);
        StandIn.await(() -> like.getText().toString().equals("点赞 1"));
        assertEquals("点赞成功", StandIn.toast());
        StandIn.click(like);
        StandIn.await(() -> "您已经点过赞了".equals(StandIn.toast()));
        assertEquals("点赞 1", like.getText().toString());
        // Only one like record is stored.
        assertEquals(1, server.db.likes.size());
    }

    @Test
    public void videoPagingAfterAFailedFirstLoadAndNoReplyAfterTheTabIsGone() throws Exception {
        // With the server stopped, the top tab's first load on start fails; the video tab's first
        // load then fails the same way.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        // Clears the first failure toast so the await below sees the video tab's own.
        ShadowToast.reset();
        StandIn.click(main.findViewById(R.id.tv_video));
        View tab = main.getSupportFragmentManager().findFragmentByTag("video").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        // A fresh server; the video tab and its list stay the same objects.
        server = StandIn.start();
        // With no list yet, the page a pull up brings (empty here) becomes the list.
        SmartRefreshLayout pull = tab.findViewById(R.id.sw_fresh);
        assertTrue(pull.autoLoadmore());
        // The pull-up asks for the second page, which with only the two approved videos in the db
        // is empty, so the list gets an adapter with 0 rows.
        StandIn.await(() -> count(list) == 0);

        // A failed load-more keeps the rows, and the next one brings the page that failed.
        StandIn.login("meiye", "meiye123");
        // Nine published and approved plus the two in the db make 11.
        for (int i = 1; i <= 9; i++) {
            VideoManager.getInstance().getVideoPublish("", "美睫教程" + i, "video1.png", "video.mp4", "", "true").toBlocking().single();
        }
        StandIn.login("admin", "admin123");
        for (int i = 1; i <= 9; i++) {
            String id = server.db.find(server.db.videos, "title", "美睫教程" + i).s("id");
            assertEquals(1, VideoManager.getInstance().getCheckVideo("Approved", id, "").toBlocking().single().getCode());
        }
        assertTrue(pull.autoRefresh());
        StandIn.await(() -> count(list) == 10);
        // Clears earlier toasts, which carry the same failure text.
        ShadowToast.reset();
        StandIn.offline();
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        // The failed load-more left the 10 rows in place.
        assertEquals(10, count(list));
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> count(list) == 11);
        // The retried load-more adds the single 11th row, the oldest db video, with newest still
        // on top.
        assertEquals("美睫教程9", title(row(list, 0)));
        assertEquals("三分钟学会日常淡妆", title(row(list, 10)));

        RecyclerView gone;
        // The video tab is opened and destroyed within a lock on server.db; the sleep and looper
        // idle afterwards let any late reply be handled.
        synchronized (server.db) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            StandIn.click(c.get().findViewById(R.id.tv_video));
            gone = c.get().getSupportFragmentManager().findFragmentByTag("video").getView().findViewById(R.id.recycler);
            c.pause().stop().destroy();
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // -1 shows no adapter was ever set on the destroyed tab's list.
        assertEquals(-1, count(gone));
    }
}
