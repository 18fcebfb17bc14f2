/*
 * Runs the account screens in Robolectric against a server started before each test, driving them
 * with StandIn's click, type and await helpers and checking both the toasts shown and the records
 * the server keeps in server.db. The helpers open a screen through a link on the login screen,
 * answer the album picker with a PNG file, and request an SMS code and then read it back from
 * server.db.codes. Checks that fail before any request is sent are asserted at once, while results
 * that depend on a server reply are awaited. The last test holds the lock on server.db so it can
 * leave a screen while its request is still waiting.
 */
package com.renvitra.meiye;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.net.login.NetLoginDetails;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.activity.ForgetPasswordActivity;
import com.renvitra.meiye.activity.LoginActivity;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.MessageLoginActivity;
import com.renvitra.meiye.activity.RegisterActivity;
import com.renvitra.meiye.activity.WelcomeActivity;
import com.renvitra.meiye.activity.mine.ChangePicActivity;
import com.renvitra.meiye.utils.AppHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import stubserver.Rec;
import stubserver.Server;

/** Start and account: the welcome picture, SMS-code login, registration and password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Relative to the working directory; the picture-picking tests compare the server's stored
     * bytes against this file's bytes.
     */
    private static final File PNG = new File("stubs/server/files/top2.png");

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Both storage permissions are granted before each test, so the flows that read the picked
        // file never depend on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen that the login screen's link with that id opens. */
    private static <T extends Activity> T fromLogin(int link, Class<T> cls) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.click(login.findViewById(link));
        Intent next = shadowOf(login).getNextStartedActivity();
        // Checks that the link opened the expected screen, then builds it from that same intent so
        // any extras the login screen put in it are kept.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps the picture, chooses the album and answers the gallery with a PNG file. */
    private static void pickPicture(Activity a, View picture) {
        StandIn.click(picture);
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The album choice starts an activity for a result; replying with RESULT_OK and a file URI
        // stands for the gallery returning that picture.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PNG)));
    }

    /** Types the number into field, taps the code button and waits for the code the stand-in sent. */
    private String sendCode(Activity a, int field, String mobile) throws Exception {
        StandIn.type(a, field, mobile);
        StandIn.click(a.findViewById(R.id.tv_verify));
        // The code request completes off the main thread, so the test waits until a code for this
        // number appears in the server's map.
        StandIn.await(() -> server.db.codes.containsKey(mobile));
        return server.db.codes.get(mobile);
    }

    /** The address that Glide was asked to load into view. */
    private static Object glideModel(ImageView view) throws Exception {
        // A fresh target over the same view reads back the request Glide attached to that view.
        Request request = new DrawableImageViewTarget(view).getRequest();
        // "model" is a private field of Glide's request class, read by reflection; if Glide
        // renames it, this lookup throws NoSuchFieldException.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void welcomeShowsThePictureTheAdminSet() throws Exception {
        // The picture screen is opened as the seeded admin; the first toast reports that no
        // welcome picture has been set yet.
        StandIn.login("admin", "admin123");
        ChangePicActivity change = Robolectric.buildActivity(ChangePicActivity.class).setup().get();
        StandIn.await(() -> "还没有设置欢迎页图片".equals(StandIn.toast()));
        StandIn.click(change.findViewById(R.id.tv_submit));
        // Submitting before a picture has been chosen is refused with a prompt and sends nothing.
        StandIn.await(() -> "请选择图片".equals(StandIn.toast()));

        // Choosing the picture uploads it at once; a second submit then saves the uploaded file as
        // the welcome picture.
        pickPicture(change, change.findViewById(R.id.tv_pic));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        StandIn.click(change.findViewById(R.id.tv_submit));
        StandIn.await(() -> "上传图片成功".equals(StandIn.toast()));

        ImageView pic = Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.iv_pic);
        // The change of scale type is the sign that the welcome screen has handled the server's
        // reply, so the Glide check waits for it.
        StandIn.await(() -> pic.getScaleType() == ImageView.ScaleType.FIT_XY);
        // Glide must have been given BASEPIC followed by the file name the server stored as the
        // loading picture.
        assertEquals(Constant.BASEPIC + server.db.loadingPic, glideModel(pic));
        assertArrayEquals(Files.readAllBytes(PNG.toPath()), server.db.files.get(server.db.loadingPic));
    }

    @Test
    public void messageLoginCountsDownAndTakesOnlyTheSentCode() throws Exception {
        MessageLoginActivity m = fromLogin(R.id.tv_message, MessageLoginActivity.class);
        TextView verify = m.findViewById(R.id.tv_verify);
        // Kept so the test can check that the button shows its original label again once the
        // countdown ends.
        String label = verify.getText().toString();
        StandIn.click(verify);
        // With no number typed, the refusal is synchronous: the toast is already shown and the
        // button stays enabled.
        assertEquals("请输入手机号", StandIn.toast());
        assertTrue(verify.isEnabled());

        String code = sendCode(m, R.id.et_name, "13800000002");
        assertFalse(verify.isEnabled());
        // The countdown starts at 60s with the button disabled. One second of main-looper time
        // gives 59s, and 60 more seconds (61 in all) pass its end, restoring the label and
        // re-enabling the button.
        assertEquals("60s", verify.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", verify.getText().toString());
        assertFalse(verify.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(verify.isEnabled());
        assertEquals(label, verify.getText().toString());

        StandIn.click(m.findViewById(R.id.btn_submit));
        assertEquals("请输入验证码", StandIn.toast());
        // Prefixing "x" guarantees a code that differs from the one sent; the server refuses it
        // and no screen is started.
        StandIn.type(m, R.id.et_verify, "x" + code);
        StandIn.click(m.findViewById(R.id.btn_submit));
        StandIn.await(() -> "验证码错误".equals(StandIn.toast()));
        assertNull(shadowOf(m).getNextStartedActivity());

        StandIn.type(m, R.id.et_verify, code);
        StandIn.click(m.findViewById(R.id.btn_submit));
        // The screen finishing is the sign of a successful login; the next started activity must
        // be MainActivity.
        StandIn.await(m::isFinishing);
        assertEquals("登录成功", StandIn.toast());
        assertEquals(MainActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // The account the server holds for this number has user id "2", and that user is now the
        // one AppHolder caches.
        assertEquals("2", AppHolder.getUserInfo().getUserId());
    }

    /** Fills the registration form of a person (the agreement still unticked). */
    private static void fillPerson(RegisterActivity r, String loginName, String mobile) {
        StandIn.type(r, R.id.et_use_name, loginName);
        StandIn.type(r, R.id.et_psw, "pass1234");
        StandIn.type(r, R.id.et_re_psw, "pass1234");
        StandIn.type(r, R.id.et_really_name, "李丽");
        StandIn.type(r, R.id.et_phone, mobile);
        // Only the code field is filled in; these registration flows never request a code.
        StandIn.type(r, R.id.et_verify, "123456");
        StandIn.type(r, R.id.et_email, "li@example.com");
    }

    @Test
    public void personRegistersAndLogsIn() throws Exception {
        RegisterActivity r = fromLogin(R.id.tv_register, RegisterActivity.class);
        View submit = r.findViewById(R.id.tv_submit);
        // With an empty form the first check to fail is the one on the user name.
        StandIn.click(submit);
        assertEquals("用户名不能为空，请输入用户名", StandIn.toast());
        fillPerson(r, "meiye", "13912345678");
        // The repeated password differs by one character, so the mismatch check fires before the
        // agreement check.
        StandIn.type(r, R.id.et_re_psw, "pass12345");
        StandIn.click(submit);
        assertEquals("两次输入密码不一致，请重新输入", StandIn.toast());
        StandIn.type(r, R.id.et_re_psw, "pass1234");
        StandIn.click(submit);
        assertEquals("请选择用户协议和隐私政策", StandIn.toast());

        // Ticking the agreement lets the form reach the server, which refuses "meiye" as an
        // existing name, and the screen stays open.
        StandIn.click(r.findViewById(R.id.iv_check));
        StandIn.click(submit);
        StandIn.await(() -> "用户名已存在".equals(StandIn.toast()));
        assertFalse(r.isFinishing());

        // Only the name changes; the other fields from fillPerson are reused for the successful
        // registration.
        StandIn.type(r, R.id.et_use_name, "lili");
        StandIn.click(submit);
        StandIn.await(r::isFinishing);
        assertEquals("注册成功", StandIn.toast());
        // Logging in with the new credentials returns a person account (isUser) under the real
        // name entered on the form.
        NetLoginDetails lili = StandIn.login("lili", "pass1234");
        assertTrue(lili.isUser());
        assertEquals("李丽", lili.getUserName());
    }

    @Test
    public void companyRegistersWithItsLicenceAndItsShopAwaitsReview() throws Exception {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The user-type selector opens a popup window; choosing the company entry relabels the
        // field and shows the shop section.
        StandIn.click(r.findViewById(R.id.tv_use_type));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        StandIn.click(popup.findViewById(R.id.tv_company));
        assertEquals("机构", ((TextView) r.findViewById(R.id.tv_use_type)).getText().toString());
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_shop).getVisibility());

        fillPerson(r, "lirong", "13912345679");
        StandIn.click(r.findViewById(R.id.iv_check));
        View submit = r.findViewById(R.id.tv_submit);
        StandIn.click(submit);
        // The ID number is required here, though the person registration above succeeds without
        // typing one.
        assertEquals("请输入身份证号", StandIn.toast());
        StandIn.type(r, R.id.et_card, "110101199003071234");
        StandIn.click(submit);
        // The licence picture is checked after the ID number, so this refusal comes before any
        // request is sent.
        assertEquals("请上传营业执照", StandIn.toast());
        // A refused company check leaves no "注册中..." dialog behind.
        assertNull(ShadowDialog.getLatestDialog());

        // The licence is uploaded when it is picked; the company name and description are typed
        // afterwards, before the last submit.
        pickPicture(r, r.findViewById(R.id.iv_managerCompany));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        StandIn.type(r, R.id.et_company_name, "丽容美业");
        StandIn.type(r, R.id.et_company_desc, "美甲美睫");
        StandIn.click(submit);
        StandIn.await(r::isFinishing);
        assertEquals("注册成功", StandIn.toast());

        NetLoginDetails company = StandIn.login("lirong", "pass1234");
        assertFalse(company.isUser());
        // The new account's compId points to its shop record, which keeps the typed name, an audit
        // state of "Request" and the licence file name.
        Rec shop = server.db.byId(server.db.shops, company.getCompId());
        assertEquals("丽容美业", shop.s("compName"));
        assertEquals("Request", shop.s("auditType"));
        // The licence name stored on the shop resolves to the same bytes as the picked PNG.
        assertArrayEquals(Files.readAllBytes(PNG.toPath()), server.db.files.get(shop.s("license")));
    }

    @Test
    public void passwordIsResetWithTheSentCode() throws Exception {
        ForgetPasswordActivity f = fromLogin(R.id.tv_find_psw, ForgetPasswordActivity.class);
        View submit = f.findViewById(R.id.tv_submit);
        // With nothing typed, the number is checked first; sendCode then fills it and asks for a
        // code.
        StandIn.click(submit);
        assertEquals("请输入手机号", StandIn.toast());
        String code = sendCode(f, R.id.et_phone, "13800000002");
        StandIn.type(f, R.id.et_psd, "new12345");
        // The repeated password is one character short, so the mismatch is reported before the
        // missing code.
        StandIn.type(f, R.id.et_re_psw, "new1234");
        StandIn.click(submit);
        assertEquals("两次输入密码不一致，请重新输入", StandIn.toast());
        StandIn.type(f, R.id.et_re_psw, "new12345");
        StandIn.click(submit);
        assertEquals("请输入验证码", StandIn.toast());
        // A wrong code is refused by the server, and the stored password for user "2" stays
        // unchanged.
        StandIn.type(f, R.id.et_verify, "x" + code);
        StandIn.click(submit);
        StandIn.await(() -> "验证码错误".equals(StandIn.toast()));
        assertEquals("meiye123", server.db.byId(server.db.users, "2").s("password"));

        StandIn.type(f, R.id.et_verify, code);
        StandIn.click(submit);
        StandIn.await(f::isFinishing);
        assertEquals("修改密码成功!", StandIn.toast());
        // After the reset, the old password gets the server's wrong-credentials message and the
        // new one logs in as user "2".
        assertEquals("用户名或密码错误", LoginManager.getInstance().getLogin("meiye", "meiye123").toBlocking().single().getMessage());
        assertEquals("2", StandIn.login("meiye", "new12345").getUserId());
    }

    @Test
    public void personRegistrationSendsTheIdNumber() throws Exception {
        assertEquals(1, LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "110101199003071234",
                "13912345678", "li@example.com").toBlocking().single().getCode());
        // The ID number passed to getUserRegister is what the server stores as idVal on the new
        // user.
        assertEquals("110101199003071234", server.db.find(server.db.users, "loginName", "lili").s("idVal"));
    }

    @Test
    public void messageLoginLeftBeforeTheReplyOpensNothing() throws Exception {
        // The code is requested through the manager so the screen can be filled in without its own
        // countdown.
        LoginManager.getInstance().getPhoneCode("13800000002").toBlocking().single();
        ActivityController<MessageLoginActivity> c = Robolectric.buildActivity(MessageLoginActivity.class).setup();
        MessageLoginActivity m = c.get();
        StandIn.type(m, R.id.et_name, "13800000002");
        StandIn.type(m, R.id.et_verify, server.db.codes.get("13800000002"));
        // While this block holds the lock on server.db, the server thread handling the login
        // blocks on it, so the reply cannot come back before the screen is gone.
        synchronized (server.db) {
            StandIn.click(m.findViewById(R.id.btn_submit));
            // the screen goes only once the request has reached the server, which waits for this lock
            StandIn.await(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getState() == Thread.State.BLOCKED
                    && Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals(Server.class.getName()))));
            // The screen is paused, stopped and destroyed while its request is still waiting on
            // the lock.
            c.pause().stop().destroy();
        }
        // The code disappearing shows that the server has handled the login once the lock is
        // released.
        StandIn.await(() -> !server.db.codes.containsKey("13800000002"));
        // The half-second sleep gives the reply time to reach the client before the main looper is
        // drained, so any callback it posted runs before the final check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
