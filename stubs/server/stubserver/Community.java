// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Accounts, shop applications, addresses, parties, user info and the welcome picture (/padCommunity). */
class Community {

    /** County code -> {province, city, county} names, from the app's area.json when it can be read. */
    private static Map<String, String[]> areas;

    static void register(Server s) {
        final Db db = s.db;

        s.des("/padCommunity/listAccountList", r -> {
            Rec me = admin(r);
            List<Rec> list = new ArrayList<>();
            for (Rec u : newestFirst(db.users)) {
                if (u == me) continue;
                list.add(new Rec().set("id", u.s("id")).set("loginName", u.s("loginName")).set("status", u.s("status"))
                        .set("statusName", "ACTIVE".equals(u.s("status")) ? "有效" : "无效"));
            }
            return list;
        });
        s.des("/padCommunity/changeAccountStatus", r -> {
            Rec me = admin(r);
            Rec u = db.get(db.users, r.need("id", "缺少账号id"), "账号不存在");
            String status = r.need("status", "缺少账号状态");
            if (!status.equals("ACTIVE") && !status.equals("INACTIVE")) throw new Server.Fail("账号状态不正确");
            if (u == me || u.b("isTopAdmin")) throw new Server.Fail("不能修改该账号的状态");
            u.set("status", status);
            if (status.equals("INACTIVE")) s.sessions.values().removeIf(u.s("id")::equals);
            return null;
        });
        s.des("/padCommunity/createAccount", r -> {
            Rec me = r.user();
            String loginName = r.p("loginName");
            String password = r.need("password", "请输入登录密码");
            // Own (or empty) loginName: change my password; another one: an admin adds an administrator
            // (AddUserActivity's 添加管理员: isAdmin, not isTopAdmin).
            if (loginName.isEmpty() || loginName.equals(me.s("loginName"))) {
                me.set("password", password);
                return null;
            }
            if (!me.b("isAdmin")) throw new Server.Fail("只能修改自己的密码");
            if (db.find(db.users, "loginName", loginName) != null) throw new Server.Fail("登录账号已存在");
            String name = r.need("name", "请输入人员姓名");
            String id = db.nextId();
            db.users.add(new Rec().set("id", id).set("userId", id).set("UID", loginName).set("loginName", loginName)
                    .set("password", password).set("name", name).set("userName", name)
                    .set("mobile", "").set("email", "").set("idVal", "")
                    .set("isUser", true).set("isAdmin", true).set("isTopAdmin", false)
                    .set("compId", "").set("compName", "").set("status", "ACTIVE").set("cDate", db.now()));
            return null;
        });

        s.des("/padCommunity/getCommunityAuditList", r -> {
            admin(r);
            String type = r.p("type"), name = r.p("commName");
            List<Rec> list = new ArrayList<>();
            for (Rec shop : newestFirst(db.shops)) {
                if (!type.isEmpty() && !shop.s("auditType").equals(type)) continue;
                if (!shop.s("compName").contains(name)) continue;
                list.add(shop.pick("id", "compName", "desc", "auditType").set("auditTypeName", auditName(shop.s("auditType"))));
            }
            return list;
        });
        s.des("/padCommunity/getMyCommunityAudit", r -> {
            Rec shop = myShop(db, r.user());
            return shop.pick("id", "compName", "desc", "auditType").set("reason", shop.s("opinion"));
        });
        s.des("/padCommunity/getOneCommunityAudit", r -> {
            Rec me = r.user();
            Rec shop = db.get(db.shops, r.need("id", "缺少商铺id"), "商铺不存在");
            if (!me.b("isAdmin") && !shop.s("userId").equals(me.s("id"))) throw new Server.Fail("没有权限查看该商铺");
            Rec owner = db.byId(db.users, shop.s("userId"));
            if (owner == null) owner = new Rec();
            return new Rec().set("storeId", shop.s("id")).set("name", shop.s("name")).set("idVal", owner.s("idVal"))
                    .set("mobile", shop.s("mobile")).set("email", owner.s("email")).set("compName", shop.s("compName"))
                    .set("desc", shop.s("desc")).set("license", Db.atta(shop.s("license"))).set("bCommend", shop.b("bCommend"));
        });
        s.des("/padCommunity/editMyCommunityAudit", r -> {
            Rec shop = myShop(db, r.user());
            if (!r.p("id").isEmpty() && !r.p("id").equals(shop.s("id"))) throw new Server.Fail("只能修改自己的商铺");
            String desc = r.need("desc", "请输入商铺描述");
            String license = r.p("license").isEmpty() ? shop.s("license") : r.p("license");
            if (license.isEmpty()) throw new Server.Fail("请上传营业执照");
            shop.set("desc", desc).set("license", license);
            if (r.p("isCommit").equals("true")) shop.set("auditType", "Request").set("opinion", "");
            return null;
        });
        s.des("/padCommunity/auditCommunity", r -> {
            admin(r);
            Rec shop = db.get(db.shops, r.need("id", "缺少商铺id"), "商铺不存在");
            String type = r.need("auditType", "缺少审核结果");
            if (!type.equals("Approved") && !type.equals("Reject")) throw new Server.Fail("审核结果不正确");
            if (type.equals("Reject")) r.need("opinion", "请输入审核说明");
            shop.set("auditType", type).set("opinion", r.p("opinion"));
            return null;
        });

        s.des("/padCommunity/getInfoForSaveAddress", r -> {
            Rec me = r.user();
            Rec a = r.p("id").isEmpty() ? new Rec() : myAddress(db, me, r.p("id"));
            Rec detail = new Rec();
            for (String k : new String[]{"rec_name", "mobile", "street", "provinceName", "cityName", "countryName", "countryCode"}) {
                detail.set(k, a.s(k));
            }
            return new Rec().set("provinceList", new ArrayList<>()).set("detail", detail);
        });
        s.des("/padCommunity/saveReceiveAddress", r -> {
            Rec me = r.user();
            String name = r.need("rec_name", "请输入收货人姓名");
            String mobile = r.need("mobile", "请输入收货人电话");
            String street = r.need("street", "请输入收货人详细地址");
            String code = r.need("countryCode", "请选择收货人所在地区");
            Map<String, String[]> area = areas();
            String[] names = area.get(code);
            if (names == null && !area.isEmpty()) throw new Server.Fail("请选择收货人所在地区");
            if (names == null) names = new String[]{"", "", ""};
            Rec a;
            if (r.p("id").isEmpty()) {
                a = new Rec().set("id", db.nextId()).set("userId", me.s("id")).set("cDate", db.now())
                        .set("isDefault", mine(db.addresses, me).isEmpty());
                db.addresses.add(a);
            } else {
                a = myAddress(db, me, r.p("id"));
            }
            a.set("rec_name", name).set("mobile", mobile).set("countryCode", code).set("street", street)
                    .set("provinceName", names[0]).set("cityName", names[1]).set("countryName", names[2]);
            return null;
        });
        s.des("/padCommunity/listMyReceiveAddress", r -> {
            List<Rec> list = new ArrayList<>();
            for (Rec a : mine(newestFirst(db.addresses), r.user())) {
                Rec out = a.pick("id", "rec_name", "mobile", "provinceName", "cityName", "countryName", "street");
                if (a.b("isDefault")) list.add(0, out); else list.add(out);
            }
            return list;
        });
        s.des("/padCommunity/removeReceiveAddress", r -> {
            Rec me = r.user();
            Rec a = myAddress(db, me, r.need("id", "缺少地址id"));
            db.addresses.remove(a);
            List<Rec> rest = mine(newestFirst(db.addresses), me);
            if (a.b("isDefault") && !rest.isEmpty()) rest.get(0).set("isDefault", true);
            return null;
        });

        s.des("/padCommunity/getMySetInfo", r -> {
            Rec me = r.user();
            return new Rec().set("infoId", me.s("id")).set("type", me.b("isUser") ? "个人" : "机构")
                    .set("partyName", me.s("userName")).set("desc", me.s("desc")).set("photoAtta", Db.atta(me.s("photoAtta")));
        });
        s.des("/padCommunity/saveMySetInfo", r -> {
            Rec me = r.user();
            if (!r.p("infoId").isEmpty() && !r.p("infoId").equals(me.s("id"))) throw new Server.Fail("只能修改自己的信息");
            String name = r.need("name", "请输入昵称");
            String photo = r.need("photoAtta", "请选择图片");
            if (!me.b("isUser") && !name.equals(me.s("userName"))) throw new Server.Fail("机构名称不能修改");
            me.set("userName", name).set("desc", r.p("desc")).set("photoAtta", photo);
            return null;
        });
        s.des("/padCommunity/getMyInfo", r -> {
            Rec me = r.user();
            return counts(db, me).set("photo", Db.first(me.s("photoAtta"))).set("partyName", me.s("userName"));
        });
        s.des("/padCommunity/hasAuthUserInfo", r -> new Rec().set("hasAuthed", r.user().b("hasAuthed")));
        s.des("/padCommunity/authUserInfo", r -> {
            Rec me = r.user();
            String name = r.need("name", "请输入真实姓名");
            String card = r.need("cardId", "请输入身份证号").toUpperCase();
            if (!card.matches("[0-9]{17}[0-9X]")) throw new Server.Fail("身份证号格式不正确");
            me.set("name", name).set("idVal", card).set("hasAuthed", true);
            return null;
        });

        s.des("/padCommunity/listPartyListInfo", r -> {
            Rec me = r.user();
            String key = r.p("partyName");
            List<Rec> list = new ArrayList<>();
            for (Rec u : newestFirst(db.users)) {
                if (u == me || !"ACTIVE".equals(u.s("status")) || !u.s("userName").contains(key)) continue;
                list.add(new Rec().set("partyId", u.s("id")).set("partyName", u.s("userName")).set("desc", u.s("desc"))
                        .set("photoUrl", Db.first(u.s("photoAtta"))).set("attended", attend(db, me, u) != null));
            }
            return list;
        });
        s.des("/padCommunity/doAttend", r -> {
            Rec me = r.user();
            Rec party = party(db, r);
            if (party == me) throw new Server.Fail("不能关注自己");
            if (attend(db, me, party) != null) throw new Server.Fail("已经关注过了");
            db.attends.add(new Rec().set("id", db.nextId()).set("userId", me.s("id")).set("partyId", party.s("id")).set("cDate", db.now()));
            return null;
        });
        s.des("/padCommunity/cancelAttend", r -> {
            Rec me = r.user();
            Rec a = attend(db, me, party(db, r));
            if (a == null) throw new Server.Fail("还没有关注");
            db.attends.remove(a);
            return null;
        });
        s.des("/padCommunity/getPartyInfo", r -> {
            Rec me = r.user();
            Rec party = party(db, r);
            return counts(db, party).set("partyName", party.s("userName")).set("desc", party.s("desc"))
                    .set("photoUrl", Db.first(party.s("photoAtta"))).set("attended", attend(db, me, party) != null);
        });

        s.des("/padCommunity/getLoadingPic", r -> {
            admin(r);
            if (db.loadingPic.isEmpty()) throw new Server.Fail("还没有设置欢迎页图片");
            return new Rec().set("picAtta", Db.atta(db.loadingPic));
        });
        s.des("/padCommunity/setLoadingPic", r -> {
            admin(r);
            db.loadingPic = r.need("photoAtta", "请选择图片");
            return null;
        });
        s.des("/padCommunity/openGetLoadingPic", r -> new Rec().set("photoUrl", Db.first(db.loadingPic)));
    }

