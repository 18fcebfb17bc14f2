/*
 * Robolectric tests of PublishListActivity's headline and video tabs for the company user meiye,
 * against a Server started per test. Rejections are made as admin through the managers, and the
 * test then logs in as meiye, because the list shows the company's own items with their states.
 * popup and popupText read the latest popup window for the reject reason and the delete
 * confirmation. Row counts, tab access and offline loading reuse PersonTest's static helpers.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.mine.PublishListActivity;
import com.renvitra.meiye.activity.top.EditTopActivity;
import com.renvitra.meiye.activity.video.EditVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Server;

/** The company's published headlines and videos (PublishListActivity): states, reject reason, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class PublishedTest {

    /**
     * Started and stopped for each test. No login happens in setUp, so each test logs in itself.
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

    /** The view id of the latest popup window, or null. */
    private static View popup(int id) {
        // Returns null while no popup exists or the latest one is closed, so an await on popupText
        // can keep polling until the popup shows.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? null : w.getContentView().findViewById(id);
    }

    private static String popupText() {
        View v = popup(R.id.tv_content);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View row(PublishListActivity a, int tab, int i) {
        // PersonTest.tab lays out the list first, so the row exists.
        return PersonTest.tab(a, tab).getChildAt(i);
    }

    @Test
    public void companySeesWhyAHeadlineWasRejectedEditsAndDeletesOne() throws Exception {
        // Only admin can reject, so headline 12 is rejected with its reason before the login
        // switches to the company.
        StandIn.login("admin", "admin123");
        MineManager.getInstance().getCheckTop("Reject", "12", "图片不清晰").toBlocking().single();
        StandIn.login("meiye", "meiye123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_mine));
        StandIn.click(main.findViewById(R.id.rl_publish));
        PublishListActivity a = Robolectric.buildActivity(PublishListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The company has three headlines.
        StandIn.await(() -> PersonTest.rows(a, 0) == 3);

        // A passed headline keeps its reason view GONE.
        assertEquals("门店开业一周年，会员护理八折 审核通过 " + View.GONE, StandIn.text(row(a, 0, 0), R.id.tv_title) + " "
                + StandIn.text(row(a, 0, 0), R.id.tv_status) + " " + row(a, 0, 0).findViewById(R.id.tv_reason).getVisibility());
        assertEquals("审核不通过", StandIn.text(row(a, 0, 1), R.id.tv_status));
        // Tapping the reason of the rejected row shows the stored reason in a popup. tv_cancel
        // closes it.
        StandIn.click(row(a, 0, 1).findViewById(R.id.tv_reason));
        StandIn.await(() -> "图片不清晰".equals(popupText()));
        StandIn.click(popup(R.id.tv_cancel));

        StandIn.click(row(a, 0, 1).findViewById(R.id.tv_edit));
        // Edit passes the headline's id as a string extra.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditTopActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("12", edit.getStringExtra("id"));

        // The third row is headline 11. Its delete asks for confirmation in a popup, and tv_sure
        // sends the delete.
        StandIn.click(row(a, 0, 2).findViewById(R.id.tv_delete));
        assertEquals("是否删除当前头条", popupText());
        StandIn.click(popup(R.id.tv_sure));
        StandIn.await(() -> PersonTest.rows(a, 0) == 2);
        // byId returning null shows that the record left the server's table.
        assertEquals(null, server.db.byId(server.db.infos, "11"));
    }

    @Test
    public void companySeesWhyAVideoWasRejectedEditsAndDeletesOne() throws Exception {
        StandIn.login("admin", "admin123");
        // Video 22 is rejected with a reason while logged in as admin.
        VideoManager.getInstance().getCheckVideo("Reject", "22", "画面模糊").toBlocking().single();
        StandIn.login("meiye", "meiye123");
        // Opened directly, without the main screen.
        PublishListActivity a = Robolectric.buildActivity(PublishListActivity.class).setup().get();
        StandIn.click(((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(1));
        StandIn.await(() -> PersonTest.rows(a, 1) == 2);

        // The rejected video is listed first.
        assertEquals("头部按摩放松手法 审核不通过", StandIn.text(row(a, 1, 0), R.id.tv_title) + " " + StandIn.text(row(a, 1, 0), R.id.tv_status));
        assertEquals(View.GONE, row(a, 1, 1).findViewById(R.id.tv_reason).getVisibility());
        StandIn.click(row(a, 1, 0).findViewById(R.id.tv_reason));
        StandIn.await(() -> "画面模糊".equals(popupText()));
        StandIn.click(popup(R.id.tv_cancel));

        // A tap on the whole video row opens the editor. It passes the video object in listobj,
        // where headlines pass only an id.
        StandIn.click(row(a, 1, 0));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("22", ((NetVideoListDetails) edit.getSerializableExtra("listobj")).getId());

        // The second row is video 21.
        StandIn.click(row(a, 1, 1).findViewById(R.id.tv_delete));
        StandIn.click(popup(R.id.tv_sure));
        StandIn.await(() -> "删除短视频成功".equals(StandIn.toast()));
        assertEquals(1, PersonTest.rows(a, 1));
        assertEquals(null, server.db.byId(server.db.videos, "21"));
    }

    @Test
    public void publishedListsLoadMoreAfterAFailedFirstPage() throws Exception {
        StandIn.login("meiye", "meiye123");
        // Two failures: the first pages of both tabs.
        PublishListActivity a = PersonTest.openOffline(PublishListActivity.class, new Intent(), 2);
        PersonTest.pull(a, 0).autoLoadmore();
        PersonTest.pull(a, 1).autoLoadmore();
        // Load-more after the failed first pages leaves both tabs at 0.
        StandIn.await(() -> PersonTest.rows(a, 0) == 0 && PersonTest.rows(a, 1) == 0);

        // eleven headlines and videos: a failed load-more keeps the first ten, the next brings the eleventh
        PersonTest.copies(server, server.db.infos, "11", 8);
        // Three headlines plus 8 copies, and two videos plus 9 copies, make eleven in each tab.
        PersonTest.copies(server, server.db.videos, "21", 9);
        PersonTest.loadMoreFailsThenBringsTheFailedPage(a, 0, 1);
    }

    @Test
    public void recreatedPublishedListKeepsTheChosenTab() throws Exception {
        StandIn.login("meiye", "meiye123");
        ActivityController<PublishListActivity> c = Robolectric.buildActivity(PublishListActivity.class).setup();
        // Both tabs must have their adapters before the tab switch and recreate.
        StandIn.await(() -> PersonTest.tab(c.get(), 0).getAdapter() != null && PersonTest.tab(c.get(), 1).getAdapter() != null);
        StandIn.click(((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(1));
        c.recreate();
        ViewPager pager = c.get().findViewById(R.id.viewPager);
        // The recreated activity still shows tab 1. The click after it shows that the tabs still
        // switch pages.
        assertEquals(1, pager.getCurrentItem());
        StandIn.click(((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
    }
}
