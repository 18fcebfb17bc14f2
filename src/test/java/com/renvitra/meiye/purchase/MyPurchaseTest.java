/*
 * Checks the buyer's My Purchase screen and order details against orders made through the manager
 * calls, and follows a paid order as the seller sees it. setUp publishes one goods as meiye with
 * 20 in stock, registers and logs in lili, and saves one address. order() then makes each unpaid
 * order from a one-piece cart line. Tests switch between seller and buyer with StandIn.login,
 * change orders behind the screen through the manager, the db or Shop.markPaid, and then read
 * tabs, rows and popups to see what the screens show and which activity they start.
 */
package com.renvitra.meiye.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.mine.NetOrderListData;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.mine.MyOrderDetailsActivity;
import com.renvitra.meiye.activity.mine.MyPurchaseActivity;
import com.renvitra.meiye.activity.purchase.PayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Rec;
import stubserver.Server;
import stubserver.Shop;

/** My purchases: orders by status with paging, cancel, pay, the order's details; a paid order's way to the seller. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseTest {

    private Server server;
    /**
     * Id of the only goods, published in setUp. Every order() orders one of it.
     */
    private String goodsId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // 美业公司 (meiye) 的商铺申请 3 通过审核，上架一件商品
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
        StandIn.login("meiye", "meiye123");
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "玫瑰精油", "top1.png", "12.50", "20", "", "true")
                .toBlocking().single().getCode());
        // The goods table holds just this record, so get(0) is the new goods.
        goodsId = server.db.goods.get(0).s("id");
        // 买家注册、登录，存一个收货地址
        assertEquals(1, LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "110101199003071234",
                "13912345678", "li@example.com").toBlocking().single().getCode());
        StandIn.login("lili", "pass1234");
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The buyer orders one of the goods, as the cart and ConfirmOrderActivity do; the order. */
    private Rec order() {
        // Ordering cart.get(0) works on repeated calls because creating an order removes its cart
        // line, which leaves the new line first. The new order is the last record in orders.
        assertEquals(1, PurchaseManager.getInstance().getAddCar(goodsId, "1").toBlocking().single().getCode());
        assertEquals(1, PurchaseManager.getInstance().getCreateOrder(server.db.cart.get(0).s("id"), "false", "",
                server.db.addresses.get(0).s("id")).toBlocking().single().getCode());
        return server.db.orders.get(server.db.orders.size() - 1);
    }

    private static int count(Activity a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        // Counts 0 when there is no adapter or the list is hidden, so a screen showing its empty
        // view reads as 0 rows.
        return r.getAdapter() == null || r.getVisibility() != View.VISIBLE ? 0 : r.getAdapter().getItemCount();
    }

    private static View row(Activity a, int i) {
        RecyclerView r = a.findViewById(R.id.recycler);
        // Lays the list out on a full 1080 × 1920 screen so its rows exist, then returns child i.
        // Call it again after the list changes to get fresh rows.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.getChildAt(i);
    }

    private static void sure() {
        // Clicks tv_sure in the most recent popup window, which is the confirm step that
        // cancelling opens.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StandIn.click(w.getContentView().findViewById(R.id.tv_sure));
    }

    @Test
    public void unpaidOrdersPageAndOneIsCancelledAnotherPaidAndOpened() throws Exception {
        // 11 unpaid orders: a page of 10, then 1 more on load-more. Each order takes 1 from the
        // stock of 20, leaving 9.
        for (int i = 0; i < 11; i++) {
            order();
        }
        MyPurchaseActivity a = StandIn.open(MyPurchaseActivity.class, new Intent());
        StandIn.await(() -> count(a) == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.sw_fresh)).autoLoadmore();
        StandIn.await(() -> count(a) == 11);
        // Row 0 is the newest order.
        View first = row(a, 0);
        assertEquals("美业公司", StandIn.text(first, R.id.tv_shop_name));
        assertEquals("￥12.50", StandIn.text(first, R.id.tv_price));
        assertEquals("玫瑰精油", StandIn.text(first, R.id.tv_name));
        assertEquals("X1", StandIn.text(first, R.id.tv_num));

        // 取消最新的订单：库存退回
        Rec newest = server.db.orders.get(10);
        // Cancelling asks for confirmation. Afterwards the row goes, 11 − 1 = 10, the order is
        // CANCEL, and stock returns from 9 to 10.
        StandIn.click(first.findViewById(R.id.tv_pay_cancel));
        sure();
        StandIn.await(() -> "删除订单成功".equals(StandIn.toast()) && count(a) == 10);
        assertEquals("CANCEL", newest.s("status"));
        assertEquals("10", server.db.goods.get(0).s("storeNum"));

        // 立即支付：先核对订单，再去支付
        String next = server.db.orders.get(9).s("id");
        StandIn.click(row(a, 0).findViewById(R.id.tv_pay));
        // PayActivity starts asynchronously, so the test peeks until it appears. It carries type
        // purchase, the id of the order now in row 0, and its 12.50 total.
        StandIn.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("purchase", pay.getStringExtra("type"));
        assertEquals(next, pay.getStringExtra("orderId"));
        assertEquals("12.50", pay.getStringExtra("total"));

        // Tapping the row opens the details. For an unpaid order, the pay and seller sections stay
        // GONE.
        row(a, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        MyOrderDetailsActivity d = Robolectric.buildActivity(MyOrderDetailsActivity.class, open).setup().get();
        StandIn.await(() -> StandIn.text(d.getWindow().getDecorView(), R.id.tv_order_status).equals("待付款"));
        assertEquals("美业公司", StandIn.text(d.getWindow().getDecorView(), R.id.tv_shop_name));
        assertEquals("广东省广州市天河区体育西路1号", StandIn.text(d.getWindow().getDecorView(), R.id.tv_addr));
        assertEquals(View.GONE, d.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_sale).getVisibility());
    }

    @Test
    public void aPaidOrderGoesToShipmentForTheSellerAndTheBuyer() throws Exception {
        Rec o = order();
        // markPaid moves the order to FOR_SHIPMENT, and the seller's list returns it after logging
        // in as meiye.
        Shop.markPaid(server.db, o.s("id"));
        // 卖家 OrderManagerActivity 的待发货列表
        StandIn.login("meiye", "meiye123");
        List<NetOrderListData> toShip = MineManager.getInstance().getOrderList("FOR_SHIPMENT", "0", "10").toBlocking().single().getData();
        assertEquals(1, toShip.size());
        assertEquals(o.s("id"), toShip.get(0).getOrderId());

        StandIn.login("lili", "pass1234");
        MyPurchaseActivity a = StandIn.open(MyPurchaseActivity.class, new Intent());
        // The screen opens on the unpaid tab, which is empty now. tv_un_send then lists the paid
        // order without pay or cancel buttons.
        StandIn.await(() -> a.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        StandIn.click(a.findViewById(R.id.tv_un_send));
        StandIn.await(() -> count(a) == 1);
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_pay_cancel).getVisibility());

        // 卖家发货后在已发货标签里，详情里有物流和卖家电话
        StandIn.login("meiye", "meiye123");
        // getAddShip, called as the seller, records the carrier and tracking number. The order
        // then lists under tv_send.
        assertEquals(1, MineManager.getInstance().getAddShip("add", o.s("id"), "顺丰速运", "SF1001").toBlocking().single().getCode());
        StandIn.login("lili", "pass1234");
        StandIn.click(a.findViewById(R.id.tv_send));
        StandIn.await(() -> count(a) == 1);
        row(a, 0).performClick();
        MyOrderDetailsActivity d = Robolectric.buildActivity(MyOrderDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View v = d.getWindow().getDecorView();
        StandIn.await(() -> StandIn.text(v, R.id.tv_order_status).equals("已发货"));
        assertEquals("顺丰速运", StandIn.text(v, R.id.et_company));
        assertEquals("SF1001", StandIn.text(v, R.id.et_ship));
        // The details show the shipping data, the seller's phone and a pay code that begins with
        // the asserted prefix.
        assertEquals("13800000002", StandIn.text(v, R.id.tv_sale_phone));
        assertTrue(StandIn.text(v, R.id.tv_pay_code).startsWith("4200"));
        assertEquals("李丽", StandIn.text(v, R.id.tv_buyer_name));
    }

    @Test
    public void aStaleListIsCorrectedByTheServer() throws Exception {
        // Both orders are unpaid when the list loads. Newest first, so paid is row 0 and cancelled
        // is row 1.
        Rec cancelled = order();
        Rec paid = order();
        MyPurchaseActivity a = StandIn.open(MyPurchaseActivity.class, new Intent());
        StandIn.await(() -> count(a) == 2);
        // 在别处已取消和已支付
        assertEquals(1, PurchaseManager.getInstance().getCancelOrder(cancelled.s("id"), "").toBlocking().single().getCode());
        Shop.markPaid(server.db, paid.s("id"));

        // The screen still shows both orders as unpaid. The server's answers come back as toasts,
        // the paid order stays FOR_SHIPMENT, and nothing is started.
        StandIn.click(row(a, 1).findViewById(R.id.tv_pay));
        StandIn.await(() -> "订单已取消".equals(StandIn.toast()));
        StandIn.click(row(a, 0).findViewById(R.id.tv_pay_cancel));
        sure();
        StandIn.await(() -> "只能取消待付款的订单".equals(StandIn.toast()));
        assertEquals("FOR_SHIPMENT", paid.s("status"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void ordersKeepTheirPagesWhenALoadFails() throws Exception {
        // 12 orders make pages of 10 and 2.
        for (int i = 0; i < 12; i++) {
            order();
        }
        // 网络断开时打开：第一页失败
        StandIn.offline();
        MyPurchaseActivity a = StandIn.open(MyPurchaseActivity.class, new Intent());
        SmartRefreshLayout fresh = a.findViewById(R.id.sw_fresh);
        // The await ends when the loading dialog of the failed first load closes.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        StandIn.online();
        fresh.autoLoadmore();
        // The first load-more then fetches the second page's 2 orders, and the refresh that
        // follows gives 10.
        StandIn.await(() -> count(a) == 2);
        fresh.autoRefresh();
        StandIn.await(() -> count(a) == 10);
        // 上拉加载失败：已有的订单还在，恢复后加载的是第二页
        StandIn.offline();
        // A failed load-more keeps the 10 orders, and the next load-more fetches the second page:
        // 10 + 2 = 12.
        fresh.autoLoadmore();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, count(a));
        StandIn.online();
        fresh.autoLoadmore();
        StandIn.await(() -> count(a) == 12);
    }
}
