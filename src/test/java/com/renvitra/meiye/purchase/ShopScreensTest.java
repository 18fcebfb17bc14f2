/*
 * Checks the remaining shop screens one at a time: goods details and the cart, PayActivity opened
 * from My Purchase, a company publishing goods in AddGoodsActivity, the seller's sale details, and
 * SelectGoodsActivity paging. Helpers publish one goods as meiye, register the buyer and make an
 * unpaid order through the same manager calls the screens use. Each test then opens its activity
 * with the extras the calling screen would pass.
 */
package com.renvitra.meiye.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.PurchaseManager;
import com.renvitra.business.net.mine.NetGoodsDetails;
import com.renvitra.business.net.mine.NetOrderListData;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.mine.AddGoodsActivity;
import com.renvitra.meiye.activity.mine.SaleDetailsActivity;
import com.renvitra.meiye.activity.purchase.CarActivity;
import com.renvitra.meiye.activity.purchase.GoodsDetailsActivity;
import com.renvitra.meiye.activity.purchase.PayActivity;
import com.renvitra.meiye.activity.purchase.SelectGoodsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.Rec;
import stubserver.Server;
import stubserver.Shop;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // 美业公司 (meiye) 的商铺申请 3 通过审核
        server.db.byId(server.db.shops, "3").set("auditType", "Approved");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** meiye puts goods on sale; its id. */
    private String goodsOnSale() {
        // Publishes 玫瑰精油 as meiye at 12.50, with 5 in stock and the description 补水, and finds it
        // by name.
        StandIn.login("meiye", "meiye123");
        assertEquals(1, MineManager.getInstance().getPublishGoods("", "玫瑰精油", "top1.png", "12.50", "5", "补水", "true")
                .toBlocking().single().getCode());
        return server.db.find(server.db.goods, "name", "玫瑰精油").s("id");
    }

    /** A person registers and logs in, as the buyer. */
    private static void buyer() {
        assertEquals(1, LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "110101199003071234",
                "13912345678", "li@example.com").toBlocking().single().getCode());
        StandIn.login("lili", "pass1234");
    }

    /** The logged-in buyer orders one of the goods as the cart and ConfirmOrderActivity do; the order id. */
    private String unpaidOrder(String goodsId) {
        // Saves an address, adds one piece to the cart and orders that line. The id comes from
        // orders.get(0), so this expects no earlier order in the test.
        assertEquals(1, MineManager.getInstance().getAddAddress("", "李丽", "13912345678", "440106", "体育西路1号")
                .toBlocking().single().getCode());
        assertEquals(1, PurchaseManager.getInstance().getAddCar(goodsId, "1").toBlocking().single().getCode());
        String addrId = server.db.addresses.get(0).s("id");
        String cartId = server.db.cart.get(0).s("id");
        assertEquals(1, PurchaseManager.getInstance().getCreateOrder(cartId, "false", "", addrId).toBlocking().single().getCode());
        return server.db.orders.get(0).s("id");
    }

    @Test
    public void goodsDetailsAddsToTheCartAndOpensIt() throws Exception {
        String id = goodsOnSale();
        buyer();
        GoodsDetailsActivity a = StandIn.open(GoodsDetailsActivity.class, new Intent().putExtra("id", id));
        // The details load asynchronously. Once the name shows, the price is drawn with two
        // decimals.
        StandIn.await(() -> StandIn.text(a, R.id.tv_name).equals("玫瑰精油"));
        assertEquals("￥12.50", StandIn.text(a, R.id.tv_price));

        // One tap of tv_add raises the quantity to 2 before adding, so the cart line holds num 2.
        StandIn.click(a.findViewById(R.id.tv_add));
        StandIn.click(a.findViewById(R.id.tv_add_car));
        StandIn.await(() -> "加入购物车成功".equals(StandIn.toast()));
        Rec line = server.db.cart.get(0);
        assertEquals(id, line.s("goodsId"));
        assertEquals("2", line.s("num"));

        // tv_car opens the cart screen.
        StandIn.click(a.findViewById(R.id.tv_car));
        assertEquals(CarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingFromMyPurchaseAnswersUnpaidAndTheOrderStaysForPay() throws Exception {
        String goods = goodsOnSale();
        buyer();
        String orderId = unpaidOrder(goods);
        // MyPurchaseActivity's extras
        PayActivity a = StandIn.open(PayActivity.class, new Intent().putExtra("total", "12.50").putExtra("type", "purchase")
                .putExtra("orderId", orderId));
        assertEquals("￥12.50", StandIn.text(a, R.id.tv_total));

        // The pay answer is asynchronous. The unfinished-payment toast appears and the order stays
        // FOR_PAY.
        StandIn.click(a.findViewById(R.id.tv_pay));
        StandIn.await(() -> "支付未完成，可在我的订单待付款中继续支付".equals(StandIn.toast()));
        assertEquals("FOR_PAY", server.db.byId(server.db.orders, orderId).s("status"));
    }

    @Test
    public void companyAddsGoodsOnSaleThatTheShopLists() throws Exception {
        StandIn.login("meiye", "meiye123");
        // With an empty id, the screen adds new goods.
        AddGoodsActivity a = StandIn.open(AddGoodsActivity.class, new Intent().putExtra("id", ""));
        // The checks run in order: name, then picture, then stock. Each missing field gives its
        // own toast, and the test fills them in one by one.
        StandIn.click(a.findViewById(R.id.tv_sale));
        assertEquals("请输入商品名称", StandIn.toast());
        ((EditText) a.findViewById(R.id.et_name)).setText("玫瑰精油");
        StandIn.click(a.findViewById(R.id.tv_sale));
        assertEquals("请上传商品图片", StandIn.toast());

        // 相册选一张图片，上传
        StandIn.click(a.findViewById(R.id.iv_pic));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The album pick is answered with a file Uri of a picture, and the upload's success toast
        // arrives asynchronously.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/files/top1.png"))));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));

        ((EditText) a.findViewById(R.id.et_price)).setText("12.5");
        StandIn.click(a.findViewById(R.id.tv_sale));
        assertEquals("请输入商品库存", StandIn.toast());
        ((EditText) a.findViewById(R.id.et_stock)).setText("5");
        ((EditText) a.findViewById(R.id.et_desc)).setText("补水\n保湿");
        StandIn.click(a.findViewById(R.id.tv_sale));
        // A successful publish finishes the activity, and the toast is read after.
        StandIn.await(a::isFinishing);
        assertEquals("商品上架成功", StandIn.toast());

        // Page 0 of the purchase list, size 10, with no keyword, returns the new goods first. The
        // newline in the description comes back as <br>.
        NetGoodsDetails listed = PurchaseManager.getInstance().getPurchaseList("0", "10", "").toBlocking().single().getData().get(0);
        assertEquals("玫瑰精油", listed.getName());
        assertEquals("12.50", listed.getSalePrice());
        assertEquals("补水<br>保湿", listed.getComment());
    }

    @Test
    public void saleDetailsShowsThePaidOrderToTheSeller() throws Exception {
        String goods = goodsOnSale();
        buyer();
        String orderId = unpaidOrder(goods);
        // markPaid puts the order in the seller's FOR_SHIPMENT list.
        Shop.markPaid(server.db, orderId);
        StandIn.login("meiye", "meiye123");
        // OrderManagerActivity's 待发货 row gives the extras
        NetOrderListData row = MineManager.getInstance().getOrderList("FOR_SHIPMENT", "0", "10").toBlocking().single().getData().get(0);
        SaleDetailsActivity a = StandIn.open(SaleDetailsActivity.class, new Intent().putExtra("id", row.getOrderId())
                .putExtra("customer", row.getCustomer()));
        // For a paid, unshipped order, the pay section shows and the ship section stays hidden.
        // The total is 12.50 for one piece.
        StandIn.await(() -> StandIn.text(a, R.id.tv_order_status).equals("待发货"));
        assertEquals(row.getCustomer(), StandIn.text(a, R.id.tv_customer));
        assertEquals("李丽", StandIn.text(a, R.id.tv_person));
        assertEquals("12.50", StandIn.text(a, R.id.tv_total_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pay).getVisibility());
        assertTrue(StandIn.text(a, R.id.tv_pay_code).startsWith("4200"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_ship).getVisibility());
    }

    @Test
    public void selectGoodsKeepsItsPagesWhenALoadFails() throws Exception {
        StandIn.login("meiye", "meiye123");
        // 12 goods make a full page of 10 and 2 more.
        for (int i = 1; i <= 12; i++) {
            assertEquals(1, MineManager.getInstance().getPublishGoods("", "精油" + i, "top1.png", "10", "5", "", "true")
                    .toBlocking().single().getCode());
        }
        // 网络断开时打开 EditVideoActivity 的选择商品：第一页失败
        StandIn.offline();
        SelectGoodsActivity a = StandIn.open(SelectGoodsActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.recycler);
        SmartRefreshLayout fresh = a.findViewById(R.id.sw_fresh);
        // The await ends when the loading dialog of the failed first load closes.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        StandIn.online();
        // The first load-more fetches the second page's 2 goods, and the refresh that follows
        // gives 10.
        fresh.autoLoadmore();
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        fresh.autoRefresh();
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        // 上拉加载失败：已有的商品还在，恢复后加载的是第二页
        StandIn.offline();
        // A failed load-more keeps the list visible, and the next load-more fetches the second
        // page: 10 + 2 = 12.
        fresh.autoLoadmore();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.getVisibility());
        StandIn.online();
        fresh.autoLoadmore();
        StandIn.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
