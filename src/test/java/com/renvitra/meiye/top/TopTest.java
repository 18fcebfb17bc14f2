/*
 * Drives the headline screens in Robolectric against a Server started fresh for each test, and
 * reads its db to check what the app sent. Headlines are seeded with publish under the company
 * login and approve under the admin login, so tests switch logins with StandIn.login between those
 * calls. Each test builds MainActivity or an activity from an Intent the app started, then waits
 * with StandIn.await for replies to reach the views. Rows are read by binding them directly
 * through row, and sizes through count. Paging uses pages of ten rows: autoLoadmore appends the
 * next page, autoRefresh reloads page zero, and failures come from a stopped server or
 * StandIn.offline.
 */
package com.renvitra.meiye.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.activity.top.CertificateListActivity;
import com.renvitra.meiye.activity.top.TopDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Rec;
import stubserver.Server;

/** Headlines: the list, the details with likes and comments, and the certificate list. */
@RunWith(RobolectricTestRunner.class)
public class TopTest {

    /**
     * Replaced in setUp and again by a test that restarts it, so tearDown always stops the current
     * instance.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the db changes of one test out of the next.
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The headline tab of a started MainActivity (its default tab). */
    private static View topTab() {
        // setup() takes the activity through create, start and resume, so the fragment tagged
        // "top" already has its view when it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main.getSupportFragmentManager().findFragmentByTag("top").getView();
    }

