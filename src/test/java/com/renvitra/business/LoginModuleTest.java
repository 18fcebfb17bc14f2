/*
 * Exercises LoginManager's login, registration, SMS-code, password-reset and upload calls against
 * the server that StandIn.start() returns before each test and tearDown stops. Each call's
 * observable is read with toBlocking().single(), so every assertion sees the server's reply. Tests
 * read server.db.codes directly to learn the SMS code issued for a number, which lets them send
 * both the right code and a wrong one. The register helper checks for code 1 first, so a failed
 * registration stops a test there and not at a later login check.
 */
package com.renvitra.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.net.AttachmentsNet;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.login.NetLoginDetails;
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.StandIn;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {

    private Server server;
    private final LoginManager login = LoginManager.getInstance();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void register(String name, String psw, String phone) {
        NetResult r = login.getUserRegister(name, psw, "李丽", "110101199003071234", phone, "li@example.com").toBlocking().single();
        // The server's message is the assertion text, so a refused registration reports the reason
        // in the failure.
        assertEquals(r.getMessage(), 1, r.getCode());
    }

    @Test
    public void registeredPersonLogsIn() {
        register("lili", "pass1234", "13912345678");
        NetLoginResult r = login.getLogin("lili", "pass1234").toBlocking().single();
        assertEquals(1, r.getCode());
        NetLoginDetails d = r.getData();
        assertEquals("13912345678", d.getMobile());
        assertTrue(d.isUser());
        assertFalse(d.isAdmin());
    }

    @Test
    public void wrongPasswordAndTakenNameGetTheServersMessage() {
        register("lili", "pass1234", "13912345678");
        NetLoginResult r = login.getLogin("lili", "wrong").toBlocking().single();
        // A wrong password is not an error: the reply has code 0 and the server's message text.
        assertEquals(0, r.getCode());
        assertEquals("用户名或密码错误", r.getMessage());
        NetResult again = login.getUserRegister("lili", "x", "李", "", "13900000000", "").toBlocking().single();
        assertEquals("用户名已存在", again.getMessage());
    }

    @Test
    public void smsCodeLogsInOnceAndResetsThePassword() {
        register("lili", "pass1234", "13912345678");
        login.getPhoneCode("13912345678").toBlocking().single();
        String code = server.db.codes.get("13912345678");
        assertEquals(1, login.getMessageLogin("13912345678", code).toBlocking().single().getCode());
        // The same code sent a second time is refused, so each code the server issues logs in only
        // once.
        assertEquals("验证码错误", login.getMessageLogin("13912345678", code).toBlocking().single().getMessage());

        login.getPhoneCode("13912345678").toBlocking().single();
        // Builds a code that cannot match the one just sent: if the stored code is "000000" it
        // sends "111111", otherwise it sends "000000". The reset must then be refused with code 0.
        assertEquals(0, login.getFindPsw("000000".equals(server.db.codes.get("13912345678")) ? "111111" : "000000",
                "13912345678", "newpass").toBlocking().single().getCode());
        NetResult reset = login.getFindPsw(server.db.codes.get("13912345678"), "13912345678", "newpass").toBlocking().single();
        assertEquals(1, reset.getCode());
        // After the reset the old password is refused and only the new one logs in.
        assertEquals(0, login.getLogin("lili", "pass1234").toBlocking().single().getCode());
        assertEquals(1, login.getLogin("lili", "newpass").toBlocking().single().getCode());
    }

    @Test
    public void uploadedFileDownloadsBack() throws Exception {
        File f = File.createTempFile("licence", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3, (byte) 0xff};
        Files.write(f.toPath(), bytes);
        AttachmentsNet up = login.getUploadFiles(Collections.singletonList(f.getPath())).toBlocking().single();
        assertEquals(1, up.getCode());
        // The download needs the name the server gave the upload, not the temp file's own name.
        String name = up.getData().getFiles().get(0).getName();
        // A plain HTTP GET of BASEPIC followed by that name has to return exactly the bytes that
        // were written.
        byte[] back = new OkHttpClient().newCall(new Request.Builder().url(Constant.BASEPIC + name).build())
                .execute().body().bytes();
        assertArrayEquals(bytes, back);
    }
}
