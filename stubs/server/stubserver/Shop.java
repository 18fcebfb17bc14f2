// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Goods, cart and orders (/padStoreProduct, /padOrder, /padSellerOrder). */
public class Shop {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String PARTNER_ID = "1900000000";
    static final List<String> STATUSES = Arrays.asList("FOR_PAY", "FOR_SHIPMENT", "SHIPMENTED");

    static void register(Server s) {
        final Db db = s.db;

        // Goods, seller side
        s.des("/padStoreProduct/getMyStoreStatus", r -> {
            Rec shop = r.user().s("compId").isEmpty() ? null : db.byId(db.shops, r.user().s("compId"));
            if (shop == null) throw new Server.Fail("您还没有申请商铺");
            if (shop.s("auditType").equals("Request")) throw new Server.Fail("商铺正在审核中");
            if (shop.s("auditType").equals("Reject")) throw new Server.Fail("商铺审核未通过：" + shop.s("opinion"));
            return null;
        });
        s.des("/padStoreProduct/editStoreProduct", r -> {
            String storeId = approvedShop(db, r.user());
            String name = r.need("name", "请输入商品名称");
            String pic = r.need("picAtta", "请上传商品图片");
            String price = price(r.need("salePrice", "请输入商品价格"));
            String num = String.valueOf(count(r.need("storeNum", "请输入商品库存"), 0, "库存"));
            boolean sale = r.p("reSale").equals("true");
            Rec g;
            if (r.p("id").isEmpty()) {
                g = new Rec().set("id", db.nextId()).set("userId", r.user().s("userId")).set("storeId", storeId)
                        .set("accessNum", "0").set("status", "OFF").set("offType", "未上架").set("adminOff", false)
                        .set("cDate", db.now());
                db.goods.add(g);
            } else {
                g = myGoods(db, r, r.p("id"));
                if (sale && g.b("adminOff")) throw new Server.Fail("该商品已被管理员下架，不能重新上架");
            }
            g.set("name", name).set("picAtta", pic).set("salePrice", price).set("storeNum", num).set("comment", r.p("comment"));
            if (sale) {
                g.set("status", "PUBLISH").set("offType", "");
            } else if (g.s("status").equals("PUBLISH")) {
                g.set("status", "OFF").set("offType", "商家下架").set("offDate", db.now());
            }
            return null;
        });
        s.des("/padStoreProduct/getDetailForEdit", r -> goodsOut(db, myGoods(db, r, r.need("id", "缺少商品id"))));
        s.des("/padStoreProduct/getMyStoreProductList", r -> {
            String storeId = myShop(r.user());
            String type = r.need("type", "缺少商品类型");
            List<Rec> list = new ArrayList<>();
            for (Rec g : newest(db.goods)) {
                if (g.s("storeId").equals(storeId) && g.s("status").equals(type)) list.add(goodsOut(db, g));
            }
            return Db.page(list, r);
        });
        s.des("/padStoreProduct/setStoreProductStatusOff", r -> {
            Rec user = r.user();
            Rec g = db.get(db.goods, r.need("id", "缺少商品id"), "商品不存在");
            boolean owner = !user.s("compId").isEmpty() && g.s("storeId").equals(user.s("compId"));
            if (!owner && !user.b("isAdmin")) throw new Server.Fail("无权操作该商品");
            if (!g.s("status").equals("PUBLISH")) throw new Server.Fail("商品已下架");
            g.set("status", "OFF").set("offDate", db.now()).set("adminOff", !owner)
                    .set("offType", owner ? "商家下架" : "违规下架");
            return null;
        });
        s.des("/padStoreProduct/delStoreProduct", r -> {
            Rec g = myGoods(db, r, r.need("storeProductId", "缺少商品id"));
            if (g.s("status").equals("PUBLISH")) throw new Server.Fail("请先下架商品");
            db.goods.remove(g);
            db.cart.removeIf(c -> c.s("goodsId").equals(g.s("id")));
            return null;
        });
        s.des("/padStoreProduct/getMyStoreSaledProductList", r -> {
            String storeId = myShop(r.user());
            List<Rec> list = new ArrayList<>();
            for (Rec o : newest(db.orders)) {
                if (o.s("storeId").equals(storeId) && (o.s("status").equals("FOR_SHIPMENT") || o.s("status").equals("SHIPMENTED"))) {
                    list.add(sellerOut(db, o));
                }
            }
            return Db.page(list, r);
        });

        // Goods, public and admin side
        s.des("/padStoreProduct/openStoreProductList", r -> {
            List<Rec> commended = new ArrayList<>(), rest = new ArrayList<>();
            for (Rec g : newest(db.goods)) {
                if (onSale(db, g) && g.s("name").contains(r.p("name"))) (commended(db, g) ? commended : rest).add(goodsOut(db, g));
            }
            commended.addAll(rest);
            return Db.page(commended, r);
        });
        s.des("/padStoreProduct/openStoreProductDetail", r -> {
            Rec g = db.get(db.goods, r.need("storeProductId", "缺少商品id"), "商品不存在");
            Rec user = r.userOrNull();
            boolean owner = user != null && !user.s("compId").isEmpty() && user.s("compId").equals(g.s("storeId"));
            boolean admin = user != null && user.b("isAdmin");
            if (!owner && !admin) {
                if (!onSale(db, g)) throw new Server.Fail("商品已下架");
                g.set("accessNum", String.valueOf(g.i("accessNum") + 1));
            }
            return goodsOut(db, g);
        });
        s.des("/padStoreProduct/getStoreList", r -> {
            admin(r);
            List<Rec> list = new ArrayList<>();
            for (Rec shop : newest(db.shops)) {
                if (shop.s("auditType").equals("Approved") && shop.s("compName").contains(r.p("name"))) {
                    list.add(new Rec().set("storeId", shop.s("id")).set("name", shop.s("compName"))
                            .set("description", shop.s("desc")).set("bCommend", shop.b("bCommend")));
                }
            }
            return Db.page(list, r);
        });
        s.des("/padStoreProduct/getAdminOffProductList", r -> {
            admin(r);
            List<Rec> off = new ArrayList<>(), list = new ArrayList<>();
            for (Rec g : db.goods) {
                if (g.b("adminOff") && g.s("status").equals("OFF") && g.s("name").contains(r.p("name"))) off.add(g);
            }
            off.sort((a, b) -> b.s("offDate").compareTo(a.s("offDate")));
            for (Rec g : off) list.add(violationOut(db, g));
            return Db.page(list, r);
        });
        s.des("/padStoreProduct/getStoreProductList", r -> {
            admin(r);
            String storeId = db.get(db.shops, r.need("storeId", "缺少商铺id"), "商铺不存在").s("id");
            List<Rec> list = new ArrayList<>();
            for (Rec g : newest(db.goods)) {
                if (g.s("storeId").equals(storeId) && g.s("status").equals("PUBLISH") && g.s("name").contains(r.p("name"))) {
                    list.add(violationOut(db, g));
                }
            }
            return Db.page(list, r);
        });
        s.des("/padStoreProduct/setStoreTopOrNo", r -> {
            admin(r);
            Rec shop = db.get(db.shops, r.need("storeId", "缺少商铺id"), "商铺不存在");
            if (!shop.s("auditType").equals("Approved")) throw new Server.Fail("商铺未通过审核");
            shop.set("bCommend", !shop.b("bCommend"));
            return null;
        });

        // Cart
        s.des("/padOrder/addToCar", r -> {
            Rec user = r.user();
            Rec g = db.get(db.goods, r.need("stId", "缺少商品id"), "商品不存在");
            int num = count(r.need("num", "请选择数量"), 1, "数量");
            if (!onSale(db, g)) throw new Server.Fail("商品已下架");
            if (g.s("storeId").equals(user.s("compId"))) throw new Server.Fail("不能购买自己商铺的商品");
            Rec line = null;
            for (Rec c : db.cart) {
                if (c.s("userId").equals(user.s("userId")) && c.s("goodsId").equals(g.s("id"))) line = c;
            }
            int total = num + (line == null ? 0 : line.i("num"));
            if (total > g.i("storeNum")) throw new Server.Fail("库存不足");
            if (line == null) {
                db.cart.add(new Rec().set("id", db.nextId()).set("userId", user.s("userId")).set("goodsId", g.s("id"))
                        .set("num", String.valueOf(total)).set("cDate", db.now()));
            } else {
                line.set("num", String.valueOf(total));
            }
            return null;
        });
        s.des("/padOrder/ListMyCarGoods", r -> {
            Map<String, Rec> groups = new LinkedHashMap<>();
            for (Rec c : newest(db.cart)) {
                if (!c.s("userId").equals(r.user().s("userId"))) continue;
                Rec g = db.byId(db.goods, c.s("goodsId"));
                if (g == null) continue;
                Rec group = groups.computeIfAbsent(g.s("storeId"), k -> new Rec().set("select", false)
                        .set("storeName", storeName(db, k)).set("goods", new ArrayList<Rec>()));
                goodsList(group).add(new Rec().set("select", false).set("productCarId", c.s("id")).set("productName", g.s("name"))
                        .set("img", Db.first(g.s("picAtta"))).set("unitPrice", g.s("salePrice")).set("num", c.s("num")));
            }
            return new ArrayList<>(groups.values());
        });
        s.des("/padOrder/changeNum", r -> {
            Rec c = myCartLine(db, r.user(), r.need("stCarId", "缺少购物车id"));
            int num = count(r.need("num", "请输入数量"), 1, "数量");
            Rec g = db.get(db.goods, c.s("goodsId"), "商品不存在");
            if (num > g.i("storeNum")) throw new Server.Fail("库存不足");
            c.set("num", String.valueOf(num));
            return null;
        });
        s.des("/padOrder/removeCarGoods", r -> {
            db.cart.removeAll(cartLines(db, r.user(), r.need("stCarIds", "请选择要删除的商品")));
            return null;
        });

        // Orders, buyer side
        s.des("/padOrder/getGoodsCheckInfo", r -> {
            List<Rec> lines = cartLines(db, r.user(), r.need("stCarIds", "请选择要购买的商品"));
            BigDecimal total = BigDecimal.ZERO;
            Map<String, Rec> groups = new LinkedHashMap<>();
            for (Rec c : lines) {
                Rec g = buyable(db, c);
                total = total.add(new BigDecimal(g.s("salePrice")).multiply(new BigDecimal(c.i("num"))));
                Rec group = groups.computeIfAbsent(g.s("storeId"), k -> new Rec().set("storeName", storeName(db, k))
                        .set("goods", new ArrayList<Rec>()));
                goodsList(group).add(new Rec().set("productName", g.s("name")).set("img", Db.first(g.s("picAtta")))
                        .set("unitPrice", g.s("salePrice")).set("num", c.s("num")));
            }
            return new Rec().set("payTotal", money(total)).set("goodslist", new ArrayList<>(groups.values()));
        });
        s.des("/padOrder/submitOrder", r -> {
            Rec user = r.user();
            List<Rec> lines = cartLines(db, user, r.need("stCarIds", "请选择要购买的商品"));
            Rec addr = db.byId(db.addresses, r.need("addressId", "请选择收货地址"));
            if (addr == null || !addr.s("userId").equals(user.s("userId"))) throw new Server.Fail("收货地址不存在");
            Map<String, List<Rec>> byShop = new LinkedHashMap<>();
            for (Rec c : lines) {
                byShop.computeIfAbsent(buyable(db, c).s("storeId"), k -> new ArrayList<>()).add(c);
            }
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, List<Rec>> e : byShop.entrySet()) {
                String id = db.nextId();
                String time = db.now();
                BigDecimal total = BigDecimal.ZERO;
                List<Rec> items = new ArrayList<>();
                for (Rec c : e.getValue()) {
                    Rec g = db.byId(db.goods, c.s("goodsId"));
                    g.set("storeNum", String.valueOf(g.i("storeNum") - c.i("num")));
                    total = total.add(new BigDecimal(g.s("salePrice")).multiply(new BigDecimal(c.i("num"))));
                    items.add(new Rec().set("goodsId", g.s("id")).set("name", g.s("name")).set("img", Db.first(g.s("picAtta")))
                            .set("unitPrice", g.s("salePrice")).set("num", c.s("num")));
                }
                db.orders.add(new Rec().set("id", id).set("userId", user.s("userId")).set("storeId", e.getKey())
                        .set("orderNumber", time.replaceAll("\\D", "") + id).set("status", "FOR_PAY").set("items", items)
                        .set("total", money(total)).set("recName", addr.s("rec_name")).set("recPhone", addr.s("mobile"))
                        .set("recAddress", addr.s("provinceName") + addr.s("cityName") + addr.s("countryName") + addr.s("street"))
                        .set("payNumber", "").set("payTime", "").set("shipName", "").set("shipNumber", "").set("cDate", time));
                ids.add(id);
            }
            db.cart.removeAll(lines);
            return pay(String.join("_", ids));
        });
        s.des("/padOrder/checkOrder", r -> new Rec().set("totlePrice", unpaid(db, r).s("total")));
        s.des("/padOrder/paymentOrder", r -> pay(unpaid(db, r).s("id")));
        s.des("/padOrder/testWXPayUnion", r -> {
            throw new Server.Fail("没有待支付的订单");
        });
        s.des("/padOrder/cancelOrder", r -> {
            Rec o = db.get(db.orders, r.need("order_id", "缺少订单id"), "订单不存在");
            if (!isBuyer(r.user(), o) && !isSeller(r.user(), o)) throw new Server.Fail("无权操作该订单");
            if (!o.s("status").equals("FOR_PAY")) throw new Server.Fail("只能取消待付款的订单");
            for (Rec item : items(o)) {
                Rec g = db.byId(db.goods, item.s("goodsId"));
                if (g != null) g.set("storeNum", String.valueOf(g.i("storeNum") + item.i("num")));
            }
            o.set("status", "CANCEL").set("cancelTime", db.now());
            return null;
        });
        s.des("/padOrder/getMyStatusOrderList", r -> {
            Rec user = r.user();
            String status = status(r);
            List<Rec> list = new ArrayList<>();
            for (Rec o : newest(db.orders)) {
                if (isBuyer(user, o) && o.s("status").equals(status)) {
                    list.add(new Rec().set("orderId", o.s("id")).set("storeName", storeName(db, o.s("storeId")))
                            .set("totlePrice", o.s("total")).set("status", o.s("status")).set("items", listItems(o)));
                }
            }
            return Db.page(list, r);
        });

