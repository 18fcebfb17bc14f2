package com.renvitra.meiye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitra.business.core.manager.LoginManager;
import com.renvitra.business.net.login.NetLoginDetails;
import com.renvitra.business.net.login.NetLoginResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.activity.MainActivity;
import com.renvitra.meiye.utils.AppHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.Server;

/** Starts a fresh server stand-in for a test, points the app at it, and waits for background work. */
public final class StandIn {

    /**
     * Only static helpers; never instantiated.
     */
    private StandIn() {
    }

    public static Server start() throws Exception {
        Server server = Server.start(0, "stubs/server/seed.json");
        Constant.BASEURL = "http://127.0.0.1:" + server.port() + "/meiye";
        Constant.BASEPIC = Constant.BASEURL + "/file/fileDownload?file=";
        // Clears AppHolder's user, so no login carries over from an earlier test in the same
        // process.
        AppHolder.removeUserInfo();
        return server;
    }

    /**
     * The URL that offline() replaced. It stays null until offline() first runs, so online() must
     * only follow offline().
     */
    private static String online;

    /** Points the app at a closed port, so that its requests fail as with no network, until online(). */
    public static void offline() {
        online = Constant.BASEURL;
        Constant.BASEURL = "http://127.0.0.1:1/meiye";
    }

    /** Points the app back at the server that offline() took it from. */
    public static void online() {
        Constant.BASEURL = online;
    }

    /** Logs in as the app does: the server's session cookie and AppHolder's user. */
    public static NetLoginDetails login(String uid, String pwd) {
        // Blocks until the single login answer arrives. Code 1 is success; any other code fails
        // the test with the server's message.
        NetLoginResult r = LoginManager.getInstance().getLogin(uid, pwd).toBlocking().single();
        if (r.getCode() != 1) throw new AssertionError(r.getMessage());
        AppHolder.setUserInfo(r.getData());
        return r.getData();
    }

    /**
     * The latest toast's text. ToastUtils (utilcodex) puts its text into the toast's own view, where
     * ShadowToast.getTextOfLatestToast() does not look, so that view is read when it finds none.
     */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // No toast at all gives null. The shadow's own text wins when it has one; the view is read
        // only otherwise.
        if (t == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView message = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The activity that intent opens, created and shown. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass makes the intent resolve to cls even when the app built it with extras only. It
        // changes the caller's intent in place.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The intent that MyFragment (the mine tab of MainActivity) starts on a tap of its row. */
    public static Intent fromMine(int row) {
        // A new MainActivity on every call, so taps on earlier instances never mix in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_mine));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main.findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    /** A tap, then the frame that re-enables ButterKnife's debounced click listeners. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done is true (calls answer on real threads, then post to it). */
    public static void await(Callable<Boolean> done) throws Exception {
        // A ten second wall-clock limit. The 20 ms sleeps give the real network threads time to
        // answer and post back to the looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
