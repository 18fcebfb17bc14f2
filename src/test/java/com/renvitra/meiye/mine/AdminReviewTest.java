/*
 * Exercises the admin's review screens against a fresh stub server: headlines, videos,
 * certificates and shop applications. Each is approved or rejected and then read back from
 * server.db, the public lists or the owner's own screens. Tests switch between the company and
 * admin accounts by logging in again, since AppHolder holds one user at a time. Review lists have
 * waiting and reviewed tabs, a keyword search and pages loaded through SmartRefreshLayout. Several
 * tests point the app at a closed port with StandIn.offline to check that a failed page keeps the
 * rows already shown, and that a details screen whose load failed ignores taps.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.top.NetTopListDetails;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.activity.mine.CertificateActivity;
import com.renvitra.meiye.activity.mine.CheckShopActivity;
import com.renvitra.meiye.activity.mine.CheckShopDetailsActivity;
import com.renvitra.meiye.activity.mine.CheckTopActivity;
import com.renvitra.meiye.activity.mine.CheckTopDetailsActivity;
import com.renvitra.meiye.activity.mine.CheckVideoActivity;
import com.renvitra.meiye.activity.mine.CheckVideoDetailsActivity;
import com.renvitra.meiye.activity.mine.ManagerCertificateActivity;
import com.renvitra.meiye.activity.mine.PublishListActivity;
import com.renvitra.meiye.activity.mine.ShopActivity;
import com.renvitra.meiye.fragment.mine.PublishTopFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Server;

/** The admin's review screens: headlines, videos, certificates and shops. */
@RunWith(RobolectricTestRunner.class)
public class AdminReviewTest {

    /**
     * Fresh for each test, so changes made through server.db stay within the test that made them.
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

    /** The company meiye saves its headlines again, which sends them back to review. */
    private void headlinesBackToReview(String... ids) {
        // Logs in as the company, which leaves AppHolder holding the company; callers log in as
        // admin afterwards.
        StandIn.login("meiye", "meiye123");
        for (String id : ids) {
            Rec i = server.db.byId(server.db.infos, id);
            // Title, content and picture are sent back exactly as the server holds them.
            assertEquals(1, TopManager.getInstance().getPublishTop(id, i.s("title"), i.s("content"), i.s("picAtta"), "true")
                    .toBlocking().single().getCode());
        }
    }

    private static boolean isPublicHeadline(String id) {
        // Looks only at the first public page, up to 10 rows, with no keyword.
        for (NetTopListDetails d : TopManager.getInstance().getTopList("0", "10", "").toBlocking().single().getData()) {
            if (d.getId().equals(id)) return true;
        }
        return false;
    }