        // Orders, seller side
        s.des("/padSellerOrder/getStatusOrderList", r -> {
            String storeId = myShop(r.user());
            String status = status(r);
            List<Rec> list = new ArrayList<>();
            for (Rec o : newest(db.orders)) {
                if (o.s("storeId").equals(storeId) && o.s("status").equals(status)) list.add(sellerOut(db, o));
            }
            return Db.page(list, r);
        });
        s.des("/padSellerOrder/getOneOrderDetail", r -> {
            Rec o = db.get(db.orders, r.need("order_id", "缺少订单id"), "订单不存在");
            if (!isBuyer(r.user(), o) && !isSeller(r.user(), o)) throw new Server.Fail("无权查看该订单");
            Rec shop = db.byId(db.shops, o.s("storeId"));
            Rec owner = shop == null ? null : db.byId(db.users, shop.s("userId"));
            String mobile = shop != null && !shop.s("mobile").isEmpty() ? shop.s("mobile") : owner == null ? "" : owner.s("mobile");
            List<Rec> goods = new ArrayList<>();
            for (Rec item : items(o)) {
                goods.add(new Rec().set("img", item.s("img")).set("name", item.s("name"))
                        .set("unit_price", item.s("unitPrice")).set("quantity", item.s("num")));
            }
            return new Rec().set("orderNumber", o.s("orderNumber")).set("orderTime", o.s("cDate"))
                    .set("orderStatus", o.s("status")).set("orderStatusStr", statusText(o.s("status"))).set("totlePrice", o.s("total"))
                    .set("shipInfo", new Rec().set("shipCompany", o.s("shipName")).set("shipNumber", o.s("shipNumber")))
                    .set("sellerInfo", new Rec().set("mobile", mobile))
                    .set("orderInfo", new Rec().set("payNumber", o.s("payNumber")).set("payTime", o.s("payTime"))
                            .set("customerName", customer(db, o)))
                    .set("receiverInfo", new Rec().set("name", o.s("recName")).set("phone", o.s("recPhone")).set("address", o.s("recAddress")))
                    .set("goodsInfo", goods);
        });
        s.des("/padSellerOrder/changeOrderToShiped", r -> {
            Rec o = ship(db, r);
            if (!o.s("status").equals("FOR_SHIPMENT")) throw new Server.Fail("只能给待发货的订单填写物流");
            o.set("status", "SHIPMENTED").set("shipName", r.p("ship_name")).set("shipNumber", r.p("ship_number")).set("shipTime", db.now());
            return null;
        });
        s.des("/padSellerOrder/editOrderShipInfo", r -> {
            Rec o = ship(db, r);
            if (!o.s("status").equals("SHIPMENTED")) throw new Server.Fail("只能修改已发货订单的物流");
            o.set("shipName", r.p("ship_name")).set("shipNumber", r.p("ship_number"));
            return null;
        });
    }

    /** Marks an unpaid order paid, as WeChat's notice would; for tests only (no endpoint can). */
    public static void markPaid(Db db, String orderId) {
        synchronized (db) {
            Rec o = db.get(db.orders, orderId, "订单不存在");
            if (!o.s("status").equals("FOR_PAY")) throw new Server.Fail("订单不是待付款状态");
            o.set("status", "FOR_SHIPMENT").set("payTime", db.now())
                    .set("payNumber", "4200" + o.s("orderNumber").replaceAll("\\D", ""));
        }
    }

    private static void admin(Req r) {
        if (!r.user().b("isAdmin")) throw new Server.Fail("只有管理员可以操作");
    }

    /** The user's shop id (its compId), or a Fail for a user without one. */
    private static String myShop(Rec user) {
        if (user.s("compId").isEmpty()) throw new Server.Fail("您还没有商铺");
        return user.s("compId");
    }

    private static String approvedShop(Db db, Rec user) {
        Rec shop = db.byId(db.shops, myShop(user));
        if (shop == null || !shop.s("auditType").equals("Approved")) throw new Server.Fail("商铺未通过审核，不能发布商品");
        return shop.s("id");
    }

    private static Rec myGoods(Db db, Req r, String id) {
        Rec g = db.get(db.goods, id, "商品不存在");
        if (!g.s("storeId").equals(myShop(r.user()))) throw new Server.Fail("无权操作该商品");
        return g;
    }

    /** On sale: published, and its shop is still approved. */
    private static boolean onSale(Db db, Rec g) {
        Rec shop = db.byId(db.shops, g.s("storeId"));
        return g.s("status").equals("PUBLISH") && shop != null && shop.s("auditType").equals("Approved");
    }

    private static boolean commended(Db db, Rec g) {
        Rec shop = db.byId(db.shops, g.s("storeId"));
        return shop != null && shop.b("bCommend");
    }

    private static String storeName(Db db, String storeId) {
        Rec shop = db.byId(db.shops, storeId);
        return shop == null ? "" : shop.s("compName");
    }

    private static Rec goodsOut(Db db, Rec g) {
        return g.pick("id", "name", "salePrice", "storeNum", "accessNum", "comment", "offType")
                .set("picUrl", Db.first(g.s("picAtta"))).set("bCommend", commended(db, g));
    }

    private static Rec violationOut(Db db, Rec g) {
        return g.pick("id", "name", "salePrice").set("picUrl", Db.first(g.s("picAtta"))).set("bCommend", commended(db, g));
    }

    /** The table's records, newest (last added) first. */
    private static List<Rec> newest(List<Rec> table) {
        List<Rec> list = new ArrayList<>(table);
        java.util.Collections.reverse(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> goodsList(Rec group) {
        return (List<Rec>) group.get("goods");
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> items(Rec order) {
        List<Rec> list = new ArrayList<>();
        for (Object m : (List<Object>) order.get("items")) list.add(m instanceof Rec ? (Rec) m : new Rec((Map<String, ?>) m));
        return list;
    }

    private static List<Rec> listItems(Rec order) {
        List<Rec> list = new ArrayList<>();
        for (Rec item : items(order)) {
            list.add(new Rec().set("imgUrl", item.s("img")).set("panme", item.s("name"))
                    .set("unitPrice", item.s("unitPrice")).set("number", item.s("num")));
        }
        return list;
    }

    private static Rec sellerOut(Db db, Rec o) {
        return new Rec().set("cDate", o.s("cDate")).set("orderId", o.s("id")).set("totlePrice", o.s("total"))
                .set("customer", customer(db, o)).set("items", listItems(o));
    }

    private static String customer(Db db, Rec o) {
        Rec buyer = db.byId(db.users, o.s("userId"));
        return buyer == null ? "" : buyer.s("userName");
    }

    private static boolean isBuyer(Rec user, Rec o) {
        return o.s("userId").equals(user.s("userId"));
    }

    private static boolean isSeller(Rec user, Rec o) {
        return !user.s("compId").isEmpty() && o.s("storeId").equals(user.s("compId"));
    }

    private static String status(Req r) {
        String status = r.need("status", "缺少订单状态");
        if (!STATUSES.contains(status)) throw new Server.Fail("订单状态错误");
        return status;
    }

    private static String statusText(String status) {
        switch (status) {
            case "FOR_PAY": return "待付款";
            case "FOR_SHIPMENT": return "待发货";
            case "SHIPMENTED": return "已发货";
            default: return "已取消";
        }
    }

    /** My order by order_id that is not yet paid. */
    private static Rec unpaid(Db db, Req r) {
        Rec o = db.get(db.orders, r.need("order_id", "缺少订单id"), "订单不存在");
        if (!isBuyer(r.user(), o)) throw new Server.Fail("无权操作该订单");
        if (o.s("status").equals("CANCEL")) throw new Server.Fail("订单已取消");
        if (!o.s("status").equals("FOR_PAY")) throw new Server.Fail("订单已支付");
        return o;
    }

    /** The seller's order for shipping, with both shipping fields. */
    private static Rec ship(Db db, Req r) {
        Rec o = db.get(db.orders, r.need("order_id", "缺少订单id"), "订单不存在");
        if (!isSeller(r.user(), o)) throw new Server.Fail("无权操作该订单");
        r.need("ship_name", "请输入物流公司");
        r.need("ship_number", "请输入物流单号");
        return o;
    }

    private static Rec myCartLine(Db db, Rec user, String id) {
        Rec c = db.byId(db.cart, id);
        if (c == null || !c.s("userId").equals(user.s("userId"))) throw new Server.Fail("购物车中没有该商品");
        return c;
    }

    /** The cart lines of ids sent joined with ";" (CarActivity), all mine. */
    private static List<Rec> cartLines(Db db, Rec user, String ids) {
        List<Rec> lines = new ArrayList<>();
        for (String id : ids.split("[;,]")) {
            if (!id.trim().isEmpty()) lines.add(myCartLine(db, user, id.trim()));
        }
        if (lines.isEmpty()) throw new Server.Fail("请选择商品");
        return lines;
    }

    /** The goods of a cart line, if it can be bought in that number now. */
    private static Rec buyable(Db db, Rec line) {
        Rec g = db.byId(db.goods, line.s("goodsId"));
        if (g == null) throw new Server.Fail("商品不存在");
        if (!onSale(db, g)) throw new Server.Fail("商品" + g.s("name") + "已下架");
        if (line.i("num") > g.i("storeNum")) throw new Server.Fail("商品" + g.s("name") + "库存不足");
        return g;
    }

    private static String price(String text) {
        try {
            BigDecimal p = new BigDecimal(text);
            if (p.signum() > 0) return money(p);
        } catch (NumberFormatException e) {
            // falls through to the Fail
        }
        throw new Server.Fail("商品价格不正确");
    }

    private static int count(String text, int min, String what) {
        int n = Req.num(text, Integer.MIN_VALUE);
        if (n < min) throw new Server.Fail(what + "不正确");
        return n;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The WeChat pay fields for prepay (this stand-in bills nothing: the order stays unpaid). */
    private static Rec pay(String prepay) throws Exception {
        Rec p = new Rec().set("appid", APP_ID).set("partnerid", PARTNER_ID).set("prepayid", "wx" + prepay)
                .set("noncestr", UUID.randomUUID().toString().replace("-", ""))
                .set("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String plain = "appid=" + p.s("appid") + "&noncestr=" + p.s("noncestr") + "&package=Sign=WXPay&partnerid="
                + p.s("partnerid") + "&prepayid=" + p.s("prepayid") + "&timestamp=" + p.s("timestamp");
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        return p.set("sign", sign.toString());
    }
}
