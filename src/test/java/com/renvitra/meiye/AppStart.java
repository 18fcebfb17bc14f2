/*
 * Starts the server as a child JVM using the current java binary and class path, and copies the
 * child's merged output to this console on a separate thread. It then rewrites Constant's URLs to
 * point at the child, polls the port until it accepts a connection, and opens the launch intent's
 * activity. Main-looper time is advanced in 200 ms steps until the splash screen starts its next
 * activity, which is opened and rendered at a fixed 480x800 size. The child process is destroyed
 * only after the picture has been written.
 */
package com.renvitra.meiye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvitra.business.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;


/**
 * The app's start (not a test; run by the README's start command): runs the server stand-in as its
 * own program on port 8081 (or -Dport), points the app at it, opens the manifest's launcher activity
 * in Robolectric, the app's host, waits out the splash, prints the screen the app reached and saves
 * it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("port", "8081");
        // Under Maven surefire the test class path is taken from surefire's property; otherwise
        // java.class.path is used, so the child can load stubserver.Server.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // The arguments are the port and the seed file the server loads.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", classPath, "stubserver.Server", port, "stubs/server/seed.json").redirectErrorStream(true).start();
        // The child's output has to be read continuously, or a full pipe could stall it;
        // redirectErrorStream merges stderr into stdout so this one reader covers both.
        new Thread(() -> {
            // its console (the SMS codes it would send) goes on to this one
            try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                for (String line; (line = in.readLine()) != null; ) System.out.println(line);
            } catch (IOException ignored) {
            }
        }).start();
        Constant.BASEURL = "http://127.0.0.1:" + port + "/meiye";
        Constant.BASEPIC = Constant.BASEURL + "/file/fileDownload?file=";
        waitForServer(Integer.parseInt(port));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        // Each poll advances the main looper by 200 ms. peekNextStartedActivity does not consume
        // the intent, so getNextStartedActivity can still take it below.
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Activity reached = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("The app reached " + reached.getClass().getSimpleName());

        View root = reached.getWindow().getDecorView();
        // The window has no real size here, so the decor view is measured and laid out at exactly
        // 480x800 before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw produce real pixels in the
        // bitmap.
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Its screen is in target/start.png");
        server.destroy();
    }

    /**
     * Returns on the first connection the port accepts; 200 tries with 50 ms sleeps give the child
     * about 10 seconds before the state exception is thrown.
     */
    private static void waitForServer(int port) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the server stand-in did not start on port " + port);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
