/*
 * Checks the state that outlives a process: the logged-in user cached by AppHolder, the auto-login
 * entries in MyApplication.preferences, and the attachment string that saving a profile sends to
 * the server. restart() imitates a new process by clearing AppHolder's static user field by
 * reflection and rebuilding the preferences object from storage, so whatever is read afterwards
 * must come from what was persisted. The attachment test uploads two files, saves their joined
 * names on the user's profile, and compares the names the server reads back with the list that was
 * sent.
 */
package com.renvitra.meiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.Attachment;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.login.NetLoginDetails;
import com.renvitra.business.net.mine.NetUserInfoDetails;
import com.renvitra.meiye.activity.WelcomeActivity;
import com.renvitra.meiye.application.MyApplication;
import com.renvitra.meiye.utils.AndroidPreferences;
import com.renvitra.meiye.utils.AppHolder;
import com.renvitra.meiye.utils.BaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a new process sees: no cached user, preferences read back from storage. */
    private static void restart() throws Exception {
        // "user" is a private static field; setting it with a null target clears the cached user
        // for the whole JVM.
        Field user = AppHolder.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        // A new AndroidPreferences over the same "meiye" store reads back only what was written to
        // storage.
        MyApplication.preferences = new AndroidPreferences(RuntimeEnvironment.getApplication(), "meiye");
    }

    @Test
    public void loggedInUserSurvivesRestartAndLogoutClearsAutoLogin() throws Exception {
        StandIn.login("admin", "admin123");
        MyApplication.preferences.putString(WelcomeActivity.AUTO_LOGIN_USERNAME, "admin");
        MyApplication.preferences.putString(WelcomeActivity.AUTO_LOGIN_PASSWD, "admin123");
        // Flushing writes the auto-login entries to storage; without it, the preferences rebuilt
        // by restart() might not see them.
        MyApplication.preferences.flush();
        restart();
        // With the cache cleared, user "1" and its three admin and user flags can only come back
        // from what was stored at login.
        NetLoginDetails back = AppHolder.getUserInfo();
        assertEquals("1", back.getUserId());
        assertTrue(back.isAdmin() && back.isTopAdmin() && back.isUser());

        AppHolder.removeUserInfo();
        restart();
        // After logout, getUserInfo returns an object with a null id and no admin flag rather than
        // null itself.
        assertNull(AppHolder.getUserInfo().getUserId());
        assertFalse(AppHolder.getUserInfo().isAdmin());
        // Logout also clears both auto-login entries, so reads fall back to the default empty
        // string.
        assertEquals("", MyApplication.preferences.getString(WelcomeActivity.AUTO_LOGIN_USERNAME, ""));
        assertEquals("", MyApplication.preferences.getString(WelcomeActivity.AUTO_LOGIN_PASSWD, ""));
    }

    @Test
    public void attachmentStringIsWhatTheServerReadsBack() throws Exception {
        LoginManager.getInstance().getUserRegister("lili", "pass1234", "李丽", "", "13912345678", "").toBlocking().single();
        StandIn.login("lili", "pass1234");
        List<String> paths = new ArrayList<>();
        for (String n : new String[]{"a.png", "b.jpg"}) {
            // The suffix gives each temp file a name ending in a.png or b.jpg; both files hold the
            // same three bytes.
            File f = File.createTempFile("pic", n);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            paths.add(f.getPath());
        }
        AttachmentsNet up = LoginManager.getInstance().getUploadFiles(paths).toBlocking().single();
        // This string is what saveInfo sends as the photo field; the last assertion shows it is
        // the names joined by commas, e.g. "x,y" for names x and y.
        String str = BaseUtils.listToStr(up.getData().getFiles());

        NetUserInfoDetails info = MineManager.getInstance().getUserInfo().toBlocking().single().getData();
        // The info id from getUserInfo identifies the profile being saved; code 1 means the server
        // accepted it.
        assertEquals(1, MineManager.getInstance().saveInfo(info.getInfoId(), "", str, "丽丽").toBlocking().single().getCode());
        List<String> sent = new ArrayList<>();
        for (Attachment a : up.getData().getFiles()) sent.add(a.getName());
        List<String> read = new ArrayList<>();
        for (Attachment a : MineManager.getInstance().getUserInfo().toBlocking().single().getData().getPhotoAtta().getFiles()) {
            read.add(a.getName());
        }
        // Both files come back, in the order they were uploaded, and match both the uploaded names
        // and the comma-split string.
        assertEquals(2, read.size());
        assertEquals(sent, read);
        assertEquals(Arrays.asList(str.split(",")), read);
    }
}
