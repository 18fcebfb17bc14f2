/*
 * Robolectric tests of changing meiye's password from the settings screen, then logging in with
 * the old and the new one against the per-test Server. changePassword opens ChangePasswordActivity
 * from SettingActivity, fills and submits the form, and the checks read both the screen and the
 * server's users table.
 */
package com.renvitra.meiye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvitra.meiye.R;
import com.renvitra.meiye.StandIn;
import com.renvitra.meiye.activity.LoginActivity;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.mine.ChangePasswordActivity;
import com.renvitra.meiye.activity.mine.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ChangePasswordActivity as SettingActivity's 修改密码 opens it, with the four fields typed. */
    private ChangePasswordActivity changePassword(String oldPsw, String psd, String rePsw) {
        // The password screen is built from the Intent that rl_password started, as in the app.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_password).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        StandIn.type(a, R.id.et_user_name, "meiye");
        StandIn.type(a, R.id.et_old_psw, oldPsw);
        StandIn.type(a, R.id.et_psd, psd);
        StandIn.type(a, R.id.et_re_psw, rePsw);
        a.findViewById(R.id.tv_submit).performClick();
        // idle() runs the main-thread work that the submit queued, so the mismatch toast already
        // shows when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Does not idle, so callers wait for the toast or the started activity themselves.
     */
    private static LoginActivity login(String psw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.type(login, R.id.et_name, "meiye");
        StandIn.type(login, R.id.et_psw, psw);
        login.findViewById(R.id.btn_submit).performClick();
        return login;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        StandIn.login("meiye", "meiye123");
        ChangePasswordActivity a = changePassword("meiye123", "new1234", "new1234");
        StandIn.await(() -> "修改密码成功".equals(StandIn.toast()));
        assertTrue(a.isFinishing());
        // The server's record for meiye now holds the new password.
        assertEquals("new1234", server.db.find(server.db.users, "loginName", "meiye").s("password"));

        LoginActivity old = login("meiye123");
        StandIn.await(() -> "用户名或密码错误".equals(StandIn.toast()));
        // A wrong password starts no activity.
        assertNull(shadowOf(old).getNextStartedActivity());
        LoginActivity fresh = login("new1234");
        // peek waits without taking the Intent off the queue, so the get below can still check it.
        StandIn.await(() -> shadowOf(fresh).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void differentNewPasswordsAreNotSent() throws Exception {
        StandIn.login("meiye", "meiye123");
        ChangePasswordActivity a = changePassword("meiye123", "new1234", "new12345");
        // The mismatch stops the request: the server still holds the old password, and the screen
        // stays open.
        assertEquals("两次输入的新密码不一致", StandIn.toast());
        assertEquals("meiye123", server.db.find(server.db.users, "loginName", "meiye").s("password"));
        assertFalse(a.isFinishing());
    }
}