    private static int count(RecyclerView list) {
        // Returns -1 when no adapter is set, which tells "never loaded" apart from an adapter with
        // zero rows; the empty-search and destroyed-tab checks rely on that difference.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at position as the list's adapter makes it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        // A fresh holder is created and bound here, so a row can be read without layout, even at
        // positions such as 10 that may not be on screen.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    private static void search(View screen, String text) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(text);
        // Fires the search action on the box as the keyboard's search key would, after the text is
        // set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The logged-in company writes a headline; it waits for review. */
    private String publish(String title) {
        // Code 1 is the success code checked throughout; the empty first argument publishes a new
        // headline rather than editing one, unlike the edit of "13" below. The id is then found by
        // title in server.db.infos, so titles passed here must be unique.
        assertEquals(1, TopManager.getInstance().getPublishTop("", title, "<p>" + title + "</p>", "top1.png", "true")
                .toBlocking().single().getCode());
        return server.db.find(server.db.infos, "title", title).s("id");
    }

    /** The logged-in admin approves the headline. */
    private static void approve(String id) {
        // Sends "Approved" with an empty opinion; must run while the admin is logged in.
        assertEquals(1, MineManager.getInstance().getCheckTop("Approved", id, "").toBlocking().single().getCode());
    }

    @Test
    public void approvedHeadlinesNewestFirstWithSearchRefreshAndPaging() throws Exception {
        // Nine headlines go to review but only eight are approved, so the ninth stays out of the
        // list until it is approved later.
        StandIn.login("meiye", "meiye123");
        String[] ids = new String[10];
        for (int i = 1; i <= 9; i++) ids[i] = publish("护发小贴士" + i);
        StandIn.login("admin", "admin123");
        for (int i = 1; i <= 8; i++) approve(ids[i]);

        View top = topTab();
        RecyclerView list = top.findViewById(R.id.recycler);
        SmartRefreshLayout pull = top.findViewById(R.id.sw_fresh);
        // Eight approved here plus the three approved headlines already in the db make 11, so page
        // 0 shows 10 newest first and a load-more adds 1.
        StandIn.await(() -> count(list) == 10);
        assertEquals("护发小贴士8", StandIn.text(row(list, 0), R.id.tv_title));
        assertEquals("美业公司", StandIn.text(row(list, 0), R.id.tv_author));
        assertEquals("门店开业一周年，会员护理八折", StandIn.text(row(list, 8), R.id.tv_title));
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> count(list) == 11);
        // The 11th row is the oldest headline already in the db.
        assertEquals("春季护肤指南：换季敏感肌怎么养", StandIn.text(row(list, 10), R.id.tv_title));

        // Approved since: shown; edited since: back in review and gone.
        approve(ids[9]);
        // Approving the ninth makes 12 approved; the edit of headline 13 below, which must come
        // from the company login, sends it back to review, leaving 11 and a page 0 of 10 topped by
        // 护发小贴士9.
        StandIn.login("meiye", "meiye123");
        Rec edited = server.db.byId(server.db.infos, "13");
        // Resending id 13 with its stored title and content edits that record; only the picture
        // changes.
        TopManager.getInstance().getPublishTop("13", edited.s("title"), edited.s("content"), "top3.png", "true").toBlocking().single();
        assertTrue(pull.autoRefresh());
        StandIn.await(() -> count(list) == 10 && StandIn.text(row(list, 0), R.id.tv_title).equals("护发小贴士9"));
        // With 13 gone, another headline from the db fills the last row of page 0.
        assertEquals("美甲新趋势：低饱和色系流行", StandIn.text(row(list, 9), R.id.tv_title));

        search(top, "美甲");
        StandIn.await(() -> count(list) == 1);
        assertEquals("美甲新趋势：低饱和色系流行", StandIn.text(row(list, 0), R.id.tv_title));
        search(top, "  ");
        // A keyword of only spaces is refused with a toast, checked at once without waiting.
        assertEquals("请输入搜索关键词", StandIn.toast());
        search(top, "不存在的标题");
        StandIn.await(() -> count(list) == 0);
        // rl_empty becomes visible when a search returns no rows.
        assertEquals(View.VISIBLE, top.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void headlineDetailsLikeCommentReplyAndDelete() throws Exception {
        StandIn.login("meiye", "meiye123");
        // The comment is written under the company login, so when the admin opens the page its
        // delete button is GONE, while the admin's own comment can be deleted later.
        TopManager.getInstance().getAddComment("13", "", "第一条评论").toBlocking().single();
        StandIn.login("admin", "admin123");
        RecyclerView list = topTab().findViewById(R.id.recycler);
        // Three approved headlines are already in the db; row 0 is headline 13.
        StandIn.await(() -> count(list) == 3);
        View first = row(list, 0);
        first.findViewById(R.id.ll_content).performClick();
        // Tapping the row's content starts the details screen with the headline id as the "id"
        // extra, and this intent is then replayed into TopDetailsActivity.
        Intent open = shadowOf((Activity) first.getContext()).getNextStartedActivity();
        assertEquals("13", open.getStringExtra("id"));

        TopDetailsActivity d = Robolectric.buildActivity(TopDetailsActivity.class, open).setup().get();
        View screen = d.getWindow().getDecorView();
        StandIn.await(() -> StandIn.text(screen, R.id.tv_title).equals("门店开业一周年，会员护理八折"));
        assertEquals("美业公司", StandIn.text(screen, R.id.tv_author));
        // The body is loaded into the WebView with loadDataWithBaseURL, so its HTML is read from
        // the shadow's last call.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data.contains("周年庆"));
        ExpandableListView comments = d.findViewById(R.id.detail_page_lv_comment);
        StandIn.await(() -> comments.getExpandableListAdapter() != null);
        // A null convertView makes the adapter build a fresh view for group 0.
        View group = comments.getExpandableListAdapter().getGroupView(0, true, null, comments);
        assertEquals("第一条评论", StandIn.text(group, R.id.comment_item_content));
        assertEquals(View.GONE, group.findViewById(R.id.comment_item_delete).getVisibility());

        // A like adds one; a second like by the same user is refused with the server's message.
        assertEquals("0", StandIn.text(screen, R.id.tv_like));
        StandIn.click(d.findViewById(R.id.ll_like));
        StandIn.await(() -> StandIn.text(screen, R.id.tv_like).equals("1"));
        assertEquals("点赞成功", StandIn.toast());
        // The db's like records are checked as well as the screen, so a refused second like can be
        // told from one that was stored.
        assertEquals(1, server.db.likes.size());
        StandIn.click(d.findViewById(R.id.ll_like));
        StandIn.await(() -> "您已经点过赞了".equals(StandIn.toast()));
        assertEquals("1", StandIn.text(screen, R.id.tv_like));
        assertEquals(1, server.db.likes.size());

        StandIn.click(d.findViewById(R.id.detail_page_do_comment));
        Dialog sheet = ShadowDialog.getLatestDialog();
        StandIn.click(sheet.findViewById(R.id.dialog_comment_bt));
        // An empty comment is refused with a toast and the sheet stays open for the text set next.
        assertEquals("评论内容不能为空", StandIn.toast());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("写得真好");
        StandIn.click(sheet.findViewById(R.id.dialog_comment_bt));
        StandIn.await(() -> "评论成功".equals(StandIn.toast()));
        ExpandableListAdapter shown = comments.getExpandableListAdapter();
        // Two groups: the company's first comment and the admin's new one.
        assertEquals(2, shown.getGroupCount());

        StandIn.click(shown.getGroupView(0, true, null, comments).findViewById(R.id.comment_item_reply));
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText replyText = reply.findViewById(R.id.dialog_comment_et);
        // Group 0 is the company's comment, so the reply hint names its author.
        assertEquals("回复 美业公司 的评论:", replyText.getHint().toString());
        replyText.setText("谢谢分享");
        StandIn.click(reply.findViewById(R.id.dialog_comment_bt));
        StandIn.await(() -> "回复成功".equals(StandIn.toast()));
        assertEquals(1, shown.getChildrenCount(0));
        // The reply is stored as a child of group 0, its parentId pointing at comment record 0.
        assertEquals(server.db.comments.get(0).s("id"), server.db.find(server.db.comments, "comment", "谢谢分享").s("parentId"));

        // Group 1 is the admin's own comment; deleting it reloads the comments, seen as a new
        // adapter replacing shown.
        StandIn.click(shown.getGroupView(1, true, null, comments).findViewById(R.id.comment_item_delete));
        StandIn.await(() -> "删除评论成功".equals(StandIn.toast()) && comments.getExpandableListAdapter() != shown);
        assertEquals(1, comments.getExpandableListAdapter().getGroupCount());
        // The db keeps the first comment and the reply, in that order.
        assertEquals(Arrays.asList("第一条评论", "谢谢分享"),
                Arrays.asList(server.db.comments.get(0).s("comment"), server.db.comments.get(1).s("comment")));

        // Edited by its company meanwhile, the headline waits for review: the server refuses the like.
        StandIn.login("meiye", "meiye123");
        // This edit sends headline 13 back to review while the details screen still shows it.
        TopManager.getInstance().getPublishTop("13", "门店开业一周年", "<p>周年庆</p>", "top3.png", "true").toBlocking().single();
        StandIn.login("admin", "admin123");
        StandIn.click(d.findViewById(R.id.ll_like));
        StandIn.await(() -> "该内容未通过审核".equals(StandIn.toast()));
        // The refused like leaves the count at 1.
        assertEquals("1", StandIn.text(screen, R.id.tv_like));
    }

    /** A company's approved (or waiting) certificate; each company has one. */
    private void certificate(String title, String picture, String auditType) {
        // Each certificate gets a fresh userId from nextId, so no two share a company; auditType
        // decides whether the list includes it.
        server.db.certs.add(new Rec().set("id", server.db.nextId()).set("userId", server.db.nextId()).set("title", title)
                .set("resourceAtta", picture).set("auditType", auditType).set("opinion", "").set("cDate", server.db.now()));
    }

    @Test
    public void certificatesPagedSearchedAndTheTappedOneShownBig() throws Exception {
        // Eleven approved plus one with "Request", which the list leaves out: page 0 has 10 and a
        // load-more adds 1, 11 in all.
        for (int i = 1; i <= 11; i++) certificate(String.format("美容师证书%02d", i), "cert" + i + ".png", "Approved");
        certificate("美发师证书", "cert12.png", "Request");
        View top = topTab();
        StandIn.click(top.findViewById(R.id.ll_certificate));
        Intent open = shadowOf((Activity) top.getContext()).getNextStartedActivity();
        assertEquals(CertificateListActivity.class.getName(), open.getComponent().getClassName());

        CertificateListActivity c = Robolectric.buildActivity(CertificateListActivity.class, open).setup().get();
        RecyclerView list = c.findViewById(R.id.recycler);
        SmartRefreshLayout pull = c.findViewById(R.id.sw_fresh);
        StandIn.await(() -> count(list) == 10);
        // Newest first, so the last added, 证书11, is on top; %02d keeps two digits, which makes the
        // search for "证书05" below match only one.
        assertEquals("美容师证书11", StandIn.text(row(list, 0), R.id.tv_name));
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> count(list) == 11);
        assertEquals("美容师证书11", StandIn.text(row(list, 0), R.id.tv_name));
        assertEquals("美容师证书01", StandIn.text(row(list, 10), R.id.tv_name));
        assertTrue(pull.autoRefresh());
        // A refresh goes back to page 0 only.
        StandIn.await(() -> count(list) == 10);

        // After the refresh row 1 is 证书10; tapping its picture opens the viewer with just that
        // picture's full URL and position 0.
        row(list, 1).findViewById(R.id.iv_pic).performClick();
        Intent big = shadowOf(c).getNextStartedActivity();
        assertEquals(Arrays.asList(Constant.BASEPIC + "cert10.png"), big.getStringArrayListExtra("resId"));
        assertEquals(0, big.getIntExtra("position", -1));
        ViewPager pager = Robolectric.buildActivity(ShowBigPictureActivity.class, big).setup().get().findViewById(R.id.view_pager);
        // One page, the tapped picture, shown first.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The certificate screen has its own search box under the same et_search id.
        search(c.getWindow().getDecorView(), "证书05");
        StandIn.await(() -> count(list) == 1);
        assertEquals("美容师证书05", StandIn.text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void headlinePagingAfterAFailedFirstLoadAndARefreshDuringLoadMore() throws Exception {
        // With the server stopped before the tab opens, its first load fails with the network
        // toast.
        server.stop();
        View top = topTab();
        RecyclerView list = top.findViewById(R.id.recycler);
        SmartRefreshLayout pull = top.findViewById(R.id.sw_fresh);
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        // A new server is started; the tab and its list stay the same objects.
        server = StandIn.start();
        StandIn.login("meiye", "meiye123");
        String[] ids = new String[9];
        // Eight approved plus the three already in the db make 11.
        for (int i = 1; i <= 8; i++) ids[i] = publish("护发小贴士" + i);
        StandIn.login("admin", "admin123");
        for (int i = 1; i <= 8; i++) approve(ids[i]);
        // With no list yet, the page a pull up brings becomes the list.
        assertTrue(pull.autoLoadmore());
        // One row shows the pull-up fetched the second page of 11 and set it as the list.
        StandIn.await(() -> count(list) == 1);
        assertTrue(pull.autoRefresh());
        // The refresh brings page 0, 10 rows.
        StandIn.await(() -> count(list) == 10);

        // A refresh while the next page's reply waits: that reply is still appended, not taken as page 0.
        assertTrue(pull.autoLoadmore());
        // The sleep gives the load-more time before the refresh; the lock on server.db is held
        // while the refresh is started and the list is checked, and inside it the list must grow
        // to 11.
        Thread.sleep(1500);
        synchronized (server.db) {
            assertTrue(pull.autoRefresh());
            StandIn.await(() -> count(list) != 10);
            assertEquals(11, count(list));
        }
        // After the lock is released the refresh's page 0 of 10 replaces the rows.
        StandIn.await(() -> count(list) == 10);
        assertEquals("护发小贴士8", StandIn.text(row(list, 0), R.id.tv_title));

        // A failed load-more keeps the rows, and the next one brings the page that failed.
        ShadowToast.reset();
        StandIn.offline();
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        // The failed load-more left the 10 rows in place.
        assertEquals(10, count(list));
        assertTrue(pull.autoLoadmore());
        // The next load-more brings the page that failed, the single 11th row.
        StandIn.await(() -> count(list) == 11);
        assertEquals("护发小贴士8", StandIn.text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void aHeadlineReplyAfterTheTabIsGoneTouchesNothing() throws Exception {
        RecyclerView list;
        // The tab is built and destroyed within a lock on server.db; the sleep and looper idle
        // afterwards let any late reply be handled.
        synchronized (server.db) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            list = c.get().getSupportFragmentManager().findFragmentByTag("top").getView().findViewById(R.id.recycler);
            c.pause().stop().destroy();
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // -1 shows no adapter was ever set on the destroyed tab's list.
        assertEquals(-1, count(list));
    }

    @Test
    public void certificateLoadMoreAfterAFailedPageBringsThatPage() throws Exception {
        // Eleven approved certificates: page 0 has 10 and the next page 1.
        for (int i = 1; i <= 11; i++) certificate(String.format("美容师证书%02d", i), "cert" + i + ".png", "Approved");
        CertificateListActivity c = Robolectric.buildActivity(CertificateListActivity.class, new Intent()).setup().get();
        RecyclerView list = c.findViewById(R.id.recycler);
        SmartRefreshLayout pull = c.findViewById(R.id.sw_fresh);
        StandIn.await(() -> count(list) == 10);

        StandIn.offline();
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        // The failed load-more left the 10 rows in place.
        assertEquals(10, count(list));
        assertTrue(pull.autoLoadmore());
        StandIn.await(() -> count(list) == 11);
        assertEquals("美容师证书11", StandIn.text(row(list, 0), R.id.tv_name));
        // After recovery the rows run newest to oldest, 11 down to 01, with none missing or
        // repeated.
        assertEquals("美容师证书01", StandIn.text(row(list, 10), R.id.tv_name));
    }
}
