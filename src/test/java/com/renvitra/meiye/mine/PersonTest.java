/*
 * Robolectric tests that drive the party details page and the likes page against a Server that
 * setUp starts and tearDown stops, with user lili registered and logged in before each test. Each
 * test builds activities, clicks their views, waits with StandIn.await until a condition on the
 * screen holds, then checks the row counts, the next started Intent, the toasts and the server's
 * db tables. The static helpers (tab, laidOut, rows, pull, openOffline, copies,
 * loadMoreFailsThenBringsTheFailedPage) are also called from PublishedTest, so a tab index there
 * means the same fragment index. Offline runs follow a fixed order: go offline, reset the toast
 * count, act, wait for the failure toasts, then come back online.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.mine.AddFriendActivity;
import com.renvitra.meiye.activity.mine.LikeActivity;
import com.renvitra.meiye.activity.mine.PartyDetailsActivity;
import com.renvitra.meiye.activity.top.TopDetailsActivity;
import com.renvitra.meiye.activity.video.TikTokActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Rec;
import stubserver.Server;

/** A person's party page (PartyDetailsActivity with its two tabs, attend and cancel) and likes (LikeActivity). */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    /**
     * Set in setUp and stopped in tearDown; tests read its db tables to check what the screens
     * sent.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // The server has to run first, because the registration and login calls below go to it.
        server = StandIn.start();
        // toBlocking().single() holds the test until the registration reply arrives, so the login
        // on the next line finds the account.
        LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "", "13912345678", "").toBlocking().single();
        StandIn.login("lili", "pass1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the tab-th page of a ViewPager host, laid out so that its rows exist. */
    static RecyclerView tab(FragmentActivity a, int tab) {
        // Fragments are taken by their index in the support fragment manager, so tab 0 and tab 1
        // follow the order in which the pager added them. The fragment's view must already exist.
        return laidOut(a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler));
    }

    static RecyclerView laidOut(RecyclerView r) {
        // getChildAt only returns rows after a layout pass, so this forces one at a fixed 1080 by
        // 1920 size. Only the rows that fit in that height become children.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    static int rows(FragmentActivity a, int tab) {
        RecyclerView.Adapter<?> adapter = tab(a, tab).getAdapter();
        // Returns -1 while no adapter is set, so "not loaded yet" (-1) differs from "loaded and
        // empty" (0). For example, party waits for rows >= 0 on both tabs.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static PartyDetailsActivity party(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume.
        PartyDetailsActivity p = Robolectric.buildActivity(PartyDetailsActivity.class, intent).setup().get();
        // The page counts as ready once the party name is filled and both tabs have adapters,
        // however many rows they hold.
        StandIn.await(() -> StandIn.text(p, R.id.tv_user_name).length() > 0 && rows(p, 0) >= 0 && rows(p, 1) >= 0);
        return p;
    }

    @Test
    public void partyPageShowsItsContentAndAttendsAndTheCountsFollow() throws Exception {
        // The controller is kept so that pause().resume() can later make the mine tab read the
        // follow count again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.click(main.get().findViewById(R.id.tv_mine));
        // Before any follow, the mine tab's count reads 0.
        StandIn.await(() -> "0关注".equals(StandIn.text(main.get(), R.id.tv_attention)));

        StandIn.click(main.get().findViewById(R.id.iv_add_friend));
        // The Intent that the add-friend button started is used to build the search screen.
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        EditText search = add.findViewById(R.id.et_search);
        search.setText("美业");
        // The search is sent through the IME search action, and the test then waits until exactly
        // one result row exists.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> laidOut(add.findViewById(R.id.recycler)).getChildCount() == 1);
        laidOut(add.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // This Intent opens party details. It is used again at the second visit, so both pages
        // show the same party.
        Intent open = shadowOf(add).getNextStartedActivity();

        PartyDetailsActivity p = party(open);
        // Name, fan count and button label are joined with spaces so that one assertion checks all
        // three.
        assertEquals("美业公司 0 关注", StandIn.text(p, R.id.tv_user_name) + " " + StandIn.text(p, R.id.tv_fan) + " " + StandIn.text(p, R.id.tv_done));
        assertEquals(3, rows(p, 0));
        // Only the row's ll_content reacts here. The started Intent opens TopDetailsActivity for
        // headline 13.
        tab(p, 0).getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent top = shadowOf(p).getNextStartedActivity();
        assertEquals(TopDetailsActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("13", top.getStringExtra("id"));
        // Clicking the second child of tabLayout switches to tab 1, the videos.
        StandIn.click(((android.view.ViewGroup) p.findViewById(R.id.tabLayout)).getChildAt(1));
        assertEquals(2, rows(p, 1));
        // Tapping the second video row passes the whole list and the tapped position, so "1 2 21"
        // means index 1, two videos, and id 21 for the second one.
        tab(p, 1).getChildAt(1).performClick();
        Intent video = shadowOf(p).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), video.getComponent().getClassName());
        List<?> videos = (List<?>) video.getSerializableExtra("listobj");
        assertEquals("1 2 21", video.getIntExtra("index", -1) + " " + videos.size() + " " + ((NetVideoListDetails) videos.get(1)).getId());

        // The click on tv_done makes the server store an attend. The label then switches to the
        // cancel text.
        StandIn.click(p.findViewById(R.id.tv_done));
        StandIn.await(() -> "取消关注".equals(StandIn.text(p, R.id.tv_done)));
        assertEquals("操作成功", StandIn.toast());
        assertEquals(1, server.db.attends.size());
        // Pausing and resuming the main screen makes it load the count again: 0 becomes 1.
        main.pause().resume();
        StandIn.await(() -> "1关注".equals(StandIn.text(main.get(), R.id.tv_attention)));

        // A fresh page for the same party reads the server's state: one fan and the cancel label.
        PartyDetailsActivity again = party(open);
        assertEquals("1 取消关注", StandIn.text(again, R.id.tv_fan) + " " + StandIn.text(again, R.id.tv_done));
        StandIn.click(again.findViewById(R.id.tv_done));
        StandIn.await(() -> "关注".equals(StandIn.text(again, R.id.tv_done)));
        // The second page's cancel removed the only attend.
        assertEquals(0, server.db.attends.size());
        // the first page still thinks it attends: its cancel gets the server's answer
        StandIn.click(p.findViewById(R.id.tv_done));
        StandIn.await(() -> "还没有关注".equals(StandIn.toast()));
        // A failed cancel leaves the button's label unchanged.
        assertEquals("取消关注", StandIn.text(p, R.id.tv_done));
    }

    @Test
    public void unknownPartyShowsTheServersAnswer() throws Exception {
        // Party 999 does not exist on the server, so the toast shows the server's error message.
        PartyDetailsActivity p = Robolectric.buildActivity(PartyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PartyDetailsActivity.class).putExtra("partyId", "999")).setup().get();
        StandIn.await(() -> "用户不存在".equals(StandIn.toast()));
        // A tap on the button for an unloaded party adds no attend, and the name stays empty.
        StandIn.click(p.findViewById(R.id.tv_done));
        assertEquals(0, server.db.attends.size());
        assertEquals("", StandIn.text(p, R.id.tv_user_name));
    }

    @Test
    public void likedHeadlinesAndVideosOpenTheirScreens() throws Exception {
        // Headline 11 and video 22 are liked through the managers before any screen opens, so each
        // likes tab starts with one row.
        TopManager.getInstance().getLikeTop("11").toBlocking().single();
        VideoManager.getInstance().getLikeVideo("22").toBlocking().single();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_mine));
        StandIn.click(main.findViewById(R.id.rl_like));
        // LikeActivity is built from the Intent that the rl_like click started.
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.await(() -> rows(like, 0) == 1 && rows(like, 1) == 1);

        View row = tab(like, 0).getChildAt(0);
        assertEquals("春季护肤指南：换季敏感肌怎么养", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The click on the row's ll_content opens the detail screen for the liked headline, id 11.
        row.findViewById(R.id.ll_content).performClick();
        Intent top = shadowOf(like).getNextStartedActivity();
        assertEquals(TopDetailsActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("11", top.getStringExtra("id"));

        StandIn.click(((android.view.ViewGroup) like.findViewById(R.id.tabLayout)).getChildAt(1));
        tab(like, 1).getChildAt(0).performClick();
        Intent video = shadowOf(like).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), video.getComponent().getClassName());
        // The list entry at the passed index is the liked video, id 22.
        assertEquals("22", ((NetVideoListDetails) ((List<?>) video.getSerializableExtra("listobj")).get(video.getIntExtra("index", -1))).getId());
        // Each tap started exactly one activity, so nothing is left in the queue.
        assertNull(shadowOf(like).getNextStartedActivity());
    }

    static SmartRefreshLayout pull(FragmentActivity a, int tab) {
        // sw_fresh is the tab's refresh layout. autoRefresh and autoLoadmore on it start a page
        // load.
        return a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.sw_fresh);
    }

    /** Opens the screen while the server can't be reached, so its first pages fail; then the server is back. */
    static <T extends FragmentActivity> T openOffline(Class<T> cls, Intent intent, int failures) throws Exception {
        StandIn.offline();
        // Toasts from earlier steps are cleared so that only this screen's failures count toward
        // the failures argument.
        ShadowToast.reset();
        // setClass changes the caller's Intent in place, so callers may pass an empty Intent.
        T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // Callers pass 2 for the two-tab lists and 3 for the party page, which also loads the
        // party's profile.
        StandIn.await(() -> ShadowToast.shownToastCount() >= failures);
        StandIn.online();
        return a;
    }

    @Test
    public void recreatedLikesKeepTheChosenTab() throws Exception {
        ActivityController<LikeActivity> c = Robolectric.buildActivity(LikeActivity.class).setup();
        StandIn.await(() -> rows(c.get(), 0) == 0 && rows(c.get(), 1) == 0);
        StandIn.click(((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(1));
        // recreate() tears the activity down and builds a new one. The pager still shows tab 1
        // afterwards, and the tab click below shows that the tabs still switch pages.
        c.recreate();
        LikeActivity like = c.get();
        ViewPager pager = like.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        StandIn.click(((ViewGroup) like.findViewById(R.id.tabLayout)).getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void likesLoadMoreAfterAFailedFirstPageAndTakeEachReplyAsItsOwnPage() throws Exception {
        // Video 22 is liked while the server is reachable. The two failures are the first pages of
        // the two tabs.
        VideoManager.getInstance().getLikeVideo("22").toBlocking().single();
        LikeActivity like = openOffline(LikeActivity.class, new Intent(), 2);
        pull(like, 0).autoLoadmore();
        pull(like, 1).autoLoadmore();
        // A load-more after a failed first page leaves both tabs empty and shows no further toast.
        StandIn.await(() -> rows(like, 0) == 0 && rows(like, 1) == 0);
        assertEquals(2, ShadowToast.shownToastCount());

        // A refresh brings the one liked video.
        pull(like, 1).autoRefresh();
        StandIn.await(() -> rows(like, 1) == 1);
        // a load-more sent before the refresh's reply is handled: page 0 still replaces, page 1 appends
        pull(like, 1).autoRefresh();
        pull(like, 1).autoLoadmore();
        // The sleep gives both replies time to arrive, and idle() then runs their callbacks on the
        // main thread. A count of 1 means the page-1 reply did not double the row.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(like, 1));

        // eleven liked headlines and videos: a failed load-more keeps the first ten, the next brings the eleventh
        for (String id : copies(server, server.db.infos, "11", 8)) TopManager.getInstance().getLikeTop(id).toBlocking().single();
        // Eight copies of headline 11 plus these three likes make eleven liked headlines.
        for (String id : new String[] {"11", "12", "13"}) TopManager.getInstance().getLikeTop(id).toBlocking().single();
        // Nine copies of video 21, then 21 itself, plus video 22 liked earlier, make eleven liked
        // videos.
        for (String id : copies(server, server.db.videos, "21", 9)) VideoManager.getInstance().getLikeVideo(id).toBlocking().single();
        VideoManager.getInstance().getLikeVideo("21").toBlocking().single();
        loadMoreFailsThenBringsTheFailedPage(like, 0, 1);
    }

    @Test
    public void partyHeadlinesLoadMoreAfterAFailedFirstPage() throws Exception {
        // Three failures: the profile and the two tabs of party 2.
        PartyDetailsActivity p = openOffline(PartyDetailsActivity.class, new Intent().putExtra("partyId", "2"), 3);
        pull(p, 0).autoLoadmore();
        // Load-more on the headlines tab after the failure gives no rows and no new toast.
        StandIn.await(() -> rows(p, 0) == 0);
        assertEquals(3, ShadowToast.shownToastCount());

        // eleven headlines and videos: a failed load-more keeps the first ten, the next brings the eleventh
        copies(server, server.db.infos, "11", 8);
        // Party 2 has 3 headlines and 2 videos, so 8 and 9 copies bring each tab to eleven. The
        // copies are made directly in the tables, with no likes involved.
        copies(server, server.db.videos, "21", 9);
        loadMoreFailsThenBringsTheFailedPage(p, 0, 1);
    }

    @Test
    public void recreatedPartyPageKeepsItsParty() throws Exception {
        ActivityController<PartyDetailsActivity> c = Robolectric.buildActivity(PartyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PartyDetailsActivity.class).putExtra("partyId", "2")).setup();
        // Party 2 shows 3 headlines and 2 videos.
        StandIn.await(() -> rows(c.get(), 0) == 3 && rows(c.get(), 1) == 2);
        StandIn.click(((ViewGroup) c.get().findViewById(R.id.tabLayout)).getChildAt(1));
        c.recreate();
        PartyDetailsActivity p = c.get();
        // After recreate the page loads again from the partyId extra: the same counts and the same
        // name.
        StandIn.await(() -> rows(p, 0) == 3 && rows(p, 1) == 2 && "美业公司".equals(StandIn.text(p, R.id.tv_user_name)));
        ViewPager pager = p.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        StandIn.click(((ViewGroup) p.findViewById(R.id.tabLayout)).getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
    }

    /** Adds n copies of the record id of table, each with its own id; returns the new ids. */
    static List<String> copies(Server server, List<Rec> table, String id, int n) {
        // Returns the new ids so that callers can like each copy.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Each copy keeps the source record's other fields, so it belongs to the same owner,
            // but gets a fresh id from nextId and the current cDate.
            Rec copy = new Rec(server.db.byId(table, id)).set("id", server.db.nextId()).set("cDate", server.db.now());
            table.add(copy);
            ids.add(copy.s("id"));
        }
        return ids;
    }

    /**
     * The given tabs, each with eleven rows on the server, are refreshed to their first ten; a load-more while the
     * server can't be reached keeps the ten on screen, and the next load-more brings the eleventh.
     */
    static void loadMoreFailsThenBringsTheFailedPage(FragmentActivity a, int... tabs) throws Exception {
        // Refresh first so that every tab starts from page 0.
        for (int t : tabs) pull(a, t).autoRefresh();
        // Eleven rows on the server with ten shown means a page size of ten.
        StandIn.await(() -> Arrays.stream(tabs).allMatch(t -> rows(a, t) == 10));
        StandIn.offline();
        // Clearing the toasts lets the wait below count only the load-more failures, one per tab.
        ShadowToast.reset();
        for (int t : tabs) pull(a, t).autoLoadmore();
        StandIn.await(() -> ShadowToast.shownToastCount() >= tabs.length);
        StandIn.online();
        // The failed load-more keeps the ten rows and leaves the list visible.
        for (int t : tabs) {
            assertEquals(10, rows(a, t));
            assertEquals(View.VISIBLE, tab(a, t).getVisibility());
        }
        // The next load-more, back online, asks for the page that failed and adds the eleventh
        // row: 10 + 1 = 11.
        for (int t : tabs) pull(a, t).autoLoadmore();
        StandIn.await(() -> Arrays.stream(tabs).noneMatch(t -> rows(a, t) == 10));
        for (int t : tabs) {
            assertEquals(11, rows(a, t));
            assertEquals(View.VISIBLE, tab(a, t).getVisibility());
        }
    }
}
