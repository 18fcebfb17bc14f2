/*
 * Exercises the admin's management screens against a fresh stub server: disabling and adding
 * accounts, setting the welcome picture that the splash shows, and goods oversight, where approved
 * shops are listed and goods are taken off sale. Most screens are reached through
 * StandIn.fromMine, so each mine-tab row must open the activity the test asserts. Tests change
 * server.db directly to set up a state, such as an approved shop, and switch between the company
 * and admin accounts by logging in again. The last two tests point the app at a closed port
 * partway through a list to check that failed pages keep the rows already shown and can be asked
 * for again.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.ShowBigPictureActivity;
import com.renvitra.meiye.activity.WelcomeActivity;
import com.renvitra.meiye.activity.mine.AddUserActivity;
import com.renvitra.meiye.activity.mine.ChangePicActivity;
import com.renvitra.meiye.activity.mine.CheckGoodsActivity;
import com.renvitra.meiye.activity.mine.CheckGoodsDetailsActivity;
import com.renvitra.meiye.activity.mine.ManagerUserActivity;
import com.renvitra.meiye.activity.mine.ViolationGoodsActivity;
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

import java.io.File;

import stubserver.Rec;
import stubserver.Server;

/** The admin's management screens: users, the welcome picture and goods oversight. */
@RunWith(RobolectricTestRunner.class)
public class AdminManageTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Granted for the whole test, so no storage permission check in the picture screens stops
        // at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unlike StandIn.login, this neither throws nor touches AppHolder's user. It returns "" on
     * code 1 and otherwise the server's message, so a test can assert why an account is refused.
     */
    private static String login(String uid, String pwd) {
        NetLoginResult r = LoginManager.getInstance().getLogin(uid, pwd).toBlocking().single();
        return r.getCode() == 1 ? "" : r.getMessage();
    }

    private static void search(Activity a, String text) {
        EditText search = a.findViewById(R.id.et_search);
        search.setText(text);
        // Sends the keyboard's search action, which is what the screens' editor listeners react
        // to.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(RecyclerView list) {
        // Counts rows as the user sees them: a missing adapter, or a list that is not VISIBLE,
        // counts as 0. For example, a list holding 10 rows that has been set to GONE counts 0.
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void adminDisablesAnAccountAndAddsOneThatLogsIn() throws Exception {
        StandIn.login("admin", "admin123");
        ActivityController<ManagerUserActivity> ctl = Robolectric.buildActivity(ManagerUserActivity.class,
                StandIn.fromMine(R.id.rl_manager_user)).setup();
        ManagerUserActivity users = ctl.get();
        RecyclerView rows = users.findViewById(R.id.recycler);
        // The seed data holds one managed account, the company's.
        StandIn.await(() -> rows.getChildCount() == 1);
        assertEquals("meiye", StandIn.text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("有效", StandIn.text(rows.getChildAt(0), R.id.tv_status));

        StandIn.click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirm popup's text names the status that the row will switch to.
        assertEquals("是否修改为无效账号", StandIn.text(pop.getContentView(), R.id.tv_content));
        StandIn.click(pop.getContentView().findViewById(R.id.tv_sure));
        StandIn.await(() -> "修改成功".equals(StandIn.toast()));
        StandIn.await(() -> StandIn.text(rows.getChildAt(0), R.id.tv_status).equals("无效"));
        // The disabled company is now refused at login with the server's message.
        assertEquals("账号已被禁用", login("meiye", "meiye123"));

        StandIn.click(users.findViewById(R.id.tv_add));
        Intent add = shadowOf(users).getNextStartedActivity();
        assertEquals(AddUserActivity.class.getName(), add.getComponent().getClassName());
        AddUserActivity a = StandIn.open(AddUserActivity.class, add);
        // The form checks login name, password and person name in that order, with one toast for
        // each missing field, before any request is sent.
        StandIn.click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入登录账号", StandIn.toast());
        ((EditText) a.findViewById(R.id.et_login_name)).setText("meiye");
        StandIn.click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入登录密码", StandIn.toast());
        ((EditText) a.findViewById(R.id.et_psd)).setText("zhang123");
        StandIn.click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入人员姓名", StandIn.toast());
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        StandIn.click(a.findViewById(R.id.tv_submit));
        // A login name that is already taken is refused by the server, and the form stays open.
        StandIn.await(() -> "登录账号已存在".equals(StandIn.toast()));
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_login_name)).setText("zhangsan");
        StandIn.click(a.findViewById(R.id.tv_submit));
        // A good submit closes the form; the success toast is read only after that.
        StandIn.await(a::isFinishing);
        assertEquals("添加管理员成功", StandIn.toast());

        // Back on the list, which loads again.
        ctl.pause().resume();
        RecyclerView all = rows;
        StandIn.await(() -> all.getChildCount() == 2);
        // The new account is listed first, which moves the company's row to second place.
        assertEquals("zhangsan", StandIn.text(all.getChildAt(0), R.id.tv_name));
        // Enabled again, the company logs in as before.
        StandIn.click(all.getChildAt(1).findViewById(R.id.tv_edit));
        PopupWindow enable = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否修改为有效账号", StandIn.text(enable.getContentView(), R.id.tv_content));
        StandIn.click(enable.getContentView().findViewById(R.id.tv_sure));
        // After the enable, the second row shows valid again, and both the old and the new account
        // can log in.
        StandIn.await(() -> StandIn.text(all.getChildAt(1), R.id.tv_status).equals("有效"));
        assertEquals("", login("meiye", "meiye123"));
        assertEquals("", login("zhangsan", "zhang123"));
    }

    @Test
    public void adminSetsTheWelcomePictureThatTheSplashThenShows() throws Exception {
        StandIn.login("admin", "admin123");
        ChangePicActivity a = StandIn.open(ChangePicActivity.class, StandIn.fromMine(R.id.rl_manager_pic));
        // With no picture on the server yet, opening the screen shows this toast.
        StandIn.await(() -> "还没有设置欢迎页图片".equals(StandIn.toast()));
        StandIn.click(a.findViewById(R.id.tv_submit));
        StandIn.await(() -> "请选择图片".equals(StandIn.toast()));
        StandIn.click(a.findViewById(R.id.iv_mine_logo));
        // Tapping the preview while no picture is set opens no big-picture screen.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);

        StandIn.click(a.findViewById(R.id.tv_pic));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The source dialog's album choice starts a picker for a result. The reply below hands
        // back a local stub file, as if the user had picked it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/files/top2.png"))));
        // The picked file is uploaded at once; submit then saves it as the welcome picture.
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        StandIn.click(a.findViewById(R.id.tv_submit));
        StandIn.await(() -> "上传图片成功".equals(StandIn.toast()));
        String pic = server.db.loadingPic;
        // The stub server stores uploads under names that start with "up", which tells the saved
        // file apart from the seed files.
        assertTrue(pic.startsWith("up"));

        ChangePicActivity current = StandIn.open(ChangePicActivity.class, new Intent());
        // The preview loads over the network, so taps repeat until one opens the big-picture
        // screen; a tap before the load opens nothing.
        StandIn.await(() -> {
            StandIn.click(current.findViewById(R.id.iv_mine_logo));
            return shadowOf(current).peekNextStartedActivity() != null;
        });
        Intent big = shadowOf(current).getNextStartedActivity();
        assertEquals(ShowBigPictureActivity.class.getName(), big.getComponent().getClassName());
        // The big-picture address ends with "=" and the file name, the form that Constant.BASEPIC
        // builds.
        assertTrue(big.getStringArrayListExtra("resId").get(0).endsWith("=" + pic));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView splash = welcome.findViewById(R.id.iv_pic);
        // A fresh splash screen: the test takes the FIT_XY scale type as the sign that the splash
        // applied the picture.
        StandIn.await(() -> splash.getScaleType() == ImageView.ScaleType.FIT_XY);
    }

    @Test
    public void adminTakesGoodsOffSaleWhichBuyersNoLongerSee() throws Exception {
        // The company's shop is approved directly in the data, so its goods are accepted and the
        // shop is listed for oversight.
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // An empty id publishes a new item, and code 1 means it was stored.
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "玫瑰精油", "top1.png", "12.50", "5", "补水", "true")
                .toBlocking().single().getCode());
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "薰衣草精油", "top2.png", "18.00", "3", "助眠", "true")
                .toBlocking().single().getCode());
        // Only the server knows the new item's id, so it is read back from server.db.
        String rose = server.db.find(server.db.goods, "name", "玫瑰精油").s("id");

        StandIn.login("admin", "admin123");
        ViolationGoodsActivity v = StandIn.open(ViolationGoodsActivity.class, StandIn.fromMine(R.id.rl_violation_goods));
        RecyclerView stores = v.findViewById(R.id.recycler);
        StandIn.await(() -> stores.getChildCount() == 1);
        assertEquals("美业公司", StandIn.text(stores.getChildAt(0), R.id.tv_name));
        StandIn.click(stores.getChildAt(0));
        Intent shop = shadowOf(v).getNextStartedActivity();
        assertEquals(CheckGoodsActivity.class.getName(), shop.getComponent().getClassName());
        // The tapped shop row passes its shop id on to the goods list.
        assertEquals("3", shop.getStringExtra("storeId"));

        CheckGoodsActivity goods = StandIn.open(CheckGoodsActivity.class, shop);
        RecyclerView rows = goods.findViewById(R.id.recycler);
        StandIn.await(() -> count(rows) == 2);
        search(goods, "玫瑰");
        StandIn.await(() -> count(rows) == 1);
        // The price is shown with a currency sign and two decimals, 12.50 here.
        assertEquals("￥12.50", StandIn.text(rows.getChildAt(0), R.id.tv_total));
        StandIn.click(rows.getChildAt(0));
        Intent one = shadowOf(goods).getNextStartedActivity();
        assertEquals(rose, one.getStringExtra("id"));
        // The "check" type opens the details screen with the take-off-sale button.
        assertEquals("check", one.getStringExtra("type"));

        CheckGoodsDetailsActivity d = StandIn.open(CheckGoodsDetailsActivity.class, one);
        StandIn.await(() -> StandIn.text(d, R.id.tv_name).equals("玫瑰精油"));
        assertEquals("库存:5", StandIn.text(d, R.id.tv_number));
        StandIn.click(d.findViewById(R.id.tv_submit));
        StandIn.await(d::isFinishing);
        assertEquals("商品下架成功", StandIn.toast());
        // There are only two goods, so the first public page of 10 is enough to show that the item
        // is gone.
        for (NetGoodsDetails g : PurchaseManager.getInstance().getPurchaseList("0", "10", "").toBlocking().single().getData()) {
            assertFalse(g.getId().equals(rose));
        }

        StandIn.click(v.findViewById(R.id.tv_out_goods));
        // The off-sale tab lists goods instead of shops, so its single row now shows the item's
        // name.
        StandIn.await(() -> count(stores) == 1 && StandIn.text(stores.getChildAt(0), R.id.tv_name).equals("玫瑰精油"));
        StandIn.click(stores.getChildAt(0));
        Intent off = shadowOf(v).getNextStartedActivity();
        assertEquals("details", off.getStringExtra("type"));
        CheckGoodsDetailsActivity shown = StandIn.open(CheckGoodsDetailsActivity.class, off);
        StandIn.await(() -> StandIn.text(shown, R.id.tv_name).equals("玫瑰精油"));
        // Opened from the off-sale tab in "details" mode, the details screen hides the button.
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.tv_submit).getVisibility());

        // Taken off a second time (a stale screen): the server refuses, the screen stays.
        CheckGoodsDetailsActivity stale = StandIn.open(CheckGoodsDetailsActivity.class, one);
        StandIn.await(() -> StandIn.text(stale, R.id.tv_name).equals("玫瑰精油"));
        StandIn.click(stale.findViewById(R.id.tv_submit));
        StandIn.await(() -> "商品已下架".equals(StandIn.toast()));
        assertFalse(stale.isFinishing());

        StandIn.login("meiye", "meiye123");
        // The owner cannot put an item that the admin took down back on sale.
        assertEquals("该商品已被管理员下架，不能重新上架", MineManager.getInstance()
                .getPublishGoods(rose, "玫瑰精油", "top1.png", "12.50", "5", "补水", "true").toBlocking().single().getMessage());
    }

    @Test
    public void goodsOversightListsOnlyApprovedShopsAndSearchesNeedAKeyword() throws Exception {
        StandIn.login("admin", "admin123");
        ViolationGoodsActivity v = StandIn.open(ViolationGoodsActivity.class, new Intent());
        // No shop is approved yet, so the list starts empty.
        StandIn.await(() -> v.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        search(v, " ");
        // A search of a single space is refused locally, as an empty one is.
        assertEquals("请输入搜索关键词", StandIn.toast());

        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        search(v, "美业");
        RecyclerView stores = v.findViewById(R.id.recycler);
        StandIn.await(() -> count(stores) == 1);
        StandIn.click(v.findViewById(R.id.tv_out_goods));
        // The shop has no off-sale goods, so that tab is empty.
        StandIn.await(() -> count(stores) == 0 && v.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        CheckGoodsActivity goods = StandIn.open(CheckGoodsActivity.class, new Intent().putExtra("storeId", "3"));
        StandIn.await(() -> goods.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        search(goods, "");
        assertEquals("请输入搜索关键词", StandIn.toast());
    }

    /** An address where nothing answers: requests fail as they do offline. */

    @Test
    public void goodsReviewListKeepsItsRowsWhenAPageFailsAndLoadsMoreAfterAFailedFirstPage() throws Exception {
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // Twelve goods, so the list pages as 10 and then 2.
        for (int i = 1; i <= 12; i++) {
            assertEquals(1, MineManager.getInstance().getPublishGoods("", "精油" + i, "top1.png", "10.00", "5", "补水", "true")
                    .toBlocking().single().getCode());
        }
        StandIn.login("admin", "admin123");
        CheckGoodsActivity goods = StandIn.open(CheckGoodsActivity.class, new Intent().putExtra("storeId", "3"));
        RecyclerView rows = goods.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = goods.findViewById(R.id.sw_fresh);
        StandIn.await(() -> count(rows) == 10);

        StandIn.offline();
        fresh.autoLoadmore();
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        // A failed load-more keeps the 10 rows and leaves rl_empty hidden. The next load-more,
        // once back online, brings the 2 missing rows, so the failed page was not counted as
        // loaded.
        assertEquals(10, count(rows));
        assertEquals(View.GONE, goods.findViewById(R.id.rl_empty).getVisibility());
        StandIn.online();
        fresh.autoLoadmore();
        StandIn.await(() -> count(rows) == 12);

        // Clears the earlier failure toast, so the wait below can match only the new screen's
        // toast.
        ShadowToast.reset();
        StandIn.offline();
        CheckGoodsActivity failed = StandIn.open(CheckGoodsActivity.class, new Intent().putExtra("storeId", "3"));
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        ((SmartRefreshLayout) failed.findViewById(R.id.sw_fresh)).autoLoadmore();
        RecyclerView more = failed.findViewById(R.id.recycler);
        // With the first page failed, the load-more brings the second page's 2 rows, and those
        // alone become the list.
        StandIn.await(() -> count(more) == 2);
    }

    @Test
    public void goodsOversightShopListKeepsItsRowsWhenAPageFailsAndLoadsMoreAfterAFailedFirstPage() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven more approved shops. Shop 3 is not approved in this test, so the oversight
            // list pages as 10 and then 1.
            server.db.shops.add(new Rec().set("id", "8" + i).set("userId", "2").set("compName", "店铺" + i).set("desc", "")
                    .set("license", "licence.png").set("name", "").set("mobile", "").set("auditType", "Approved")
                    .set("opinion", "").set("cDate", "2026-02-01 09:00:00"));
        }
        StandIn.login("admin", "admin123");
        ViolationGoodsActivity v = StandIn.open(ViolationGoodsActivity.class, new Intent());
        RecyclerView stores = v.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = v.findViewById(R.id.sw_fresh);
        StandIn.await(() -> count(stores) == 10);

        StandIn.offline();
        fresh.autoLoadmore();
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        assertEquals(10, count(stores));
        StandIn.online();
        fresh.autoLoadmore();
        StandIn.await(() -> count(stores) == 11);

        ShadowToast.reset();
        StandIn.offline();
        ViolationGoodsActivity failed = StandIn.open(ViolationGoodsActivity.class, new Intent());
        StandIn.await(() -> "获取数据失败，请检查网络状态".equals(StandIn.toast()));
        StandIn.online();
        ((SmartRefreshLayout) failed.findViewById(R.id.sw_fresh)).autoLoadmore();
        RecyclerView more = failed.findViewById(R.id.recycler);
        // As with goods: after a failed first page, load-more shows only the single row of the
        // second page.
        StandIn.await(() -> count(more) == 1);
    }
}