    private static void search(Activity a, String text) {
        EditText search = a.findViewById(R.id.et_search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Rejects through the reason sheet: an empty reason is refused first. */
    private static void rejectInSheet(String reason) {
        // This must be the reason sheet that the caller's tap just opened. Its first submit, still
        // empty, has to be refused with a toast before the reason is typed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        StandIn.click(sheet.findViewById(R.id.dialog_comment_bt));
        assertEquals("请输入不通过原因", StandIn.toast());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(reason);
        StandIn.click(sheet.findViewById(R.id.dialog_comment_bt));
    }

    /** The text of the reason popup that the screen shows last. */
    private static String popupText() {
        // This is the latest popup of the whole application, so the caller must make sure the one
        // it wants was shown last.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return StandIn.text(p.getContentView(), R.id.tv_content);
    }

    @Test
    public void adminApprovesOneWaitingHeadlineAndRejectsAnotherWhoseOwnerReadsTheReason() throws Exception {
        // Headlines 12 and 13 go back to waiting, which leaves one approved headline on the first
        // tab.
        headlinesBackToReview("12", "13");
        StandIn.login("admin", "admin123");
        Intent intent = StandIn.fromMine(R.id.rl_check_top);
        ActivityController<CheckTopActivity> ctl = Robolectric.buildActivity(CheckTopActivity.class, intent).setup();
        CheckTopActivity list = ctl.get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        StandIn.await(() -> rows.getChildCount() == 1);
        assertEquals("春季护肤指南：换季敏感肌怎么养", StandIn.text(rows.getChildAt(0), R.id.tv_title));

        StandIn.click(list.findViewById(R.id.tv_un_check));
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("审核中", StandIn.text(rows.getChildAt(1), R.id.tv_type));
        StandIn.click(rows.getChildAt(1).findViewById(R.id.ll_content));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(CheckTopDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second waiting row is headline 12, as the id in the started intent shows.
        assertEquals("12", details.getStringExtra("id"));

        CheckTopDetailsActivity approve = StandIn.open(CheckTopDetailsActivity.class, details);
        StandIn.await(() -> StandIn.text(approve, R.id.tv_title).equals("美甲新趋势：低饱和色系流行"));
        StandIn.click(approve.findViewById(R.id.tv_agree));
        StandIn.await(approve::isFinishing);
        assertEquals("审核成功", StandIn.toast());
        // Approval puts the headline into the public list.
        assertTrue(isPublicHeadline("12"));

        CheckTopDetailsActivity reject = StandIn.open(CheckTopDetailsActivity.class, new Intent().putExtra("id", "13"));
        StandIn.await(() -> StandIn.text(reject, R.id.tv_title).length() > 0);
        StandIn.click(reject.findViewById(R.id.tv_disagree));
        rejectInSheet("标题与内容不符");
        StandIn.await(reject::isFinishing);
        // Rejecting stores Reject on the server and keeps the headline out of the public list.
        assertEquals("Reject", server.db.byId(server.db.infos, "13").s("auditType"));
        assertFalse(isPublicHeadline("13"));

        // Back on the list, the waiting tab is empty.
        ctl.pause().resume();
        // Both waiting headlines have been handled, so the waiting tab now shows rl_empty.
        StandIn.await(() -> list.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        StandIn.login("meiye", "meiye123");
        PublishListActivity mine = StandIn.open(PublishListActivity.class, new Intent());
        RecyclerView published = null;
        // The headline list lives in a fragment of PublishListActivity, so its recycler is found
        // through the fragment manager.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof PublishTopFragment) published = f.getView().findViewById(R.id.recycler);
        }
        // Copied to a variable that is assigned once, because the lambda below can only capture an
        // effectively final local.
        RecyclerView headlines = published;
        StandIn.await(() -> headlines.getAdapter() != null && headlines.getAdapter().getItemCount() == 3);
        View rejected = headlines.getChildAt(0);
        // The rejected headline is listed first among the company's three.
        assertEquals("门店开业一周年，会员护理八折", StandIn.text(rejected, R.id.tv_title));
        StandIn.click(rejected.findViewById(R.id.tv_reason));
        // The popup appears only after a request, so this waits until one exists.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("标题与内容不符", popupText());
    }

    @Test
    public void pinAndRecommendAreKeptOnTheServerAndShownWhereTheScreensReadThem() throws Exception {
        StandIn.login("admin", "admin123");
        CheckTopDetailsActivity a = StandIn.open(CheckTopDetailsActivity.class, new Intent().putExtra("id", "11"));
        // The labels, read from the server, show headline 11 as neither pinned nor recommended.
        StandIn.await(() -> StandIn.text(a, R.id.tv_top).equals("置顶"));
        assertEquals("好文推荐", StandIn.text(a, R.id.tv_command));

        StandIn.click(a.findViewById(R.id.tv_top));
        // Each tap flips the flag on the server, and the label flips with it.
        StandIn.await(() -> StandIn.text(a, R.id.tv_top).equals("取消置顶"));
        assertEquals("操作成功", StandIn.toast());
        StandIn.click(a.findViewById(R.id.ll_recommend));
        StandIn.await(() -> StandIn.text(a, R.id.tv_command).equals("取消推荐"));
        Rec info = server.db.byId(server.db.infos, "11");
        assertTrue(info.b("topUp"));
        assertTrue(info.b("topCommand"));

        // The pinned headline leads the public list, marked, and the review list marks it too.
        NetTopListDetails first = TopManager.getInstance().getTopList("0", "10", "").toBlocking().single().getData().get(0);
        assertEquals("11", first.getId());
        assertTrue(first.isTopUp());
        CheckTopActivity list = StandIn.open(CheckTopActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The approved tab holds three headlines, and only the pinned one shows tv_up.
        StandIn.await(() -> rows.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            boolean pinned = StandIn.text(rows.getChildAt(i), R.id.tv_title).startsWith("春季护肤指南");
            assertEquals(pinned ? View.VISIBLE : View.GONE, rows.getChildAt(i).findViewById(R.id.tv_up).getVisibility());
        }

        CheckTopDetailsActivity again = StandIn.open(CheckTopDetailsActivity.class, new Intent().putExtra("id", "11"));
        // A new screen shows the flags as the server now holds them.
        StandIn.await(() -> StandIn.text(again, R.id.tv_top).equals("取消置顶"));
        assertEquals("取消推荐", StandIn.text(again, R.id.tv_command));

        // A headline its owner deleted meanwhile: the server's answer is shown, the labels stay.
        server.db.infos.remove(info);
        StandIn.click(again.findViewById(R.id.tv_top));
        StandIn.await(() -> "头条不存在".equals(StandIn.toast()));
        assertEquals("取消置顶", StandIn.text(again, R.id.tv_top));
        // Clears the first not-found toast, so the second wait needs a new one.
        ShadowToast.reset();
        StandIn.click(again.findViewById(R.id.ll_recommend));
        StandIn.await(() -> "头条不存在".equals(StandIn.toast()));
        assertEquals("取消推荐", StandIn.text(again, R.id.tv_command));
    }

    @Test
    public void headlineReviewListSearchesPagesAndIsForAdminsOnly() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Twelve more approved headlines beside the three of the seed make 15, paged as 10 and
            // then 5.
            server.db.infos.add(new Rec().set("id", "9" + i).set("userId", "2").set("title", "行业资讯" + i).set("content", "<p>x</p>")
                    .set("picAtta", "").set("auditType", "Approved").set("opinion", "").set("topUp", false)
                    .set("topCommand", false).set("cDate", String.format("2026-02-%02d 10:00:00", i)));
        }
        StandIn.login("admin", "admin123");
        CheckTopActivity list = StandIn.open(CheckTopActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recycler);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.sw_fresh)).autoLoadmore();
        StandIn.await(() -> rows.getAdapter().getItemCount() == 15);

        search(list, "  ");
        // A search of spaces only is refused locally.
        assertEquals("请输入搜索关键词", StandIn.toast());
        search(list, "美甲");
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("美甲新趋势：低饱和色系流行", StandIn.text(rows.getChildAt(0), R.id.tv_title));

        StandIn.login("meiye", "meiye123");
        CheckTopActivity refused = StandIn.open(CheckTopActivity.class, new Intent());
        // The company is not an admin, so the server refuses and the list stays empty.
        StandIn.await(() -> "需要管理员权限".equals(StandIn.toast()));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void videoReviewTabsSearchAndTheTappedRowOpenTheRightVideoWhichIsRecommended() throws Exception {
        StandIn.login("meiye", "meiye123");
        // Each of the company's videos is saved again as stored, which sends it back to review and
        // leaves the approved tab empty.
        for (NetVideoListDetails v : VideoManager.getInstance().getMyVideoList("0", "10").toBlocking().single().getData()) {
            VideoManager.getInstance().getVideoPublish(v.getId(), v.getTitle(), v.getPicUrl(), v.getPlayUrl(), "", "true").toBlocking().single();
        }
        StandIn.login("admin", "admin123");
        CheckVideoActivity a = StandIn.open(CheckVideoActivity.class, StandIn.fromMine(R.id.rl_check_video));
        RecyclerView rows = a.findViewById(R.id.recycler);
        StandIn.await(() -> rows.getAdapter() != null && a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        StandIn.click(a.findViewById(R.id.tv_un_check));
        StandIn.await(() -> rows.getChildCount() == 2);
        assertEquals("审核", StandIn.text(rows.getChildAt(1), R.id.tv_check));
        StandIn.click(rows.getChildAt(1));
        Intent row = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckVideoDetailsActivity.class.getName(), row.getComponent().getClassName());
        // The row passes its position and the whole shown list, and the details screen takes the
        // tapped video out of that list.
        assertEquals(1, row.getIntExtra("index", -1));
        // Unchecked cast, because the extra comes back as a Serializable.
        assertEquals("21", ((List<NetVideoListDetails>) row.getSerializableExtra("listobj")).get(1).getId());

        search(a, " ");
        assertEquals("请输入搜索关键词", StandIn.toast());
        search(a, "按摩");
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        StandIn.click(rows.getChildAt(0).findViewById(R.id.tv_check));
        Intent found = shadowOf(a).getNextStartedActivity();
        assertEquals(0, found.getIntExtra("index", -1));
        // After the search the list holds only the match, so index 0 points at video 22.
        assertEquals("22", ((List<NetVideoListDetails>) found.getSerializableExtra("listobj")).get(0).getId());

        CheckVideoDetailsActivity d = StandIn.open(CheckVideoDetailsActivity.class, found);
        assertEquals("头部按摩放松手法", StandIn.text(d, R.id.tv_title));
        assertEquals("推荐", StandIn.text(d, R.id.tv_command));
        StandIn.click(d.findViewById(R.id.ll_recommend));
        StandIn.await(() -> StandIn.text(d, R.id.tv_command).equals("取消推荐"));
        assertEquals("操作成功", StandIn.toast());
        // The recommend flag is stored on the server.
        assertTrue(server.db.byId(server.db.videos, "22").b("topCommand"));
        // The list carries the flag, so the screen opened again shows it.
        assertTrue(VideoManager.getInstance().getCheckVideoList("0", "10", "按摩", "false").toBlocking().single().getData().get(0).isTopCommand());

        // With the video deleted, the server's not-found message is shown and the label keeps its
        // last state.
        server.db.videos.remove(server.db.byId(server.db.videos, "22"));
        StandIn.click(d.findViewById(R.id.ll_recommend));
        StandIn.await(() -> "视频不存在".equals(StandIn.toast()));
        assertEquals("取消推荐", StandIn.text(d, R.id.tv_command));
    }

    @Test
    public void rejectedCertificateShowsItsReasonToTheCompany() throws Exception {
        StandIn.login("meiye", "meiye123");
        // An empty id submits a new certificate, which goes to review.
        assertEquals(1, MineManager.getInstance().getUpdateCertificate("", "美业公司", "top1.png").toBlocking().single().getCode());

        StandIn.login("admin", "admin123");
        ManagerCertificateActivity m = StandIn.open(ManagerCertificateActivity.class, StandIn.fromMine(R.id.rl_manager_certificate));
        RecyclerView rows = m.findViewById(R.id.recycler);
        StandIn.await(() -> rows.getChildCount() == 1);
        StandIn.click(rows.getChildAt(0).findViewById(R.id.tv_disagree));
        rejectInSheet("证书照片不清晰");
        StandIn.await(() -> m.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        Rec cert = server.db.certs.get(0);
        assertEquals("Reject", cert.s("auditType"));
        // A rejected certificate is absent from the public list.
        assertFalse(TopManager.getInstance().getCertificateList("0", "10", "").toBlocking().single().getData().size() > 0);

        StandIn.click(m.findViewById(R.id.tv_check));
        // The reviewed tab lists it as not passed, with its reject button hidden.
        StandIn.await(() -> m.findViewById(R.id.rl_empty).getVisibility() == View.GONE && rows.getChildCount() == 1);
        assertEquals("审核不通过", StandIn.text(rows.getChildAt(0), R.id.tv_status));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_disagree).getVisibility());

        StandIn.login("meiye", "meiye123");
        CertificateActivity c = StandIn.open(CertificateActivity.class, new Intent());
        // The company's own screen shows the status and, on a tap, the reason.
        StandIn.await(() -> StandIn.text(c, R.id.tv_status).equals("审核不通过"));
        StandIn.click(c.findViewById(R.id.tv_reason));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("证书照片不清晰", popupText());
    }

