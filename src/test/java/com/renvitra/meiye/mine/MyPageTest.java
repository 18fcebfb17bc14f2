/*
 * Robolectric tests cover the 我的 (mine) tab and the screens reached from it: real-name
 * verification, which sections each account role sees, editing the profile with an uploaded
 * avatar, the message screen, and two failure cases. The mine helper builds MainActivity, switches
 * to the tab and waits for the like count; tests call it again after logging in as another account
 * to see that account's page. The text and shown helpers read view state for the assertions, and
 * the server's db is read to confirm what was saved.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.mine.MessageActivity;
import com.renvitra.meiye.activity.mine.ReallyActivity;
import com.renvitra.meiye.activity.mine.SettingActivity;
import com.renvitra.meiye.activity.mine.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Rec;
import stubserver.Server;

/** MyFragment (counts, role sections, real-name gate), ReallyActivity, UserInfoActivity from SettingActivity, MessageActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** MainActivity with its 我的 tab chosen and the counts loaded. */
    static MainActivity mine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.click(main.findViewById(R.id.tv_mine));
        // The like text ends with 获赞 (likes) once it has loaded; requiring more than two
        // characters rules out the bare label, so "0获赞" with a length of 3 passes.
        StandIn.await(() -> text(main, R.id.tv_like).endsWith("获赞") && text(main, R.id.tv_like).length() > 2);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(Activity a, int id) {
        // Returns 1 or 0, so several sections can be joined into a string such as "1 0 0 1" and
        // compared in one assertion; isShown also needs every ancestor to be visible.
        return a.findViewById(id).isShown() ? 1 : 0;
    }

    /** A person registered as RegisterActivity does, logged in. */
    private static void person() {
        LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "", "13912345678", "").toBlocking().single();
        StandIn.login("lili", "pass1234");
    }

    @Test
    public void personVerifiesTheRealNameFromMyPage() throws Exception {
        person();
        MainActivity main = mine();
        assertEquals("李丽", text(main, R.id.tv_user_name));
        // A new account starts with zero likes, zero follows and zero fans.
        assertEquals("0获赞 0关注 0粉丝", text(main, R.id.tv_like) + " " + text(main, R.id.tv_attention) + " " + text(main, R.id.tv_fan));

        StandIn.click(main.findViewById(R.id.rl_really));
        // The activity may not start at once, so the test waits for the next started activity
        // before taking it.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // ReallyActivity is built from the exact intent that MainActivity started, so any extras
        // it carries are kept.
        ReallyActivity really = Robolectric.buildActivity(ReallyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.click(really.findViewById(R.id.tv_submit));
        // Validation order: the real name is checked first, then that an ID number is present, and
        // then its format.
        assertEquals("请输入真实姓名", StandIn.toast());
        StandIn.type(really, R.id.et_really_name, "李丽");
        StandIn.click(really.findViewById(R.id.tv_submit));
        assertEquals("请输入身份证号", StandIn.toast());
        StandIn.type(really, R.id.et_card, "1101011990");
        StandIn.click(really.findViewById(R.id.tv_submit));
        // The rejection of the short number is awaited rather than checked right after the click.
        StandIn.await(() -> "身份证号格式不正确".equals(StandIn.toast()));
        StandIn.type(really, R.id.et_card, "11010119900307123x");
        StandIn.click(really.findViewById(R.id.tv_submit));
        StandIn.await(() -> "实名认证成功".equals(StandIn.toast()));
        Rec lili = server.db.find(server.db.users, "loginName", "lili");
        // The stored number keeps the digits but has its trailing lower-case x turned to upper
        // case.
        assertEquals("11010119900307123X", lili.s("idVal"));

        StandIn.click(main.findViewById(R.id.rl_really));
        // Once the account is verified, tapping the entry again only shows "account already
        // verified" and starts no activity.
        StandIn.await(() -> "账号已实名认证".equals(StandIn.toast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        StandIn.click(main.findViewById(R.id.rl_message));
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, message).setup().get();
        StandIn.click(m.findViewById(R.id.iv_back));
        // The back icon finishes the message screen.
        assertTrue(m.isFinishing());
    }

    @Test
    public void eachRoleSeesItsSections() throws Exception {
        // person: ll_person without ll_company; company: both; top admin: the manager block only
        person();
        MainActivity person = mine();
        // Section order in this string: person, company, manager, statistics.
        assertEquals("1 0 0 1", shown(person, R.id.ll_person) + " " + shown(person, R.id.ll_company) + " "
                + shown(person, R.id.ll_manager) + " " + shown(person, R.id.ll_statistics));
        // Liking headline 11 as the person gives the company the single like that is later shown
        // as "1获赞".
        TopManager.getInstance().getLikeTop("11").toBlocking().single();

        StandIn.login("meiye", "meiye123");
        MainActivity company = mine();
        assertEquals("1 1 0 1", shown(company, R.id.ll_person) + " " + shown(company, R.id.ll_company) + " "
                + shown(company, R.id.ll_manager) + " " + shown(company, R.id.ll_statistics));
        assertEquals("美业公司 1获赞", text(company, R.id.tv_user_name) + " " + text(company, R.id.tv_like));

        StandIn.login("admin", "admin123");
        MainActivity admin = mine();
        // The fields differ from the two checks above: person, manager, the user-management row,
        // statistics.
        assertEquals("0 1 1 0", shown(admin, R.id.ll_person) + " " + shown(admin, R.id.ll_manager) + " "
                + shown(admin, R.id.rl_manager_user) + " " + shown(admin, R.id.ll_statistics));

        // an administrator added by the top admin (添加管理员): the manager block without 用户管理
        MineManager.getInstance().getAddUser("wang", "wang123", "王强").toBlocking().single();
        // Logs in as the administrator that the admin session has just created.
        StandIn.login("wang", "wang123");
        MainActivity sub = mine();
        assertEquals("0 1 0 0", shown(sub, R.id.ll_person) + " " + shown(sub, R.id.ll_manager) + " "
                + shown(sub, R.id.rl_manager_user) + " " + shown(sub, R.id.ll_statistics));
    }

    @Test
    public void userInfoFromSettingsSavesTheUploadedAvatar() throws Exception {
        person();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        StandIn.click(setting.findViewById(R.id.rl_user_info));
        Intent open = shadowOf(setting).getNextStartedActivity();
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // The profile loads after the screen starts; waiting for the registered name keeps the
        // submit below from running before the data arrives.
        StandIn.await(() -> text(a, R.id.et_use_name).equals("李丽"));
        StandIn.click(a.findViewById(R.id.tv_submit));
        // Submitting without a chosen avatar shows "please choose a picture".
        assertEquals("请选择图片", StandIn.toast());

        // Same album steps as picking a picture elsewhere, but with no crop step afterwards.
        StandIn.click(a.findViewById(R.id.tv_pic));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/files/top2.png"))));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        StandIn.type(a, R.id.et_use_name, "");
        StandIn.click(a.findViewById(R.id.tv_submit));
        // With the avatar uploaded, an empty nickname is still rejected with "please enter a
        // nickname".
        assertEquals("请输入昵称", StandIn.toast());

        StandIn.type(a, R.id.et_use_name, "丽丽");
        StandIn.type(a, R.id.et_desc, "美甲师");
        StandIn.click(a.findViewById(R.id.tv_submit));
        StandIn.await(() -> "保存个人信息成功".equals(StandIn.toast()));
        Rec lili = server.db.find(server.db.users, "loginName", "lili");
        // The saved photoAtta must name a file that the server holds.
        assertTrue(server.db.files.containsKey(lili.s("photoAtta")));

        // Rebuilding the screen from the same intent loads the profile from the server again, so
        // the values below prove they were saved.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        StandIn.await(() -> text(again, R.id.et_use_name).equals("丽丽"));
        assertEquals("美甲师", text(again, R.id.et_desc));
        StandIn.click(again.findViewById(R.id.iv_mine_logo));
        Intent big = shadowOf(again).getNextStartedActivity();
        // The image viewer gets a list of image URLs in "resId"; the file query parameter of the
        // first one must equal the saved avatar id.
        assertEquals(lili.s("photoAtta"), Uri.parse(big.getStringArrayListExtra("resId").get(0)).getQueryParameter("file"));
        MainActivity main = mine();
        assertEquals("丽丽", text(main, R.id.tv_user_name));
    }

    @Test
    public void anAnswerAfterMyPageIsGoneOpensNothing() throws Exception {
        person();
        // The controller is kept so the activity can be torn down while its request is still
        // pending.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.click(c.get().findViewById(R.id.tv_mine));
        // Exactly "0获赞", because the account is new.
        StandIn.await(() -> text(c.get(), R.id.tv_like).equals("0获赞"));
        // Clears earlier toasts so the final null check sees only toasts shown after this point.
        ShadowToast.reset();
        c.get().findViewById(R.id.rl_really).performClick();
        // The activity is paused, stopped and destroyed right after the click, before the test
        // waits on anything.
        c.pause().stop().destroy();
        // The dialog shown for the pending request must close once the activity is gone.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No toast is shown for the answer that arrives after the activity is destroyed.
        assertNull(StandIn.toast());
    }

    @Test
    public void userInfoThatFailedToLoadIsNotSaved() throws Exception {
        person();
        // Opened through PersonTest.openOffline, after which the load-failure toast is expected.
        UserInfoActivity a = PersonTest.openOffline(UserInfoActivity.class, new Intent(), 1);
        assertEquals("获取个人信息失败，请检查网络状态", StandIn.toast());
        StandIn.click(a.findViewById(R.id.tv_pic));
        StandIn.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("stubs/server/files/top2.png"))));
        StandIn.await(() -> "图片上传成功".equals(StandIn.toast()));
        StandIn.type(a, R.id.et_use_name, "丽丽");
        StandIn.click(a.findViewById(R.id.tv_submit));
        // Even with a picture uploaded and a nickname typed, submitting repeats the load-failure
        // toast, and the stored userName keeps its registered value.
        assertEquals("获取个人信息失败，请检查网络状态", StandIn.toast());
        assertEquals("李丽", server.db.find(server.db.users, "loginName", "lili").s("userName"));
    }
}