    private static Rec admin(Req r) {
        Rec me = r.user();
        if (!me.b("isAdmin")) throw new Server.Fail("没有管理员权限");
        return me;
    }

    private static List<Rec> newestFirst(List<Rec> table) {
        List<Rec> list = new ArrayList<>(table);
        Collections.reverse(list);
        return list;
    }

    private static List<Rec> mine(List<Rec> table, Rec me) {
        List<Rec> list = new ArrayList<>();
        for (Rec x : table) {
            if (x.s("userId").equals(me.s("id"))) list.add(x);
        }
        return list;
    }

    private static String auditName(String type) {
        return type.equals("Approved") ? "审核通过" : type.equals("Reject") ? "审核不通过" : "待审核";
    }

    private static Rec myShop(Db db, Rec me) {
        Rec shop = db.find(db.shops, "userId", me.s("id"));
        if (shop == null) throw new Server.Fail("您还没有商铺申请");
        return shop;
    }

    private static Rec myAddress(Db db, Rec me, String id) {
        Rec a = db.get(db.addresses, id, "地址不存在");
        if (!a.s("userId").equals(me.s("id"))) throw new Server.Fail("地址不存在");
        return a;
    }

    private static Rec party(Db db, Req r) {
        return db.get(db.users, r.need("partyId", "缺少用户id"), "用户不存在");
    }