    @Test
    public void shopApplicationRejectedWithAReasonWhichTheCompanyReads() throws Exception {
        StandIn.login("admin", "admin123");
        CheckShopActivity list = StandIn.open(CheckShopActivity.class, StandIn.fromMine(R.id.rl_check_shop));
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The company's application is still waiting, so the approved tab is empty.
        StandIn.await(() -> list.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        StandIn.click(list.findViewById(R.id.tv_un_check));
        StandIn.await(() -> rows.getChildCount() == 1);
        assertEquals("美业公司", StandIn.text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("待审核", StandIn.text(rows.getChildAt(0), R.id.tv_status));
        StandIn.click(rows.getChildAt(0).findViewById(R.id.tv_check));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The review button passes the shop id on.
        assertEquals("3", intent.getStringExtra("id"));

        CheckShopDetailsActivity d = StandIn.open(CheckShopDetailsActivity.class, intent);
        StandIn.await(() -> StandIn.text(d, R.id.tv_company_name).equals("美业公司"));
        assertEquals("王美", StandIn.text(d, R.id.tv_really_name));
        assertEquals("美容美发用品", StandIn.text(d, R.id.tv_company_desc));
        StandIn.click(d.findViewById(R.id.iv_managerCompany));
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(ShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        // The licence picture opens full size, addressed by its file name after "=".
        assertTrue(big.getStringArrayListExtra("resId").get(0).endsWith("=licence.png"));

        StandIn.click(d.findViewById(R.id.tv_disagree));
        // Rejecting needs a reason in the screen's own field; an empty one is refused before any
        // request.
        assertEquals("请输入审核说明", StandIn.toast());
        ((EditText) d.findViewById(R.id.et_reason)).setText("营业执照已过期");
        StandIn.click(d.findViewById(R.id.tv_disagree));
        StandIn.await(d::isFinishing);
        assertEquals("审核成功", StandIn.toast());

        // The rejected tab lists the shop, and its reason opens in a popup.
        StandIn.click(list.findViewById(R.id.tv_disagree));
        StandIn.await(() -> rows.getChildCount() == 1 && StandIn.text(rows.getChildAt(0), R.id.tv_status).equals("审核不通过"));
        StandIn.click(rows.getChildAt(0).findViewById(R.id.tv_reason));
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("营业执照已过期", popupText());
        search(list, "美容院");
        // A keyword that matches no shop empties the list.
        StandIn.await(() -> list.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        StandIn.login("meiye", "meiye123");
        ShopActivity shop = StandIn.open(ShopActivity.class, new Intent());
        StandIn.await(() -> StandIn.text(shop, R.id.tv_status).equals("审核不通过"));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_reason).getVisibility());
        // The owner's shop screen shows the reason inline instead of in a popup.
        assertEquals("营业执照已过期", StandIn.text(shop, R.id.tv_reason));
    }

    @Test
    public void shopIsRecommendedOnlyOnceApproved() throws Exception {
        StandIn.login("admin", "admin123");
        CheckShopDetailsActivity d = StandIn.open(CheckShopDetailsActivity.class, new Intent().putExtra("id", "3"));
        StandIn.await(() -> StandIn.text(d, R.id.tv_commend).equals("设为优选店铺"));
        StandIn.click(d.findViewById(R.id.tv_commend));
        // The server refuses to recommend a shop that is not approved, and the label stays as it
        // was.
        StandIn.await(() -> "商铺未通过审核".equals(StandIn.toast()));
        assertEquals("设为优选店铺", StandIn.text(d, R.id.tv_commend));

        StandIn.click(d.findViewById(R.id.tv_agree));
        StandIn.await(d::isFinishing);
        // Approval is stored on the server as Approved.
        assertEquals("Approved", server.db.byId(server.db.shops, "3").s("auditType"));

        CheckShopDetailsActivity approved = StandIn.open(CheckShopDetailsActivity.class, new Intent().putExtra("id", "3"));
        StandIn.await(() -> StandIn.text(approved, R.id.tv_company_name).equals("美业公司"));
        StandIn.click(approved.findViewById(R.id.tv_commend));
        StandIn.await(() -> StandIn.text(approved, R.id.tv_commend).equals("取消优选店铺"));
        // Once the shop is approved, the recommend call succeeds and is stored.
        assertTrue(server.db.byId(server.db.shops, "3").b("bCommend"));
        CheckShopDetailsActivity again = StandIn.open(CheckShopDetailsActivity.class, new Intent().putExtra("id", "3"));
        StandIn.await(() -> StandIn.text(again, R.id.tv_commend).equals("取消优选店铺"));
    }

    /** An address where nothing answers: requests fail as they do offline. */

    @Test
    public void headlineReviewListKeepsItsSearchOnReturnAndItsRowsWhenAPageFails() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Twelve extra approved headlines beside the three of the seed make 15, paged as 10
            // and then 5.
            server.db.infos.add(new Rec().set("id", "9" + i).set("userId", "2").set("title", "行业资讯" + i).set("content", "<p>x</p>")
                    .set("picAtta", "").set("auditType", "Approved").set("opinion", "").set("topUp", false)
                    .set("topCommand", false).set("cDate", String.format("2026-02-%02d 10:00:00", i)));
        }
        StandIn.login("admin", "admin123");
        ActivityController<CheckTopActivity> ctl = Robolectric.buildActivity(CheckTopActivity.class, new Intent()).setup();
        CheckTopActivity list = ctl.get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = list.findViewById(R.id.sw_fresh);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);

