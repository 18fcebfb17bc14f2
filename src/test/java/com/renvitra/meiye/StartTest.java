/*
 * Drives the app's start-up through Robolectric against a stub server started fresh for each test.
 * The splash screen goes to login or main depending on the name saved in
 * MyApplication.preferences. A good login opens main and saves that name, so a later splash logs
 * in by itself, while logout from settings clears it. The second test checks that a missing
 * password is refused before any request and that a wrong one shows the server's message and saves
 * nothing.
 */
package com.renvitra.meiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renvitra.meiye.activity.LoginActivity;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.activity.WelcomeActivity;
import com.renvitra.meiye.activity.mine.SettingActivity;
import com.renvitra.meiye.application.MyApplication;
import com.renvitra.meiye.fragment.MyFragment;
import com.renvitra.meiye.fragment.TopFragment;
import com.renvitra.meiye.utils.AppHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started in setUp and stopped in tearDown, so each test begins from the seed data.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        // StandIn.start also points Constant.BASEURL at this server's port and clears AppHolder's
        // user, so it has to run before any activity is built.
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The activity that a started (after its splash wait and 200 ms hop), or that it opened. */
    private static String next(Activity a) throws Exception {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }


    private static String start() throws Exception {
        // A new WelcomeActivity on each call, so calling it later in a test shows what the earlier
        // steps saved or cleared.
        return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    private static LoginActivity typeLogin(String name, String psw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_psw)).setText(psw);
        // A plain performClick rather than StandIn.click, so the looper is not run here: callers
        // wait with next or await, or idle it themselves.
        login.findViewById(R.id.btn_submit).performClick();
        return login;
    }

    @Test
    public void loginIsRememberedUntilLogout() throws Exception {
        assertEquals(LoginActivity.class.getName(), start());

        LoginActivity login = typeLogin("meiye", "meiye123");
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        // AppHolder now holds the user, with the company id that the seed data gives this account.
        assertEquals("3", AppHolder.getUserInfo().getCompId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tv_top, R.id.tv_video, R.id.tv_purchase, R.id.tv_mine};
        String[] names = {"头条", "视频", "商城", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(tabs[i])).getText().toString());
        }
        // Runs the pending fragment work, so the "top" fragment is attached before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("top") instanceof TopFragment);
        main.findViewById(R.id.tv_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mine") instanceof MyFragment);
        // A tab switch hides the previous fragment instead of removing it, so both tags stay in
        // the manager.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("top").isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("mine").isHidden());

        // The next start logs in by itself with the saved name and password.
        assertEquals(MainActivity.class.getName(), start());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();
        Intent out = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, out.getFlags());
        assertTrue(setting.isFinishing());
        // Logout empties the saved name, which is what makes the next splash stop at login.
        assertEquals("", MyApplication.preferences.getString(WelcomeActivity.AUTO_LOGIN_USERNAME, ""));

        assertEquals(LoginActivity.class.getName(), start());
    }

    @Test
    public void loginNeedsBothFieldsAndShowsTheServersAnswer() throws Exception {
        LoginActivity login = typeLogin("meiye", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", StandIn.toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login = typeLogin("meiye", "wrong");
        // The wrong password does reach the server, so this waits for its answer to arrive as a
        // toast.
        StandIn.await(() -> "用户名或密码错误".equals(StandIn.toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", MyApplication.preferences.getString(WelcomeActivity.AUTO_LOGIN_USERNAME, ""));
    }
}
