/*
 * Drives the buyer's shop screens under Robolectric against the server that StandIn.start()
 * returns, and reads and edits that server's db tables directly to set up goods, stock, carts and
 * statuses. Each test first creates data through the manager singletons' blocking calls, where
 * code 1 means success: goods published under a company login, a registered buyer, and cart lines.
 * It then opens an activity, clicks views, waits with StandIn.await for asynchronous loads, and
 * checks both the drawn rows and the server's records. goods() logs in as a seller, so the tests
 * call it before buyer(), which leaves the buyer logged in for the cart calls.
 */
package com.renvitra.meiye.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.mine.AddressActivity;
import com.renvitra.meiye.activity.mine.ReallyActivity;
import com.renvitra.meiye.activity.purchase.CarActivity;
import com.renvitra.meiye.activity.purchase.ConfirmOrderActivity;
import com.renvitra.meiye.activity.purchase.GoodsDetailsActivity;
import com.renvitra.meiye.activity.purchase.PayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubserver.Rec;
import stubserver.Server;

/** The shop from the buyer's side: the goods tab, the cart, confirming an order and paying it. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

    /**
     * Started in setUp and stopped in tearDown around every test.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Shop 3 is approved directly in the db before any test publishes goods as meiye.
        server = StandIn.start();
        // 美业公司 (meiye) 的商铺申请 3 通过审核
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The view measured and laid out on a phone screen, so that its rows exist. */
    private static <V extends View> V laid(V v) {
        // The width is exactly 1080 and the height is at most 1920, so the view takes its content
        // height up to one phone screen. Laying it out at that height makes a RecyclerView create
        // its visible rows; without a layout, getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /**
     * Returns -1 while no adapter is set. An await on a count of 0 or more therefore keeps waiting
     * until the first load has put an adapter in place.
     */
    private static int count(RecyclerView r) {
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    /** meiye puts goods on sale (as AddGoodsActivity does); its id. */
    private String goods(String name, String price, String stock) {
        // Publishes as meiye, the company whose shop setUp approves.
        return goods("meiye", "meiye123", name, price, stock);
    }

    /**
     * Logs in as the given company, publishes, then looks the new record up by name in the goods
     * table. Names must therefore be unique within a test for the returned id to be the new goods.
     */
    private String goods(String uid, String pwd, String name, String price, String stock) {
        StandIn.login(uid, pwd);
        assertEquals(1, MineManager.getInstance().getPublishGoods("", name, "top1.png", price, stock, "", "true")
                .toBlocking().single().getCode());
        return server.db.find(server.db.goods, "name", name).s("id");
    }

    /** A person registers and logs in, as the buyer. */
    private static void buyer() {
        // Registers lili and logs in, so the manager calls that follow act as the buyer until the
        // next login.
        assertEquals(1, LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "110101199003071234",
                "13912345678", "li@example.com").toBlocking().single().getCode());
        StandIn.login("lili", "pass1234");
    }

    private static void addToCar(String goodsId, String num) {
        // Adds a cart line for whoever is logged in; num is the quantity as a string.
        assertEquals(1, PurchaseManager.getInstance().getAddCar(goodsId, num).toBlocking().single().getCode());
    }

    @Test
    public void purchaseTabSearchesPagesAndOpensTheTappedGoods() throws Exception {
        // Eleven oils and then the mask make 12 goods: a first page of 10 and a second page of 2.
        for (int i = 1; i <= 11; i++) {
            goods("精油" + i, "10", "5");
        }
        String mask = goods("面膜", "8", "5");
        buyer();
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        StandIn.click(main.findViewById(R.id.tv_purchase));
        View tab = main.getSupportFragmentManager().findFragmentByTag("purchase").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        // The first page holds 10 of the 12 goods. The mask, published last, is row 0, so the list
        // comes newest first, and its price 8 is drawn with two decimals.
        StandIn.await(() -> count(list) == 10);
        assertEquals("面膜", StandIn.text(laid(list).getChildAt(0), R.id.tv_name));
        assertEquals("商品价格:￥8.00", StandIn.text(list.getChildAt(0), R.id.tv_price));

        // 上拉加载第二页
        ((SmartRefreshLayout) tab.findViewById(R.id.sw_fresh)).autoLoadmore();
        // Loading more appends the second page: 10 + 2 = 12.
        StandIn.await(() -> count(list) == 12);
        // Back from another screen, the list starts again from page 0: each goods shows once.
        shown.pause().resume();
        StandIn.await(() -> count(list) == 10);
        assertEquals("面膜", StandIn.text(laid(list).getChildAt(0), R.id.tv_name));

        EditText search = tab.findViewById(R.id.et_search);
        search.setText("精油1");
        // The keyword 精油1 matches 精油1, 精油10 and 精油11, which gives 3 rows with the newest, 精油11,
        // first.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> count(list) == 3);
        assertEquals("精油11", StandIn.text(laid(list).getChildAt(0), R.id.tv_name));
        search.setText(" ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast for a blank keyword is read at once, without await, so it is shown
        // synchronously.
        assertEquals("请输入搜索关键词", StandIn.toast());
        search.setText("口红");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match hides the list and shows the empty view.
        StandIn.await(() -> tab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        search.setText("面膜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching again after the empty result must make the list visible again with the one
        // match.
        StandIn.await(() -> list.getVisibility() == View.VISIBLE && count(list) == 1);
        // Tapping the row starts GoodsDetailsActivity with the goods id as the "id" extra.
        laid(list).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mask, next.getStringExtra("id"));
    }

    @Test
    public void cartChangesQuantitySelectsDeletesAndGoesToConfirm() throws Exception {
        // Goods from two companies put the cart into two shop groups.
        String oil = goods("玫瑰精油", "12.50", "5");
        // 第二家公司花语的商铺通过审核，上架面膜
        assertEquals(1, LoginManager.getInstance().getCompanyRegister("huayu", "hua12345", "赵花", "110101198805051234",
                "13700000009", "", "花语公司", "鲜花", "licence.png").toBlocking().single().getCode());
        // getCompanyRegister creates huayu's shop record. It is found by company name and approved
        // before huayu publishes.
        server.db.find(server.db.shops, "compName", "花语公司").set("auditType", "Approved");
        String mask = goods("huayu", "hua12345", "补水面膜", "8", "5");
        buyer();
        addToCar(oil, "1");
        // The cart quantities are 1 oil and 2 masks; the mask is added last.
        addToCar(mask, "2");
        CarActivity car = StandIn.open(CarActivity.class, new Intent());
        ViewGroup rows = car.findViewById(R.id.expandable);
        // Each shop draws a header row and one goods row, so 2 shops make 4 children. huayu's
        // group, added last, is listed first.
        StandIn.await(() -> laid(rows).getChildCount() == 4);
        assertEquals("花语公司", StandIn.text(rows.getChildAt(0), R.id.tv_shop));
        assertEquals("补水面膜", StandIn.text(rows.getChildAt(1), R.id.tv_name));
        assertEquals("2", StandIn.text(rows.getChildAt(1), R.id.tv_select_count));
        assertEquals("美业公司", StandIn.text(rows.getChildAt(2), R.id.tv_shop));
        assertEquals("玫瑰精油", StandIn.text(rows.getChildAt(3), R.id.tv_name));

        // With nothing selected, checkout and delete each refuse with a toast. Delete is clicked
        // after tv_edit has switched the cart to editing.
        StandIn.click(car.findViewById(R.id.tv_create));
        assertEquals("请选择要购买的商品", StandIn.toast());
        StandIn.click(car.findViewById(R.id.tv_edit));
        StandIn.click(car.findViewById(R.id.tv_delete));
        assertEquals("请选择要删除的商品", StandIn.toast());
        // 编辑：选中面膜删除
        StandIn.click(rows.getChildAt(1).findViewById(R.id.iv_select));
        StandIn.click(car.findViewById(R.id.tv_delete));
        // Deletion is checked both on the server, with one line left, and on screen, with one shop
        // header plus one row.
        StandIn.await(() -> server.db.cart.size() == 1 && laid(rows).getChildCount() == 2);
        assertEquals("美业公司", StandIn.text(rows.getChildAt(0), R.id.tv_shop));
        assertEquals("玫瑰精油", StandIn.text(rows.getChildAt(1), R.id.tv_name));
        // tv_done ends editing before the quantity steps.
        StandIn.click(car.findViewById(R.id.tv_done));

        // Each plus or minus writes the cart line's num on the server. The await checks it after
        // every step, going 1, 2, 1 and ending at 2.
        StandIn.click(rows.getChildAt(1).findViewById(R.id.tv_add));
        StandIn.await(() -> server.db.cart.get(0).s("num").equals("2"));
        StandIn.click(rows.getChildAt(1).findViewById(R.id.tv_reduce));
        StandIn.await(() -> server.db.cart.get(0).s("num").equals("1"));
        StandIn.click(rows.getChildAt(1).findViewById(R.id.tv_add));
        StandIn.await(() -> server.db.cart.get(0).s("num").equals("2"));
        // 选中整个商铺
        StandIn.click(laid(rows).getChildAt(0).findViewById(R.id.iv_select));
        assertEquals("总计:￥25.00", StandIn.text(car.getWindow().getDecorView(), R.id.tv_total));
        assertEquals("去结算(1)", StandIn.text(car.getWindow().getDecorView(), R.id.tv_create));

        // Checkout passes the selected line id in "id" and the number of lines in "count", then
        // finishes the cart screen.
        StandIn.click(car.findViewById(R.id.tv_create));
        Intent next = shadowOf(car).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.db.cart.get(0).s("id"), next.getStringExtra("id"));
        assertEquals("1", next.getStringExtra("count"));
        assertTrue(car.isFinishing());
    }

    @Test
    public void confirmOrderTakesAPickedAddressAndTheRealNameCheckThenPays() throws Exception {
        // The oil costs 12.50 with 5 in stock. The buyer saves one address and puts 2 in the cart.
        String oil = goods("玫瑰精油", "12.50", "5");
        buyer();
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
        addToCar(oil, "2");
        String line = server.db.cart.get(0).s("id");
        // CarActivity's extras
        ConfirmOrderActivity c = StandIn.open(ConfirmOrderActivity.class, new Intent().putExtra("id", line).putExtra("count", "1"));
        // The screen loads the cart line from the server, so the test awaits the total 2 × 12.50 =
        // 25.00. The count label shows 1 line, while the row shows the quantity as X2.
        StandIn.await(() -> StandIn.text(c.getWindow().getDecorView(), R.id.tv_total).equals("合计:￥25.00"));
        assertEquals("共计1件商品", StandIn.text(c.getWindow().getDecorView(), R.id.tv_count));
        ViewGroup rows = laid((ViewGroup) c.findViewById(R.id.expandable));
        assertEquals("美业公司", StandIn.text(rows.getChildAt(0), R.id.tv_shop));
        assertEquals("X2", StandIn.text(rows.getChildAt(1), R.id.tv_select_count));

        StandIn.click(c.findViewById(R.id.tv_create));
        // Without an address, the submit shows its toast right away.
        assertEquals("请选择收货地址", StandIn.toast());

        // Picking an address starts AddressActivity for a result with select=select. The test runs
        // that activity itself and feeds its result code and intent back through receiveResult.
        StandIn.click(c.findViewById(R.id.rl_select_addr));
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertEquals("select", pick.intent.getStringExtra("select"));
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recycler);
        StandIn.await(() -> count(list) == 1);
        // Tapping the saved address finishes AddressActivity with a result, which fills the name
        // and address on the confirm screen.
        laid(list).getChildAt(0).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(c).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李丽", StandIn.text(c.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("广东省广州市天河区体育西路1号", StandIn.text(c.getWindow().getDecorView(), R.id.tv_addr));

        // 未实名认证：去认证，不下单
        StandIn.click(c.findViewById(R.id.tv_create));
        // The real-name check answers asynchronously, so the test waits for the next started
        // activity. That activity is ReallyActivity, and no order is made.
        StandIn.await(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(ReallyActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.orders.isEmpty());

        assertEquals(1, MineManager.getInstance().getReally("李丽", "110101199003071234").toBlocking().single().getCode());
        // After getReally passes for the buyer, the same submit creates the order, opens
        // PayActivity and finishes the confirm screen.
        StandIn.click(c.findViewById(R.id.tv_create));
        StandIn.await(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(c.isFinishing());
        // The order is FOR_PAY with a total of 25.00, its cart line is removed, and stock falls
        // from 5 by the 2 ordered to 3. PayActivity gets type confirm, the total, and a prepayid
        // of wx followed by the order id.
        Rec order = server.db.orders.get(0);
        assertEquals("FOR_PAY", order.s("status"));
        assertEquals("25.00", order.s("total"));
        assertEquals("广东省广州市天河区体育西路1号", order.s("recAddress"));
        assertTrue(server.db.cart.isEmpty());
        assertEquals("3", server.db.byId(server.db.goods, oil).s("storeNum"));
        assertEquals("confirm", pay.getStringExtra("type"));
        assertEquals("25.00", pay.getStringExtra("total"));
        assertEquals("wx" + order.s("id"), pay.getStringExtra("prepayid"));

        // WeChat Pay 的替身答未支付：订单仍待付款
        PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("￥25.00", StandIn.text(p.getWindow().getDecorView(), R.id.tv_total));
        // The pay answer arrives asynchronously, so the test awaits the toast. The order's status
        // stays FOR_PAY.
        StandIn.click(p.findViewById(R.id.tv_pay));
        StandIn.await(() -> "支付未完成，可在我的订单待付款中继续支付".equals(StandIn.toast()));
        assertEquals("FOR_PAY", order.s("status"));
    }

    @Test
    public void confirmOrderShowsTheServerRefusals() throws Exception {
        String oil = goods("玫瑰精油", "12.50", "5");
        buyer();
        assertEquals(1, MineManager.getInstance().getReally("李丽", "110101199003071234").toBlocking().single().getCode());
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
        // The cart holds 5. Lowering stock to 4 then makes the confirm screen's load fail.
        addToCar(oil, "5");
        Intent extras = new Intent().putExtra("id", server.db.cart.get(0).s("id")).putExtra("count", "1");
        // 库存少了一件：结算信息被拒
        server.db.byId(server.db.goods, oil).set("storeNum", "4");
        ConfirmOrderActivity short4 = StandIn.open(ConfirmOrderActivity.class, extras);
        StandIn.await(() -> "商品玫瑰精油库存不足".equals(StandIn.toast()));
        // After the stock-short toast, no rows are drawn.
        assertEquals(0, laid((ViewGroup) short4.findViewById(R.id.expandable)).getChildCount());

        server.db.byId(server.db.goods, oil).set("storeNum", "5");
        // With stock back at 5, the screen loads: 5 × 12.50 = 62.50.
        ConfirmOrderActivity c = StandIn.open(ConfirmOrderActivity.class, extras);
        StandIn.await(() -> StandIn.text(c.getWindow().getDecorView(), R.id.tv_total).equals("合计:￥62.50"));
        // AddressActivity 选中的地址
        StandIn.click(c.findViewById(R.id.rl_select_addr));
        shadowOf(c).getNextStartedActivity();
        // The result is built by hand with the keys AddressActivity returns: addrId, name, phone
        // and area.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("addrId", server.db.addresses.get(0).s("id")).putExtra("name", "李丽")
                .putExtra("phone", "13912345678").putExtra("area", "广东省广州市天河区体育西路1号"));
        // 提交前商家下架了商品
        server.db.byId(server.db.goods, oil).set("status", "OFF");
        // The server's refusal is shown as its message. No order is created, the cart line stays,
        // and no screen is started.
        StandIn.click(c.findViewById(R.id.tv_create));
        StandIn.await(() -> "商品玫瑰精油已下架".equals(StandIn.toast()));
        assertTrue(server.db.orders.isEmpty());
        assertEquals(1, server.db.cart.size());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void purchaseTabKeepsItsPagesWhenALoadFails() throws Exception {
        // 12 goods make a full first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            goods("精油" + i, "10", "5");
        }
        buyer();
        // 网络断开时打开商城：第一页失败
        StandIn.offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_purchase));
        View tab = main.getSupportFragmentManager().findFragmentByTag("purchase").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = tab.findViewById(R.id.sw_fresh);
        // The await ends when the loading dialog closes, that is, when the failed first load is
        // over.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // 网络恢复，上拉加载：第二页
        StandIn.online();
        // The first load-more after the failed first load fetches the second page. The list holds
        // only its 2 goods and becomes visible.
        fresh.autoLoadmore();
        StandIn.await(() -> count(list) == 2 && list.getVisibility() == View.VISIBLE);
        // A refresh starts from page 0 again: 10 rows.
        fresh.autoRefresh();
        StandIn.await(() -> count(list) == 10);
        // 再次断网时上拉加载失败：已有的商品还在，恢复后加载的是第二页
        StandIn.offline();
        // A failed load-more keeps the 10 rows visible, and the next load-more still fetches the
        // second page: 10 + 2 = 12.
        fresh.autoLoadmore();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        StandIn.online();
        fresh.autoLoadmore();
        StandIn.await(() -> count(list) == 12);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void cartTotalsInALocaleWithADecimalComma() throws Exception {
        // The German default locale formats 12.5 with a decimal comma, yet the cart total must
        // still read 12.50 with a dot. The old default is restored in finally so later tests keep
        // their locale.
        String oil = goods("玫瑰精油", "12.50", "5");
        buyer();
        addToCar(oil, "1");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CarActivity car = StandIn.open(CarActivity.class, new Intent());
            ViewGroup rows = car.findViewById(R.id.expandable);
            StandIn.await(() -> laid(rows).getChildCount() == 2);
            StandIn.click(rows.getChildAt(1).findViewById(R.id.iv_select));
            assertEquals("总计:￥12.50", StandIn.text(car, R.id.tv_total));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void confirmOrderWhoseGoodsDidNotLoadCreatesNoOrder() throws Exception {
        // As in the refusal test, 5 in the cart against 4 in stock makes the screen's load fail.
        // Restoring stock afterwards does not reload the screen, so submitting shows the
        // load-failure toast, no order is made and the cart line stays.
        String oil = goods("玫瑰精油", "12.50", "5");
        buyer();
        assertEquals(1, MineManager.getInstance().getReally("李丽", "110101199003071234").toBlocking().single().getCode());
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
        addToCar(oil, "5");
        server.db.byId(server.db.goods, oil).set("storeNum", "4");
        ConfirmOrderActivity c = StandIn.open(ConfirmOrderActivity.class,
                new Intent().putExtra("id", server.db.cart.get(0).s("id")).putExtra("count", "1"));
        StandIn.await(() -> "商品玫瑰精油库存不足".equals(StandIn.toast()));
        // 商家补了库存；买家选好地址后提交
        server.db.byId(server.db.goods, oil).set("storeNum", "5");
        StandIn.click(c.findViewById(R.id.rl_select_addr));
        shadowOf(c).getNextStartedActivity();
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("addrId", server.db.addresses.get(0).s("id")).putExtra("name", "李丽")
                .putExtra("phone", "13912345678").putExtra("area", "广东省广州市天河区体育西路1号"));
        StandIn.click(c.findViewById(R.id.tv_create));
        assertEquals("获取数据失败，请检查网络状态", StandIn.toast());
        assertTrue(server.db.orders.isEmpty());
        assertEquals(1, server.db.cart.size());
    }
}
