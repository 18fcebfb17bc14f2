/*
 * Robolectric tests cover the company side of orders. OrderManagerActivity lists orders for the
 * company's goods by tab, enters or changes shipping details through a popup, cancels unpaid
 * orders, and pages through results after failed loads. setUp approves shop 3, publishes one item
 * as the company, then registers a buyer with an address and leaves the buyer logged in; order()
 * places an order as that buyer. Tests switch logins between company, buyer and admin to view the
 * same server data from each side.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.mine.MyPurchaseActivity;
import com.renvitra.meiye.activity.mine.OrderManagerActivity;
import com.renvitra.meiye.activity.mine.SaleDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Server;
import stubserver.Shop;

/** The company's orders (OrderManagerActivity) against a buyer's orders of its goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The shop record is approved directly in the db rather than through an admin screen,
        // before the company publishes goods.
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        // Publishes one item priced 12.50 with a stock of 5; each call here treats code 1 as
        // success.
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "玫瑰精油", "top1.png", "12.50", "5", "补水", "true")
                .toBlocking().single().getCode());
        assertEquals(1, LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "110101199003071234",
                "13912345678", "li@example.com").toBlocking().single().getCode());
        StandIn.login("lili", "pass1234");
        // Adds the buyer's only address, which order() later takes as the first address.
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The logged-in buyer orders one of meiye's goods through the cart; the new order's id. */
    private String order() {
        // Always adds goods 0 to the cart and orders whichever cart entry is first in the db.
        String goods = server.db.goods.get(0).s("id");
        assertEquals(1, PurchaseManager.getInstance().getAddCar(goods, "1").toBlocking().single().getCode());
        String cart = server.db.cart.get(0).s("id");
        String addr = server.db.addresses.get(0).s("id");
        assertEquals(1, PurchaseManager.getInstance().getCreateOrder(cart, "false", "", addr).toBlocking().single().getCode());
        // The new order is taken to be the last entry in the db's orders list.
        return server.db.orders.get(server.db.orders.size() - 1).s("id");
    }

    /**
     * Lays out the recycler at a fixed size so that its rows exist as child views; called on each
     * poll.
     */
    private static RecyclerView list(android.app.Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    private static View popup() {
        // Looks the popup up afresh on each call and asserts that it is showing before returning
        // its content view.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Taps the row's 填写物流 / 修改物流 and confirms the popup with carrier and number. */
    private static void ship(View row, String carrier, String number) {
        // The button reads 填写物流 (enter logistics) before shipping and 修改物流 (change logistics)
        // after it.
        StandIn.click(row.findViewById(R.id.tv_ship));
        ((EditText) popup().findViewById(R.id.et_name)).setText(carrier);
        ((EditText) popup().findViewById(R.id.et_code)).setText(number);
        StandIn.click(popup().findViewById(R.id.tv_sure));
    }

    @Test
    public void paidOrderIsShippedThenItsNumberChangedAndTheBuyerSeesItShipped() throws Exception {
        String id = order();
        // The order is marked paid through Shop.markPaid, after which the test expects it under
        // the unsent tab.
        Shop.markPaid(server.db, id);
        StandIn.login("meiye", "meiye123");

        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // The default tab lists unpaid orders, and the only order has been paid, so it starts
        // empty.
        StandIn.await(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        StandIn.click(a.findViewById(R.id.tv_un_send));
        StandIn.await(() -> list(a).getChildCount() == 1);
        View row = list(a).getChildAt(0);
        assertEquals("李丽", StandIn.text(row, R.id.tv_name));
        assertEquals("12.50", StandIn.text(row, R.id.tv_price));
        assertEquals("填写物流", StandIn.text(row, R.id.tv_ship));
        // A paid order offers no cancel button.
        assertEquals(View.GONE, row.findViewById(R.id.tv_pay_cancel).getVisibility());

        StandIn.click(row);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(SaleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the order id and the buyer's name as the customer.
        assertEquals(id, details.getStringExtra("id"));
        assertEquals("李丽", details.getStringExtra("customer"));

        ship(row, "顺丰速运", "SF1001");
        // Once shipped, the order leaves the unsent tab, its status becomes SHIPMENTED and the
        // carrier is saved.
        StandIn.await(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        Rec o = server.db.byId(server.db.orders, id);
        assertEquals("SHIPMENTED", o.s("status"));
        assertEquals("顺丰速运", o.s("shipName"));

        StandIn.click(a.findViewById(R.id.tv_send));
        StandIn.await(() -> list(a).getChildCount() == 1);
        assertEquals("修改物流", StandIn.text(list(a).getChildAt(0), R.id.tv_ship));
        ship(list(a).getChildAt(0), "顺丰速运", "SF2002");
        // Changing the number updates shipNumber while the status stays SHIPMENTED.
        StandIn.await(() -> o.s("shipNumber").equals("SF2002"));
        assertEquals("SHIPMENTED", o.s("status"));
        SaleDetailsActivity d = Robolectric.buildActivity(SaleDetailsActivity.class, details).setup().get();
        // The details screen, rebuilt from the earlier intent, shows 已发货 (shipped) and the new
        // number.
        StandIn.await(() -> StandIn.text(d.getWindow().getDecorView(), R.id.tv_order_status).equals("已发货"));
        assertEquals("SF2002", StandIn.text(d.getWindow().getDecorView(), R.id.et_ship));

        StandIn.login("lili", "pass1234");
        MyPurchaseActivity p = Robolectric.buildActivity(MyPurchaseActivity.class).setup().get();
        // The buyer finds the order under the sent tab, with no pay button.
        StandIn.click(p.findViewById(R.id.tv_send));
        StandIn.await(() -> list(p).getChildCount() == 1);
        assertEquals("美业公司", StandIn.text(list(p).getChildAt(0), R.id.tv_shop_name));
        assertEquals(View.GONE, list(p).getChildAt(0).findViewById(R.id.tv_pay).getVisibility());
    }

    @Test
    public void unpaidOrderIsCancelledAndShippingNeedsACarrier() throws Exception {
        String paid = order();
        Shop.markPaid(server.db, paid);
        // The first order is paid and the second is left unpaid, so the default tab lists only the
        // unpaid one; the stock falls from 5 to 3.
        String unpaid = order();
        StandIn.login("meiye", "meiye123");

        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        StandIn.await(() -> list(a).getChildCount() == 1);
        View row = list(a).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay_cancel).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_ship).getVisibility());
        StandIn.click(row.findViewById(R.id.tv_pay_cancel));
        // The confirm popup asks whether to delete the current order.
        assertEquals("是否删除当前订单", StandIn.text(popup(), R.id.tv_content));
        StandIn.click(popup().findViewById(R.id.tv_sure));
        StandIn.await(() -> "删除订单成功".equals(StandIn.toast()));
        StandIn.await(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("CANCEL", server.db.byId(server.db.orders, unpaid).s("status"));
        // Two one-unit orders took the stock from 5 to 3; cancelling the unpaid one puts one unit
        // back, leaving "4".
        assertEquals("4", server.db.goods.get(0).s("storeNum"));

        StandIn.click(a.findViewById(R.id.tv_un_send));
        StandIn.await(() -> list(a).getChildCount() == 1);
        ship(list(a).getChildAt(0), "", "");
        // An empty carrier is rejected with "please enter the logistics company", and the paid
        // order stays FOR_SHIPMENT.
        StandIn.await(() -> "请输入物流公司".equals(StandIn.toast()));
        assertEquals("FOR_SHIPMENT", server.db.byId(server.db.orders, paid).s("status"));
    }

    @Test
    public void loadMoreAfterAFailedPageNeitherCrashesNorHidesNorSkipsOrders() throws Exception {
        // The stock is raised to 20 so that all eleven one-unit orders fit; eleven is one more
        // than the ten a page shows in this test.
        server.db.goods.get(0).set("storeNum", "20");
        for (int i = 0; i < 11; i++) order();
        // The admin has no shop, so the first page fails; a load-more as meiye then shows its page
        StandIn.login("admin", "admin123");
        OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // "您还没有商铺" (you have no shop) is the toast for the failed first page.
        StandIn.await(() -> "您还没有商铺".equals(StandIn.toast()));
        StandIn.login("meiye", "meiye123");
        SmartRefreshLayout fresh = a.findViewById(R.id.sw_fresh);
        fresh.autoLoadmore();
        // The load-more after the failed first page shows a single item, the eleventh order, which
        // sits on the second page.
        StandIn.await(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 1);

        fresh.autoRefresh();
        // A refresh loads from the first page again and replaces the list with ten orders.
        StandIn.await(() -> list(a).getAdapter().getItemCount() == 10);
        // A failed load-more keeps the ten orders on screen, and the next one loads the eleventh
        StandIn.login("admin", "admin123");
        // Clears the earlier identical toast so the wait below needs a new one.
        ShadowToast.reset();
        fresh.autoLoadmore();
        StandIn.await(() -> "您还没有商铺".equals(StandIn.toast()));
        // After the failed load-more the list stays visible and the empty view stays hidden.
        assertEquals(View.VISIBLE, list(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_empty).getVisibility());
        StandIn.login("meiye", "meiye123");
        fresh.autoLoadmore();
        // Waits for any change from 10 and then requires exactly 11, so the second page is
        // appended once, with no duplicates and no gap.
        StandIn.await(() -> list(a).getAdapter().getItemCount() != 10);
        assertEquals(11, list(a).getAdapter().getItemCount());
    }
}
