// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Headlines, comments, certificates and their templates, videos (/padInfoRes, /padComment, /padVideoRes). */
class Content {

    static void register(Server s) {
        final Db db = s.db;

        // Headlines
        s.des("/padInfoRes/openTopInfos", r -> {
            List<Rec> list = newest(search(approved(db.infos), "title", r.p("title")));
            list.sort(Comparator.comparing((Rec i) -> !i.b("topUp")));
            return infoRows(db, Db.page(list, r));
        });
        s.des("/padInfoRes/openInfoDetail", r -> {
            Rec info = db.get(db.infos, r.need("id", "缺少头条id"), "头条不存在");
            Rec me = r.userOrNull();
            boolean allowed = isApproved(info) || me != null && (me.b("isAdmin") || owns(me, info));
            if (!allowed) throw new Server.Fail("该头条未通过审核");
            Rec author = author(db, info);
            return new Rec().set("title", info.s("title")).set("authorName", author.s("userName"))
                    .set("authorPic", Db.first(author.s("photoAtta"))).set("postTime", info.s("cDate"))
                    .set("picUrl", Db.first(info.s("picAtta"))).set("content", info.s("content"))
                    .set("likeNum", String.valueOf(likeCount(db, "info", info.s("id"))))
                    .set("topUp", info.b("topUp")).set("topCommand", info.b("topCommand"));
        });
        s.des("/padInfoRes/doLinkInfo", r -> {
            addLike(db, r, db.infos, "info", "头条不存在");
            return null;
        });
        s.des("/padInfoRes/getMyInfoList", r -> infoRows(db, Db.page(newest(mine(r.user(), db.infos)), r)));
        s.des("/padInfoRes/getInfoDetail", r -> {
            Rec info = own(db, r, db.infos, r.need("id", "缺少头条id"), "头条不存在");
            return new Rec().set("id", info.s("id")).set("title", info.s("title")).set("content", info.s("content"))
                    .set("picAtta", Db.atta(info.s("picAtta"))).set("picUrl", Db.first(info.s("picAtta")))
                    .set("auditType", info.s("auditType")).set("auditTypeName", auditName(info.s("auditType")));
        });
        s.des("/padInfoRes/saveInfoResource", r -> {
            Rec me = r.user();
            String id = r.p("id");
            String title = r.need("title", "请输入标题");
            String content = r.need("content", "请输入内容");
            Rec info;
            if (id.isEmpty()) {
                info = new Rec().set("id", db.nextId()).set("userId", me.s("userId")).set("topUp", false)
                        .set("topCommand", false).set("cDate", db.now());
                db.infos.add(info);
            } else {
                info = own(db, r, db.infos, id, "头条不存在");
            }
            // Every save, new or edited, waits for review again (isSubmit is not a draft switch).
            info.set("title", title).set("content", content).set("picAtta", r.p("picAtta"))
                    .set("auditType", "Request").set("opinion", "");
            return null;
        });
        s.des("/padInfoRes/removeMyInfo", r -> {
            Rec info = own(db, r, db.infos, r.need("resource_id", "缺少头条id"), "头条不存在");
            db.infos.remove(info);
            db.likes.removeIf(l -> l.s("kind").equals("info") && l.s("resourceId").equals(info.s("id")));
            db.comments.removeIf(c -> c.s("resourceId").equals(info.s("id")));
            return null;
        });
        s.des("/padInfoRes/listAdminAduitInfos", r -> {
            admin(r);
            return infoRows(db, Db.page(newest(search(reviewed(db.infos, r.p("hasAudit")), "title", r.p("title"))), r));
        });
        s.des("/padInfoRes/aduitOneInfo", r -> {
            admin(r);
            audit(r, db.get(db.infos, r.need("resource_id", "缺少头条id"), "头条不存在"));
            return null;
        });
        s.des("/padInfoRes/topOneInfo", r -> {
            admin(r);
            Rec info = db.get(db.infos, r.need("id", "缺少头条id"), "头条不存在");
            info.set("topUp", flag(r.p("opt"), "UP", "UNUP"));
            return null;
        });
        s.des("/padInfoRes/commandOneInfo", r -> {
            admin(r);
            Rec info = db.get(db.infos, r.need("resource_id", "缺少头条id"), "头条不存在");
            info.set("topCommand", flag(r.p("opt"), "COMMAND", "UNCOMMAND"));
            return null;
        });
        s.des("/padInfoRes/getPartyInfomationList", r -> {
            String party = r.need("partyId", "缺少用户id");
            return infoRows(db, Db.page(newest(exact(approved(db.infos), "userId", party)), r));
        });
        s.des("/padInfoRes/getPartyLikedInfoList", r -> infoRows(db, Db.page(liked(db, r.user(), db.infos, "info"), r)));
        s.des("/padInfoRes/getInfoRejectReason", r -> {
            Rec me = r.user();
            String id = r.need("id", "缺少id");
            Rec item = null;
            for (List<Rec> table : Arrays.asList(db.infos, db.videos, db.certs, db.shops)) {
                if (item == null) item = db.byId(table, id);
            }
            if (item == null) throw new Server.Fail("记录不存在");
            if (!owns(me, item) && !me.b("isAdmin")) throw new Server.Fail("无权查看");
            if (!"Reject".equals(item.s("auditType"))) throw new Server.Fail("该记录未被驳回");
            return new Rec().set("reason", item.s("opinion"));
        });

        // Comments
        s.des("/padComment/openInfoComment", r -> {
            String infoId = r.need("resourceId", "缺少头条id");
            db.get(db.infos, infoId, "头条不存在");
            List<Rec> roots = new ArrayList<>();
            for (Rec c : db.comments) {
                if (c.s("resourceId").equals(infoId) && c.s("parentId").isEmpty()) roots.add(c);
            }
            // Oldest first (the screen appends new comments at the end); firstSize is the 1-based
            // position of the first top-level comment, maxSize the most top-level comments.
            int from = Math.min(Math.max(Req.num(r.p("firstSize"), 1), 1) - 1, roots.size());
            int to = Math.min(roots.size(), from + Math.max(Req.num(r.p("maxSize"), 100), 0));
            List<Rec> out = new ArrayList<>();
            for (Rec c : roots.subList(from, to)) {
                List<Rec> childs = new ArrayList<>();
                for (Rec reply : db.comments) {
                    if (reply.s("parentId").equals(c.s("id"))) childs.add(commentRow(db, reply, new ArrayList<>()));
                }
                out.add(commentRow(db, c, childs));
            }
            return out;
        });
        s.des("/padComment/addInfoComment", r -> {
            Rec me = r.user();
            Rec info = db.get(db.infos, r.need("resourceId", "缺少头条id"), "头条不存在");
            if (!isApproved(info)) throw new Server.Fail("该头条未通过审核");
            String text = r.need("comment", "评论内容不能为空");
            String parentId = r.p("parentId");
            if (!parentId.isEmpty()) {
                Rec parent = db.get(db.comments, parentId, "被回复的评论不存在");
                if (!parent.s("resourceId").equals(info.s("id"))) throw new Server.Fail("被回复的评论不存在");
                // Replies hang under the top-level comment, two levels as the screen shows them.
                if (!parent.s("parentId").isEmpty()) parentId = parent.s("parentId");
            }
            Rec c = new Rec().set("id", db.nextId()).set("userId", me.s("userId")).set("resourceId", info.s("id"))
                    .set("parentId", parentId).set("comment", text).set("cDate", db.now());
            db.comments.add(c);
            return commentRow(db, c, new ArrayList<>());
        });
        s.des("/padComment/removeInfoComment", r -> {
            Rec me = r.user();
            Rec c = db.get(db.comments, r.need("comment_id", "缺少评论id"), "评论不存在");
            if (!owns(me, c)) throw new Server.Fail("只能删除自己的评论");
            db.comments.removeIf(x -> x == c || x.s("parentId").equals(c.s("id")));
            return null;
        });

        // Certificates and templates
        s.des("/padInfoRes/getMyCerInfo", r -> {
            List<Rec> list = newest(mine(r.user(), db.certs));
            if (list.isEmpty()) return null;
            Rec c = list.get(0);
            return new Rec().set("resource_id", c.s("id")).set("resourceAtta", Db.atta(c.s("resourceAtta")))
                    .set("auditType", c.s("auditType")).set("auditTypeName", auditName(c.s("auditType")))
                    .set("title", c.s("title")).set("photoUrl", Db.first(c.s("resourceAtta")));
        });
        s.des("/padInfoRes/uploadCers", r -> {
            Rec me = r.user();
            String title = r.need("title", "请输入机构名称");
            String atta = r.need("resourceAtta", "请上传证书图片");
            String id = r.p("resource_id");
            Rec c;
            if (id.isEmpty()) {
                if (!mine(me, db.certs).isEmpty()) throw new Server.Fail("已有证书，请修改或删除后再上传");
                c = new Rec().set("id", db.nextId()).set("userId", me.s("userId")).set("cDate", db.now());
                db.certs.add(c);
            } else {
                c = own(db, r, db.certs, id, "证书不存在");
            }
            c.set("title", title).set("resourceAtta", atta).set("auditType", "Request").set("opinion", "");
            return null;
        });
        s.des("/padInfoRes/removeCerResource", r -> {
            db.certs.remove(own(db, r, db.certs, r.need("resource_id", "缺少证书id"), "证书不存在"));
            return null;
        });
        s.des("/padInfoRes/getCerListForAudit", r -> {
            admin(r);
            List<Rec> out = new ArrayList<>();
            for (Rec c : Db.page(newest(search(reviewed(db.certs, r.p("hasAudit")), "title", r.p("name"))), r)) {
                out.add(certRow(db, c));
            }
            return out;
        });
        s.des("/padInfoRes/auditCer", r -> {
            admin(r);
            audit(r, db.get(db.certs, r.need("resource_id", "缺少证书id"), "证书不存在"));
            return null;
        });
        s.des("/padInfoRes/openCerInfos", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec c : Db.page(newest(search(approved(db.certs), "title", r.p("name"))), r)) {
                out.add(certRow(db, c).pick("title", "photoUrl"));
            }
            return out;
        });
        s.des("/padInfoRes/uploadCerTemplate", r -> {
            admin(r);
            db.templates.add(new Rec().set("id", db.nextId()).set("userId", r.user().s("userId"))
                    .set("title", r.need("title", "请输入模板名称")).set("resourceAtta", r.need("resourceAtta", "请上传模板图片"))
                    .set("cDate", db.now()));
            return null;
        });
        s.des("/padInfoRes/getCerTemplate", r -> {
            r.user();
            List<Rec> out = new ArrayList<>();
            for (Rec t : newest(db.templates)) {
                out.add(new Rec().set("id", t.s("id")).set("title", t.s("title"))
                        .set("resourceAtta", Db.atta(t.s("resourceAtta"))).set("photoUrl", Db.first(t.s("resourceAtta"))));
            }
            return out;
        });

        // Videos
        s.des("/padVideoRes/openTopVideos", r ->
                videoRows(db, Db.page(newest(search(approved(db.videos), "title", r.p("title"))), r)));
        s.des("/padVideoRes/saveVideoResource", r -> {
            Rec me = r.user();
            String id = r.p("id");
            String title = r.need("title", "请输入标题");
            String pic = r.need("picUrl", "请上传封面");
            String play = r.need("playUrl", "请上传视频");
            String goodsId = r.p("store_productId");
            if (!goodsId.isEmpty()) {
                Rec goods = db.get(db.goods, goodsId, "商品不存在");
                if (!goods.s("storeId").equals(me.s("compId"))) throw new Server.Fail("只能关联自己店铺的商品");
            }
            Rec v;
            if (id.isEmpty()) {
                v = new Rec().set("id", db.nextId()).set("userId", me.s("userId")).set("topCommand", false).set("cDate", db.now());
                db.videos.add(v);
            } else {
                v = own(db, r, db.videos, id, "视频不存在");
            }
            v.set("title", title).set("picUrl", pic).set("playUrl", play).set("store_productId", goodsId)
                    .set("auditType", "Request").set("opinion", "");
            return null;
        });
        s.des("/padVideoRes/getMyVideoList", r -> videoRows(db, Db.page(newest(mine(r.user(), db.videos)), r)));
        s.des("/padVideoRes/removeMyVideo", r -> {
            Rec v = own(db, r, db.videos, r.need("resource_id", "缺少视频id"), "视频不存在");
            db.videos.remove(v);
            db.likes.removeIf(l -> l.s("kind").equals("video") && l.s("resourceId").equals(v.s("id")));
            return null;
        });
        s.des("/padVideoRes/doLinkVideo", r -> {
            addLike(db, r, db.videos, "video", "视频不存在");
            return null;
        });
        s.des("/padVideoRes/listAdminAduitVideos", r -> {
            admin(r);
            return videoRows(db, Db.page(newest(search(reviewed(db.videos, r.p("hasAudit")), "title", r.p("title"))), r));
        });
        s.des("/padVideoRes/aduitOneVideo", r -> {
            admin(r);
            audit(r, db.get(db.videos, r.need("resource_id", "缺少视频id"), "视频不存在"));
            return null;
        });
        s.des("/padVideoRes/commandOneVideo", r -> {
            admin(r);
            Rec v = db.get(db.videos, r.need("id", "缺少视频id"), "视频不存在");
            v.set("topCommand", flag(r.p("opt"), "COMMAND", "UNCOMMAND"));
            return null;
        });
        s.des("/padVideoRes/getPartyVideoList", r -> {
            String party = r.need("partyId", "缺少用户id");
            return videoRows(db, Db.page(newest(exact(approved(db.videos), "userId", party)), r));
        });
        s.des("/padVideoRes/getPartyLikedVideoList", r -> videoRows(db, Db.page(liked(db, r.user(), db.videos, "video"), r)));
    }

    private static Rec admin(Req r) {
        Rec me = r.user();
        if (!me.b("isAdmin")) throw new Server.Fail("需要管理员权限");
        return me;
    }

    private static boolean owns(Rec user, Rec item) {
        return user.s("userId").equals(item.s("userId"));
    }

    /** The record id of table that belongs to the logged-in user. */
    private static Rec own(Db db, Req r, List<Rec> table, String id, String missing) {
        Rec me = r.user();
        Rec item = db.get(table, id, missing);
        if (!owns(me, item)) throw new Server.Fail("只能操作自己的内容");
        return item;
    }

    private static List<Rec> mine(Rec user, List<Rec> table) {
        return exact(table, "userId", user.s("userId"));
    }

    private static List<Rec> exact(List<Rec> table, String key, String value) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : table) {
            if (x.s(key).equals(value)) out.add(x);
        }
        return out;
    }

    /** Records whose key contains text; an empty text keeps all. */
    private static List<Rec> search(List<Rec> table, String key, String text) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : table) {
            if (text.isEmpty() || x.s(key).contains(text)) out.add(x);
        }
        return out;
    }

    private static boolean isApproved(Rec item) {
        return "Approved".equals(item.s("auditType"));
    }

    private static List<Rec> approved(List<Rec> table) {
        return exact(table, "auditType", "Approved");
    }

    /** hasAudit "false": waiting for review; otherwise already reviewed (approved or rejected). */
    private static List<Rec> reviewed(List<Rec> table, String hasAudit) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : table) {
            if (x.s("auditType").equals("Request") == hasAudit.equals("false")) out.add(x);
        }
        return out;
    }

    private static List<Rec> newest(List<Rec> list) {
        List<Rec> out = new ArrayList<>(list);
        out.sort(Comparator.comparing((Rec x) -> x.s("cDate")).thenComparing(x -> Req.num(x.s("id"), 0)).reversed());
        return out;
    }

    private static String auditName(String type) {
        return type.equals("Approved") ? "审核通过" : type.equals("Reject") ? "审核不通过" : "审核中";
    }

    private static void audit(Req r, Rec item) {
        String type = r.need("auditType", "缺少审核结果");
        String opinion = r.p("opinion");
        if (type.equals("Reject") && opinion.isEmpty()) throw new Server.Fail("请输入不通过原因");
        if (!type.equals("Approved") && !type.equals("Reject")) throw new Server.Fail("审核结果无效");
        item.set("auditType", type).set("opinion", type.equals("Reject") ? opinion : "");
    }

    private static boolean flag(String opt, String on, String off) {
        if (opt.equals(on)) return true;
        if (opt.equals(off)) return false;
        throw new Server.Fail("操作无效");
    }

    private static Rec author(Db db, Rec item) {
        Rec u = db.byId(db.users, item.s("userId"));
        return u == null ? new Rec() : u;
    }

    private static int likeCount(Db db, String kind, String id) {
        int n = 0;
        for (Rec l : db.likes) {
            if (l.s("kind").equals(kind) && l.s("resourceId").equals(id)) n++;
        }
        return n;
    }

    private static Rec likeOf(Db db, String kind, String id, String userId) {
        for (Rec l : db.likes) {
            if (l.s("kind").equals(kind) && l.s("resourceId").equals(id) && l.s("userId").equals(userId)) return l;
        }
        return null;
    }

    /** Adds the caller's like once; a repeated like is refused and changes nothing. */
    private static void addLike(Db db, Req r, List<Rec> table, String kind, String missing) {
        Rec me = r.user();
        Rec item = db.get(table, r.need("resource_id", "缺少id"), missing);
        if (!isApproved(item)) throw new Server.Fail("该内容未通过审核");
        if (likeOf(db, kind, item.s("id"), me.s("userId")) != null) throw new Server.Fail("您已经点过赞了");
        db.likes.add(new Rec().set("id", db.nextId()).set("userId", me.s("userId")).set("kind", kind)
                .set("resourceId", item.s("id")).set("cDate", db.now()));
    }

    /** The approved items of table that user liked, the latest like first. */
    private static List<Rec> liked(Db db, Rec user, List<Rec> table, String kind) {
        List<Rec> out = new ArrayList<>();
        for (Rec l : newest(exact(db.likes, "userId", user.s("userId")))) {
            Rec item = l.s("kind").equals(kind) ? db.byId(table, l.s("resourceId")) : null;
            if (item != null && isApproved(item)) out.add(item);
        }
        return out;
    }

    /** NetTopListDetails rows: id and resource_id are both the headline's id. */
    private static List<Rec> infoRows(Db db, List<Rec> infos) {
        List<Rec> out = new ArrayList<>();
        for (Rec i : infos) {
            String pic = Db.first(i.s("picAtta"));
            out.add(new Rec().set("id", i.s("id")).set("resource_id", i.s("id")).set("title", i.s("title"))
                    .set("picUrl", pic).set("coverUrl", pic).set("authorName", author(db, i).s("userName"))
                    .set("postTime", i.s("cDate")).set("postDate", i.s("cDate")).set("topUp", i.b("topUp"))
                    .set("auditType", i.s("auditType")).set("auditTypeName", auditName(i.s("auditType"))));
        }
        return out;
    }

    /** NetVideoListDetails rows, plus playUrl, store_productId, likeNum and topCommand for the player and editor. */
    private static List<Rec> videoRows(Db db, List<Rec> videos) {
        List<Rec> out = new ArrayList<>();
        for (Rec v : videos) {
            Rec goods = v.s("store_productId").isEmpty() ? null : db.byId(db.goods, v.s("store_productId"));
            out.add(new Rec().set("id", v.s("id")).set("title", v.s("title")).set("picUrl", v.s("picUrl"))
                    .set("productPic", goods == null ? "" : Db.first(goods.s("picAtta")))
                    .set("authorName", author(db, v).s("userName"))
                    .set("auditType", v.s("auditType")).set("auditTypeName", auditName(v.s("auditType")))
                    .set("playUrl", v.s("playUrl")).set("store_productId", v.s("store_productId"))
                    .set("likeNum", String.valueOf(likeCount(db, "video", v.s("id"))))
                    .set("topCommand", v.b("topCommand")));
        }
        return out;
    }

    /** NetCertificateDetails (title, photoUrl) plus the id, owner and state that a review screen needs. */
    private static Rec certRow(Db db, Rec c) {
        return new Rec().set("title", c.s("title")).set("photoUrl", Db.first(c.s("resourceAtta")))
                .set("id", c.s("id")).set("resource_id", c.s("id")).set("authorName", author(db, c).s("userName"))
                .set("auditType", c.s("auditType")).set("auditTypeName", auditName(c.s("auditType")));
    }

    /** NetCommentDetails: id, creator (name), creatorId, comment, postTime, childs. */
    private static Rec commentRow(Db db, Rec c, List<Rec> childs) {
        Rec u = author(db, c);
        return new Rec().set("id", c.s("id")).set("creator", u.s("userName")).set("creatorId", c.s("userId"))
                .set("childs", childs).set("comment", c.s("comment")).set("postTime", c.s("cDate"));
    }
}
