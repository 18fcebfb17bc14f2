// Part of the stand-in for the app's backend, which can't be had (see Server.java).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Files, SMS codes, registration and login (/file, /login). */
class Accounts {

    private static final Random RANDOM = new Random();

    static void register(Server s) {
        final Db db = s.db;
        s.plain("/file/padUpload", r -> {
            List<Rec> names = new ArrayList<>();
            for (Object[] f : r.files) {
                String file = (String) f[1];
                String name = "up" + db.nextId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                db.files.put(name, (byte[]) f[2]);
                names.add(new Rec().set("name", name));
            }
            if (names.isEmpty()) throw new Server.Fail("没有上传文件");
            return new Rec().set("files", names);
        });
        s.des("/login/padSendMobileCode", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return null;
        });
        s.plain("/login/padVerifyLoginName", r -> {
            String name = r.p("loginName").isEmpty() ? r.p("") : r.p("loginName");
            if (name.isEmpty() || db.find(db.users, "loginName", name) != null) throw new Server.Fail("用户名不可用");
            return null;
        });
        s.des("/login/padRegister", r -> {
            newUser(db, r, true);
            return null;
        });
        s.des("/login/padRegisterCompany", r -> {
            Rec user = newUser(db, r, false);
            String company = r.need("company", "请输入公司名称");
            user.set("compId", db.nextId()).set("compName", company).set("userName", company);
            db.shops.add(new Rec().set("id", user.s("compId")).set("userId", user.s("userId"))
                    .set("compName", company).set("desc", r.p("description")).set("license", r.p("licenseAtta"))
                    .set("name", user.s("name")).set("mobile", user.s("mobile"))
                    .set("auditType", "Request").set("opinion", "").set("cDate", db.now()));
            return null;
        });
        s.des("/login/padResetLoginPwd", r -> {
            Rec user = byCode(db, r);
            user.set("password", r.need("password", "请输入新密码"));
            return null;
        });
        s.des("/login/padLogin", r -> {
            String uid = r.need("uid", "请输入用户名");
            Rec user = db.find(db.users, "loginName", uid);
            if (user == null) user = db.find(db.users, "mobile", uid);
            if (user == null || !user.s("password").equals(r.p("pwd"))) throw new Server.Fail("用户名或密码错误");
            return login(r, user);
        });
        s.des("/login/padLoginWithCode", r -> login(r, byCode(db, r)));
    }

    private static Rec newUser(Db db, Req r, boolean person) {
        String loginName = r.need("loginName", "请输入用户名");
        String password = r.need("password", "请输入密码");
        String mobile = r.need("mobile", "请输入手机号");
        if (db.find(db.users, "loginName", loginName) != null) throw new Server.Fail("用户名已存在");
        if (db.find(db.users, "mobile", mobile) != null) throw new Server.Fail("手机号已注册");
        String id = db.nextId();
        Rec user = new Rec().set("id", id).set("userId", id).set("UID", loginName).set("loginName", loginName)
                .set("password", password).set("name", r.p("name")).set("userName", r.p("name").isEmpty() ? loginName : r.p("name"))
                .set("mobile", mobile).set("email", r.p("email")).set("idVal", r.p("idVal"))
                .set("isUser", person).set("isAdmin", false).set("isTopAdmin", false)
                .set("compId", "").set("compName", "").set("status", "ACTIVE").set("cDate", db.now());
        db.users.add(user);
        return user;
    }

    /** The user whose mobile number got the code that r sends; the code is used up. */
    private static Rec byCode(Db db, Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        String code = r.need("code", "请输入验证码");
        if (!code.equals(db.codes.get(mobile))) throw new Server.Fail("验证码错误");
        Rec user = db.find(db.users, "mobile", mobile);
        if (user == null) throw new Server.Fail("该手机号未注册");
        db.codes.remove(mobile);
        return user;
    }

    private static Rec login(Req r, Rec user) {
        if (!"ACTIVE".equals(user.s("status"))) throw new Server.Fail("账号已被禁用");
        r.login(user);
        return user.pick("userId", "UID", "userName", "compId", "compName", "isUser", "mobile", "isTopAdmin", "isAdmin");
    }
}
