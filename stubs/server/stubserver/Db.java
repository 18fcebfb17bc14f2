// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's state, in memory. The seed file gives only what no screen of the app creates (the
 * admin, a company with its headlines and videos, their pictures); the rest comes through the app.
 */
public class Db {

    // Each record has "id"; "userId" is its owner's id (a user's own userId equals its id); "cDate" its time.
    // An attachment string is the names of uploaded files joined by ",": see atta(). Audit states are
    // "Request" (waiting), "Reject" (with "opinion" as the reason) and "Approved".
    /** loginName, password, name, userName, UID, mobile, email, idVal, isUser, isAdmin, isTopAdmin, compId, compName, status ACTIVE or INACTIVE. */
    public final List<Rec> users = new ArrayList<>();
    /** Headlines: title, content, picAtta, auditType, opinion. */
    public final List<Rec> infos = new ArrayList<>();
    /** resourceId (a headline), parentId ("" for a comment, else the comment replied to), comment. */
    public final List<Rec> comments = new ArrayList<>();
    /** title, picUrl, playUrl, store_productId, auditType, opinion. */
    public final List<Rec> videos = new ArrayList<>();
    /** kind ("info" or "video"), resourceId: what the user liked. */
    public final List<Rec> likes = new ArrayList<>();
    /** Certificates: title, resourceAtta, auditType, opinion. */
    public final List<Rec> certs = new ArrayList<>();
    /** Certificate templates: title, resourceAtta. */
    public final List<Rec> templates = new ArrayList<>();
    /** Shop (company) applications, id = the company's compId: compName, desc, license, name, mobile, auditType, opinion. */
    public final List<Rec> shops = new ArrayList<>();
    /** storeId (a shop's id), name, picAtta, salePrice, storeNum, comment, status PUBLISH or OFF. */
    public final List<Rec> goods = new ArrayList<>();
    /** Cart lines: goodsId, num. */
    public final List<Rec> cart = new ArrayList<>();
    /** Orders: storeId, status FOR_PAY, FOR_SHIPMENT, SHIPMENTED or CANCEL, the goods, address and shipping. */
    public final List<Rec> orders = new ArrayList<>();
    /** Receive addresses: rec_name, mobile, countryCode, street. */
    public final List<Rec> addresses = new ArrayList<>();
    /** partyId: the user whom userId attends. */
    public final List<Rec> attends = new ArrayList<>();
    /** Uploaded and seeded files by the name that /file/fileDownload?file= takes. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The last SMS code sent to each mobile number. */
    public final Map<String, String> codes = new HashMap<>();
    /** The welcome picture's attachment string ("" for none). */
    public String loadingPic = "";
    private long seq = 1000;
    private long clock;

    public String nextId() {
        return String.valueOf(++seq);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time that grows with each call, so that newer records sort first. */
    public String now() {
        long t = Math.max(System.currentTimeMillis(), clock + 1000);
        clock = t;
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t));
    }

    public Rec byId(List<Rec> table, String id) {
        return find(table, "id", id);
    }

    public Rec find(List<Rec> table, String key, String value) {
        for (Rec r : table) {
            if (r.s(key).equals(value)) return r;
        }
        return null;
    }

    /** The record with that id, or a Fail with message. */
    public Rec get(List<Rec> table, String id, String message) {
        Rec r = byId(table, id);
        if (r == null) throw new Server.Fail(message);
        return r;
    }

    /** The page of list that pageStart and pageSize of r select. */
    public static <T> List<T> page(List<T> list, Req r) {
        int from = Math.min(Math.max(r.pageStart(), 0), list.size());
        int to = Math.min(from + Math.max(r.pageSize(), 0), list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    /** The attachments object {"files":[{"name":..}]} of an attachment string "a.png,b.png". */
    public static Map<String, Object> atta(String names) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String n : names.split(",")) {
            if (!n.trim().isEmpty()) list.add(java.util.Collections.singletonMap("name", n.trim()));
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("files", list);
        return a;
    }

    /** The first name of an attachment string, "" for none. */
    public static String first(String names) {
        return names.split(",")[0].trim();
    }

    static Db load(File seed) throws IOException {
        Db db = new Db();
        Map<String, List<Rec>> data = Server.GSON.fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Rec>>>() { }.getType());
        for (Map.Entry<String, List<Rec>> e : data.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Rec f : e.getValue()) {
                    db.files.put(f.s("name"), Files.readAllBytes(new File(seed.getParentFile(), f.s("path")).toPath()));
                }
            } else {
                for (Rec r : e.getValue()) {
                    db.table(e.getKey()).add(r);
                }
            }
        }
        return db;
    }

    List<Rec> table(String name) {
        for (java.lang.reflect.Field f : Db.class.getFields()) {
            if (f.getName().equals(name) && f.getType() == List.class) {
                try {
                    @SuppressWarnings("unchecked") List<Rec> t = (List<Rec>) f.get(this);
                    return t;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no table " + name + " in " + Arrays.toString(Db.class.getFields()));
    }
}