        // A failed load-more keeps the rows, and the next one asks for the same page.
        StandIn.offline();
        fresh.autoLoadmore();
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        // The failed page leaves the list shown and rl_empty hidden.
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rl_empty).getVisibility());
        StandIn.online();
        fresh.autoLoadmore();
        StandIn.await(() -> rows.getAdapter().getItemCount() == 15);

        // Back from a details screen, the list is still the search's.
        search(list, "美甲");
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
        ctl.pause().resume();
        // Waits until the latest dialog is no longer showing before the count is read.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The search's single row is still shown, not the full list.
        assertEquals(1, rows.getAdapter().getItemCount());

        // The first page failed: a later load-more shows the rows it gets.
        ShadowToast.reset();
        StandIn.offline();
        CheckTopActivity failed = StandIn.open(CheckTopActivity.class, new Intent());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        ((SmartRefreshLayout) failed.findViewById(R.id.sw_fresh)).autoLoadmore();
        RecyclerView more = failed.findViewById(R.id.recycler);
        // The load-more brings the second page's 5 rows, which become the list and make it
        // visible.
        StandIn.await(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 5 && more.getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoReviewListLoadsMoreAfterAFailedFirstPageAndRetriesAFailedPage() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // Ten extra approved videos. With the first page offline, the second page holds 2
            // rows, so 12 are approved in all.
            server.db.videos.add(new Rec().set("id", "9" + i).set("userId", "2").set("title", "护理视频" + i).set("picUrl", "video1.png")
                    .set("playUrl", "video.mp4").set("store_productId", "").set("auditType", "Approved").set("opinion", "")
                    .set("topCommand", false).set("cDate", String.format("2026-02-%02d 10:00:00", i)));
        }
        StandIn.login("admin", "admin123");
        StandIn.offline();
        CheckVideoActivity a = StandIn.open(CheckVideoActivity.class, new Intent());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        RecyclerView rows = a.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = a.findViewById(R.id.sw_fresh);
        fresh.autoLoadmore();
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // A failed load-more is asked for again by the next one.
        fresh.autoRefresh();
        // A refresh starts again from the first page and shows 10 rows.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 10);
        ShadowToast.reset();
        StandIn.offline();
        fresh.autoLoadmore();
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        fresh.autoLoadmore();
        // 12 = the 10 kept rows plus the 2 rows of the page that failed before.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void shopReviewScreenWhoseDetailsFailedToLoadIgnoresTaps() throws Exception {
        StandIn.login("admin", "admin123");
        StandIn.offline();
        CheckShopDetailsActivity d = StandIn.open(CheckShopDetailsActivity.class, new Intent().putExtra("id", "3"));
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        // With no details loaded, neither the recommend tap nor the licence tap does anything.
        StandIn.click(d.findViewById(R.id.tv_commend));
        StandIn.click(d.findViewById(R.id.iv_managerCompany));
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        assertFalse(d.isFinishing());
    }

    @Test
    public void headlineReviewScreenSaysWhyItHasNoDetailsAndIgnoresPinAndRecommend() throws Exception {
        StandIn.login("admin", "admin123");
        // The server holds no headline with this id, so its not-found message is shown.
        CheckTopDetailsActivity gone = StandIn.open(CheckTopDetailsActivity.class, new Intent().putExtra("id", "99"));
        StandIn.await(() -> "头条不存在".equals(StandIn.toast()));
        StandIn.click(gone.findViewById(R.id.tv_top));
        StandIn.click(gone.findViewById(R.id.ll_recommend));

        StandIn.offline();
        CheckTopDetailsActivity offline = StandIn.open(CheckTopDetailsActivity.class, new Intent().putExtra("id", "11"));
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        StandIn.click(offline.findViewById(R.id.tv_top));
        StandIn.click(offline.findViewById(R.id.ll_recommend));
        Rec info = server.db.byId(server.db.infos, "11");
        // The offline screen's taps after going online changed neither flag on the server.
        assertFalse(info.b("topUp"));
        assertFalse(info.b("topCommand"));
    }

    @Test
    public void certificateReviewListLoadsMoreAfterAFailedFirstPageAndRetriesAFailedPage() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven waiting certificates, each from its own user, paged as 10 and then 1.
            server.db.certs.add(new Rec().set("id", "9" + i).set("userId", "8" + i).set("title", String.format("美容师证书%02d", i))
                    .set("resourceAtta", "top1.png").set("auditType", "Request").set("opinion", "")
                    .set("cDate", String.format("2026-02-%02d 10:00:00", i)));
        }
        StandIn.login("admin", "admin123");
        StandIn.offline();
        ManagerCertificateActivity m = StandIn.open(ManagerCertificateActivity.class, new Intent());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        RecyclerView rows = m.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = m.findViewById(R.id.sw_fresh);
        // With no list yet, the page a pull up brings becomes the list.
        fresh.autoLoadmore();
        // The second page holds one certificate, the eleventh.
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // A failed load-more keeps the rows, and the next one asks for the same page.
        fresh.autoRefresh();
        StandIn.await(() -> rows.getAdapter().getItemCount() == 10);
        ShadowToast.reset();
        StandIn.offline();
        fresh.autoLoadmore();
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        assertEquals(10, rows.getAdapter().getItemCount());
        fresh.autoLoadmore();
        // 11 = the 10 kept rows plus the 1 row of the page that failed before.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 11);
    }
}
