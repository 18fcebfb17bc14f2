/*
 * Drives the company account's certificate, shop-certification and shop-management screens under
 * Robolectric against a server obtained from StandIn.start() for each test. Tests seed state by
 * writing to server.db directly or by calling MineManager requests synchronously through
 * toBlocking().single(). They switch accounts with StandIn.login, so each request and screen load
 * runs as whichever account logged in last. They then build an activity, poll with StandIn.await
 * until its asynchronous load has shown, assert on views through the list, page and popup helpers,
 * and read the server-side effect back from server.db.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.activity.mine.AddGoodsActivity;
import com.renvitra.meiye.activity.mine.CertificateActivity;
import com.renvitra.meiye.activity.mine.ShopActivity;
import com.renvitra.meiye.activity.mine.ShopManagerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Rec;
import stubserver.Server;

/** The company's own area of "mine": certificates, shop certification and shop management. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /**
     * Obtained in setUp and stopped in tearDown around every test; tests both seed its db and read
     * the effects of UI actions from it.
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

    /** The list laid out as on a phone screen, so that its rows exist. */
    private static RecyclerView list(View root) {
        // Robolectric does not lay this view out by itself, so it is measured and laid out at 1080
        // by 1920 first. Only rows that fit in that height become children, so getChildCount
        // counts visible rows, not adapter items.
        RecyclerView r = root.findViewById(R.id.recycler);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /** ShopManagerActivity's page at index (0 已发布, 1 已下架), as its FragmentPagerAdapter tags it. */
    private static View page(ShopManagerActivity m, int index) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<index>". The
        // activity must already be set up so both fragments exist, or findFragmentByTag returns
        // null and getView throws.
        return m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
    }

    /** The popup that the screen shows last (reason, confirm). */
    private static View popup() {
        // Reads the last popup shown anywhere in the application. The isShowing assertion keeps a
        // dismissed earlier popup from being read by mistake.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The admin's decision on meiye's shop application 3, as CheckShopDetailsActivity sends it. */
    private static void auditShop(String opinion, String auditType) {
        // Leaves the admin logged in, so each caller logs back in as meiye before acting as the
        // company.
        StandIn.login("admin", "admin123");
        assertEquals(1, MineManager.getInstance().getCheckShop("3", opinion, auditType).toBlocking().single().getCode());
    }

    @Test
    public void rejectedCertificateShowsTheAdminsReasonAndIsDeleted() throws Exception {
        StandIn.login("meiye", "meiye123");
        // Setup goes through the manager rather than the screen. The new record's id is read from
        // the first entry of server.db.certs because the admin's audit below needs it.
        assertEquals(1, MineManager.getInstance().getUpdateCertificate("", "美业公司", "top1.png").toBlocking().single().getCode());
        String id = server.db.certs.get(0).s("id");

        // Waiting for review: no reason, no delete, no submit
        CertificateActivity waiting = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        // The status text fills in only after an asynchronous load, hence the wait before checking
        // the hidden controls.
        StandIn.await(() -> StandIn.text(waiting, R.id.tv_status).equals("审核中"));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_reason).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_submit).getVisibility());

        StandIn.login("admin", "admin123");
        // The reason passed here is the text the company must later see in the reason popup.
        assertEquals(1, MineManager.getInstance().getCheckTemple("Reject", id, "证书照片不清晰").toBlocking().single().getCode());

        StandIn.login("meiye", "meiye123");
        // A new activity is built after the rejection so that its load sees the rejected state;
        // the earlier one keeps what it loaded before.
        CertificateActivity c = Robolectric.buildActivity(CertificateActivity.class).setup().get();
        StandIn.await(() -> StandIn.text(c, R.id.tv_status).equals("审核不通过"));
        assertEquals("美业公司", StandIn.text(c, R.id.ed_title));
        StandIn.click(c.findViewById(R.id.tv_reason));
        // The popup may appear only after an asynchronous step, so the test waits for any popup to
        // exist before popup() asserts that it is showing.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("证书照片不清晰", StandIn.text(popup(), R.id.tv_content));
        StandIn.click(popup().findViewById(R.id.tv_cancel));

        // Deleting removes the record from the server and resets the screen: the status row hides
        // and the title field empties.
        StandIn.click(c.findViewById(R.id.tv_delete));
        StandIn.await(() -> "删除证书成功".equals(StandIn.toast()));
        assertTrue(server.db.certs.isEmpty());
        assertEquals(View.GONE, c.findViewById(R.id.rl_status).getVisibility());
        assertEquals("", StandIn.text(c, R.id.ed_title));
    }

    @Test
    public void rejectedShopIsEditedAndSubmittedForReviewAgain() throws Exception {
        // Application 3 is meiye's, so rejecting it first makes meiye's shop screen open in the
        // rejected state.
        auditShop("营业执照不清晰", "Reject");
        StandIn.login("meiye", "meiye123");
        ShopActivity a = Robolectric.buildActivity(ShopActivity.class).setup().get();
        StandIn.await(() -> StandIn.text(a, R.id.tv_status).equals("审核不通过"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_reason).getVisibility());
        assertEquals("营业执照不清晰", StandIn.text(a, R.id.tv_reason));
        assertEquals("美业公司", StandIn.text(a, R.id.tv_company_name));

        // The details section is hidden until this tap, which is why the test waits for ll_shop
        // before reading its fields.
        StandIn.click(a.findViewById(R.id.tv_details));
        StandIn.await(() -> a.findViewById(R.id.ll_shop).getVisibility() == View.VISIBLE);
        assertEquals("王美", StandIn.text(a, R.id.tv_really_name));
        assertEquals("13800000002", StandIn.text(a, R.id.tv_phone));
        // Before 修改 the licence opens big; after it, a tap picks a new one
        StandIn.click(a.findViewById(R.id.iv_managerCompany));
        // getNextStartedActivity consumes the recorded intent, so later checks on this activity
        // see only newer launches.
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        // The picture URL is Constant.BASEPIC followed by the stored file name.
        assertEquals(Constant.BASEPIC + "licence.png", big.getStringArrayListExtra("resId").get(0));
        StandIn.click(a.findViewById(R.id.tv_edit));

        EditText desc = a.findViewById(R.id.et_company_desc);
        desc.setText("");
        // The empty-description check runs before any request, so its toast is asserted at once
        // without waiting.
        StandIn.click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入商铺描述", StandIn.toast());

        StandIn.click(a.findViewById(R.id.iv_managerCompany));
        // In edit mode the licence tap opens a chooser dialog instead; its album option starts a
        // picker for a result.
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Feeding back a file URI as the picker's result makes the screen upload that image, which
        // the toast below confirms.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/files/top3.png"))));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        desc.setText("美容美发用品批发");
        StandIn.click(a.findViewById(R.id.tv_submit));
        StandIn.await(() -> "提交审核成功".equals(StandIn.toast()));
        assertEquals("审核中", StandIn.text(a, R.id.tv_status));
        // Resubmission puts the record back to "Request", saves the new description and replaces
        // the licence file name.
        Rec shop = server.db.byId(server.db.shops, "3");
        assertEquals("Request", shop.s("auditType"));
        assertEquals("美容美发用品批发", shop.s("desc"));
        assertNotEquals("licence.png", shop.s("license"));
    }

    @Test
    public void manageShopOpensOnlyForAnApprovedShop() throws Exception {
        StandIn.login("meiye", "meiye123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_mine));
        StandIn.click(main.findViewById(R.id.rl_manager_shop));
        // While the shop is still under review, the tap shows only a toast, and assertNull checks
        // that no activity was started.
        StandIn.await(() -> "商铺正在审核中".equals(StandIn.toast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The same MainActivity is reused after approval; meiye logs in again because auditShop
        // left the admin logged in.
        auditShop("", "Approved");
        StandIn.login("meiye", "meiye123");
        StandIn.click(main.findViewById(R.id.rl_manager_shop));
        // peekNextStartedActivity leaves the intent recorded, so the following line can still take
        // it.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ShopManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsAreTakenOffSaleThenDeleted() throws Exception {
        // Marks shop 3 approved directly in the db, skipping the admin's audit.
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // Goods published with "true" as the last argument show on the on-sale page; the load-more
        // test shows "false" goods landing on the off-sale page.
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "玫瑰精油", "top1.png", "12.50", "5", "补水", "true")
                .toBlocking().single().getCode());
        String id = server.db.goods.get(0).s("id");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_purchase));
        // The purchase tab's fragment is found by its "purchase" tag; its list should show the
        // newly published goods.
        View shop = main.getSupportFragmentManager().findFragmentByTag("purchase").getView();
        StandIn.await(() -> list(shop).getChildCount() == 1);
        assertEquals("玫瑰精油", StandIn.text(list(shop).getChildAt(0), R.id.tv_name));

        ShopManagerActivity m = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        View publish = page(m, 0);
        View off = page(m, 1);
        // Both pages load on their own, so the test waits until the on-sale page has its one row
        // and the off-sale page shows its empty view.
        StandIn.await(() -> list(publish).getChildCount() == 1 && off.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        View row = list(publish).getChildAt(0);
        assertEquals("玫瑰精油", StandIn.text(row, R.id.tv_name));
        // Price shows with a "￥" prefix and stock with "库存:" before the stored values.
        assertEquals("￥12.50", StandIn.text(row, R.id.tv_price));
        assertEquals("库存:5", StandIn.text(row, R.id.tv_total));

        StandIn.click(row.findViewById(R.id.tv_out));
        assertEquals("是否下架当前商品", StandIn.text(popup(), R.id.tv_content));
        StandIn.click(popup().findViewById(R.id.tv_sure));
        StandIn.await(() -> "商品下架成功".equals(StandIn.toast()));
        // Taking the only goods off sale empties the on-sale page and sets the server status to
        // "OFF".
        StandIn.await(() -> publish.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("OFF", server.db.goods.get(0).s("status"));

        // The tab strip's second child switches the pager to index 1. The off-sale page does not
        // reload on its own, so autoRefresh makes it fetch the goods just taken off.
        StandIn.click(((ViewGroup) m.findViewById(R.id.tabLayout)).getChildAt(1));
        assertEquals(1, ((ViewPager) m.findViewById(R.id.viewPager)).getCurrentItem());
        ((SmartRefreshLayout) off.findViewById(R.id.sw_fresh)).autoRefresh();
        StandIn.await(() -> list(off).getChildCount() == 1);
        assertEquals("商家下架", StandIn.text(list(off).getChildAt(0), R.id.tv_type));
        StandIn.click(list(off).getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals("是否删除当前商品", StandIn.text(popup(), R.id.tv_content));
        StandIn.click(popup().findViewById(R.id.tv_sure));
        StandIn.await(() -> "商品删除成功".equals(StandIn.toast()));
        // byId returns null once the record has been removed from server.db.goods.
        assertNull(server.db.byId(server.db.goods, id));
    }

    @Test
    public void takingGoodsOffSaleAfterLoadMoreListsEachRemainingGoodsOnce() throws Exception {
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // Twelve goods named 面膜01 to 面膜12 through %02d padding, listed newest first.
        for (int i = 1; i <= 12; i++) {
            assertEquals(1, MineManager.getInstance().getPublishGoods("", String.format("面膜%02d", i), "top1.png", "8", "5", "补水", "true")
                    .toBlocking().single().getCode());
        }
        ShopManagerActivity m = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        View publish = page(m, 0);
        // A one-element array lets the lambda store the adapter once it exists, because a lambda
        // can only capture effectively final locals.
        RecyclerView.Adapter<?>[] rows = new RecyclerView.Adapter<?>[1];
        // A page holds ten goods, so the first load shows 面膜12 down to 面膜03 and the load-more
        // brings the count to 12.
        StandIn.await(() -> (rows[0] = list(publish).getAdapter()) != null && rows[0].getItemCount() == 10);
        ((SmartRefreshLayout) publish.findViewById(R.id.sw_fresh)).autoLoadmore();
        StandIn.await(() -> rows[0].getItemCount() == 12);

        View first = list(publish).getChildAt(0);
        assertEquals("面膜12", StandIn.text(first, R.id.tv_name));
        StandIn.click(first.findViewById(R.id.tv_out));
        StandIn.click(popup().findViewById(R.id.tv_sure));
        StandIn.await(() -> "商品下架成功".equals(StandIn.toast()));
        // Waits for the count to change from 12, then requires exactly 10. Reloading page 0
        // replaces the list: eleven goods remain, the first page takes ten, and 面膜01 stays for a
        // later page.
        StandIn.await(() -> rows[0].getItemCount() != 12);
        // Page 0 replaces the list: 面膜11 down to 面膜02, each once, and 面膜12 gone
        assertEquals(10, rows[0].getItemCount());
        RecyclerView all = publish.findViewById(R.id.recycler);
        // A 10000-pixel height lets all ten rows become children; 1920 pixels may not hold them.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 10000);
        for (int i = 0; i < 10; i++) {
            // Order is newest first: i = 0 expects 面膜11 and i = 9 expects 面膜02.
            assertEquals(String.format("面膜%02d", 11 - i), StandIn.text(all.getChildAt(i), R.id.tv_name));
        }
    }

    @Test
    public void editingGoodsFromTheOnSaleRowChangesThemAndSaveTakesThemOffSale() throws Exception {
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // The description is stored with "<br>"; the editor shows it as a line break, as the
        // et_desc check below asserts.
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "玫瑰精油", "top1.png", "12.50", "5", "补水<br>保湿", "true")
                .toBlocking().single().getCode());
        String id = server.db.goods.get(0).s("id");

        ShopManagerActivity m = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        View publish = page(m, 0);
        StandIn.await(() -> list(publish).getChildCount() == 1);
        StandIn.click(list(publish).getChildAt(0).findViewById(R.id.tv_edit));
        Intent edit = shadowOf(m).getNextStartedActivity();
        assertEquals(AddGoodsActivity.class.getName(), edit.getComponent().getClassName());
        // The row passes the goods id to the editor, which loads that goods into its fields.
        assertEquals(id, edit.getStringExtra("id"));

        AddGoodsActivity a = Robolectric.buildActivity(AddGoodsActivity.class, edit).setup().get();
        EditText price = a.findViewById(R.id.et_price);
        // The price field stays empty until the goods have loaded, so its length signals that the
        // load finished.
        StandIn.await(() -> price.length() > 0);
        assertEquals("编辑商品", StandIn.text(a, R.id.tv_title));
        assertEquals("玫瑰精油", StandIn.text(a, R.id.et_name));
        assertEquals("12.50", price.getText().toString());
        assertEquals("补水\n保湿", StandIn.text(a, R.id.et_desc));

        price.setText("");
        StandIn.click(a.findViewById(R.id.tv_sale));
        assertEquals("请输入商品价格", StandIn.toast());
        price.setText("15");
        StandIn.click(a.findViewById(R.id.tv_sale));
        // The editor finishes itself on success, so isFinishing marks the request as done.
        StandIn.await(a::isFinishing);
        assertEquals("商品上架成功", StandIn.toast());
        Rec g = server.db.byId(server.db.goods, id);
        // The price "15" is stored as "15.00", and picAtta keeps top1.png because no new picture
        // was picked.
        assertEquals("15.00", g.s("salePrice"));
        assertEquals("PUBLISH", g.s("status"));
        assertEquals("top1.png", g.s("picAtta"));

        // 保存 (not 上架) keeps the changes but takes the goods off sale
        AddGoodsActivity again = Robolectric.buildActivity(AddGoodsActivity.class, edit).setup().get();
        StandIn.await(() -> ((EditText) again.findViewById(R.id.et_price)).length() > 0);
        ((EditText) again.findViewById(R.id.et_stock)).setText("8");
        StandIn.click(again.findViewById(R.id.tv_save));
        StandIn.await(again::isFinishing);
        assertEquals("商品保存成功", StandIn.toast());
        assertEquals("OFF", g.s("status"));
        assertEquals("8", g.s("storeNum"));
    }

    @Test
    public void shopPagesLoadMoreAfterAFailedPageNeitherFailNorHideNorSkipGoods() throws Exception {
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // Eleven on-sale ("true") and eleven off-sale ("false") goods, so with ten per page each
        // list needs a second page for its eleventh goods.
        for (int i = 1; i <= 11; i++) {
            assertEquals(1, MineManager.getInstance().getPublishGoods("", String.format("面膜%02d", i), "top1.png", "8", "5", "补水", "true")
                    .toBlocking().single().getCode());
            assertEquals(1, MineManager.getInstance().getPublishGoods("", String.format("精华%02d", i), "top1.png", "9", "5", "保湿", "false")
                    .toBlocking().single().getCode());
        }
        // The admin has no shop, so both pages' first loads fail; a load-more as meiye shows its page
        StandIn.login("admin", "admin123");
        // Built while the admin is logged in, so both pages' first loads fail.
        ShopManagerActivity m = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        View publish = page(m, 0);
        View off = page(m, 1);
        StandIn.await(() -> publish.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE
                && off.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        StandIn.login("meiye", "meiye123");
        SmartRefreshLayout publishFresh = publish.findViewById(R.id.sw_fresh);
        // Each list then shows one row: the load-more fetched the second page, whose only entry is
        // the oldest goods, 精华01 on the off-sale page.
        publishFresh.autoLoadmore();
        ((SmartRefreshLayout) off.findViewById(R.id.sw_fresh)).autoLoadmore();
        StandIn.await(() -> list(publish).getAdapter() != null && list(publish).getAdapter().getItemCount() == 1
                && list(off).getAdapter() != null && list(off).getAdapter().getItemCount() == 1);
        assertEquals("精华01", StandIn.text(list(off).getChildAt(0), R.id.tv_name));

        // A failed load-more keeps the ten goods on screen, and the next one loads the eleventh
        publishFresh.autoRefresh();
        StandIn.await(() -> list(publish).getAdapter().getItemCount() == 10);
        StandIn.login("admin", "admin123");
        // Resetting the toasts makes the wait below see only the toast from this failing
        // load-more.
        ShadowToast.reset();
        publishFresh.autoLoadmore();
        StandIn.await(() -> "您还没有商铺".equals(StandIn.toast()));
        // The failed load-more leaves the ten goods visible and the empty view hidden.
        assertEquals(View.VISIBLE, list(publish).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.rl_empty).getVisibility());
        StandIn.login("meiye", "meiye123");
        publishFresh.autoLoadmore();
        StandIn.await(() -> list(publish).getAdapter().getItemCount() != 10);
        // The next load-more after the failure brings the eleventh goods and skips no page: 11 in
        // all.
        assertEquals(11, list(publish).getAdapter().getItemCount());
    }

    @Test
    public void shopScreenWhoseShopDidNotLoadIgnoresDetailsAndSubmit() throws Exception {
        // The admin has no shop, so the summary does not load
        StandIn.login("admin", "admin123");
        ShopActivity a = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The toast marks the failed summary load, after which every tap below must do nothing.
        StandIn.await(() -> "您还没有商铺申请".equals(StandIn.toast()));
        StandIn.click(a.findViewById(R.id.tv_details));
        StandIn.click(a.findViewById(R.id.tv_edit));
        ((EditText) a.findViewById(R.id.et_company_desc)).setText("美容美发用品批发");
        StandIn.click(a.findViewById(R.id.tv_submit));
        // Details stay hidden and submitting changed nothing, so the typed description remains in
        // its field.
        assertEquals(View.GONE, a.findViewById(R.id.ll_shop).getVisibility());
        assertEquals("美容美发用品批发", StandIn.text(a, R.id.et_company_desc));
    }
}