    private static Rec attend(Db db, Rec me, Rec party) {
        for (Rec a : db.attends) {
            if (a.s("userId").equals(me.s("id")) && a.s("partyId").equals(party.s("id"))) return a;
        }
        return null;
    }

    /** bLikedNum (likes on the user's headlines and videos), attendNum and fansNum, as strings. */
    private static Rec counts(Db db, Rec user) {
        String id = user.s("id");
        int liked = 0, attend = 0, fans = 0;
        for (Rec l : db.likes) {
            Rec res = db.byId(l.s("kind").equals("video") ? db.videos : db.infos, l.s("resourceId"));
            if (res != null && res.s("userId").equals(id)) liked++;
        }
        for (Rec a : db.attends) {
            if (a.s("userId").equals(id)) attend++;
            if (a.s("partyId").equals(id)) fans++;
        }
        return new Rec().set("bLikedNum", String.valueOf(liked)).set("attendNum", String.valueOf(attend))
                .set("fansNum", String.valueOf(fans));
    }

    private static synchronized Map<String, String[]> areas() {
        if (areas != null) return areas;
        areas = new HashMap<>();
        File f = new File("src/main/assets/area.json");
        if (!f.isFile()) return areas;
        try {
            Map<String, List<Rec>> json = Server.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Rec>>>() { }.getType());
            for (Rec p : json.get("data")) {
                for (Rec c : children(p)) {
                    for (Rec d : children(c)) {
                        areas.put(d.s("code"), new String[]{p.s("name"), c.s("name"), d.s("name")});
                    }
                }
            }
        } catch (Exception e) {
            areas.clear();
        }
        return areas;
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> children(Rec r) {
        List<Rec> list = new ArrayList<>();
        Object c = r.get("children");
        if (c instanceof List) {
            for (Object o : (List<Object>) c) list.add(new Rec((Map<String, ?>) o));
        }
        return list;
    }
}
