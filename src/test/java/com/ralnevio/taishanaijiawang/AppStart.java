/*
 * Drives the app from SplashActivity to MainActivity under Robolectric against ApiServer, and
 * holds helpers other tests share: launchToMain, login, find, picture and settle. The start test
 * launches the app, lets pending work run, prints the visible text tree and saves a screenshot of
 * the main window. ApiServer is stopped in finally. Between steps, settle is the common way to let
 * network replies and posted tasks run.
 */
package com.ralnevio.taishanaijiawang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.UserGuideActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: starts the API stand-in, launches SplashActivity under Robolectric,
 * follows the screens it starts to MainActivity, prints what the main screen shows and saves a
 * screenshot to target/start/main.png.
 * Run: mvn test -Dtest=AppStart -Dredirect.test.output=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The API stand-in's port: the one in the app's server setting (app.server). */
    public static final int PORT = Integer.parseInt(AppConfig.SERVER.substring(AppConfig.SERVER.lastIndexOf(':') + 1));

    @Test
    public void start() throws Exception {
        // Started before launchToMain and stopped in finally, so a failed assertion still frees
        // the port for the next run.
        ApiServer.start(PORT);
        try {
            MainActivity main = launchToMain();
            // Two seconds of settling lets the main screen's replies arrive before its views are
            // read.
            settle(2000);
            StringBuilder out = new StringBuilder("== main screen: " + main.getTitle() + "\n");
            describe(main.getWindow().getDecorView(), out, "");
            System.out.println(out);
            File dir = new File("target/start");
            dir.mkdirs();
            View root = main.getWindow().getDecorView();
            // The decor view is drawn into an ARGB bitmap of its laid-out size. Real pixels come
            // from the NATIVE graphics mode set on the class.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream png = new FileOutputStream(new File(dir, "main.png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screenshot: " + new File(dir, "main.png").getAbsolutePath());
        } finally {
            ApiServer.stop();
        }
    }

    /** Starts SplashActivity and follows the activities it starts, as a person would, to MainActivity. */
    public static MainActivity launchToMain() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass either follows one started Intent or, when none is pending, settles 100 ms and
        // looks again. The 300 passes cap the wait at roughly 30 s of settling, after which the
        // assertion below names the screen where the start stopped.
        for (int i = 0; i < 300 && !(current instanceof MainActivity); i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                // The guide screen only moves on by a tap. Every page after the first is selected,
                // and the button on the last page must be shown with a nonzero size before it is
                // clicked, as a person could do.
                if (current instanceof UserGuideActivity) {
                    ViewPager pager = current.findViewById(R.id.pager);
                    for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                        pager.setCurrentItem(page);
                    }
                    settle(100);
                    View go = current.findViewById(R.id.btn_go);
                    if (!go.isShown() || go.getWidth() == 0 || go.getHeight() == 0) {
                        throw new AssertionError("the guide's last page shows no 立即体验 button a person can tap: "
                                + go.getWidth() + "x" + go.getHeight());
                    }
                    go.performClick();
                }
                settle(100);
                continue;
            }
            // The next screen is built from the started Intent, so it receives the extras the app
            // passed.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(screen, next).setup().get();
        }
        if (!(current instanceof MainActivity)) {
            throw new AssertionError("the start stopped at " + current);
        }
        return (MainActivity) current;
    }

    /** Signs member id in as the app keeps a login (nickname 用户id), for jobs that start signed in. */
    public static LoginBean login(String id) {
        // Stores the LoginBean under APP_USER_KEY in the application's user preference; screens
        // that read that key see this member as signed in.
        LoginBean user = new LoginBean();
        user.id = id;
        user.nickname = "用户" + id;
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        return user;
    }

    /** The first view of type in view's tree (depth first), or null. */
    public static <T> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so a matching root is returned at once.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first RecyclerView in view's tree (depth first), or null. */
    public static RecyclerView findRecycler(View view) {
        return find(view, RecyclerView.class);
    }

    /** A small picture saved under name in the temporary folder, as a phone's album holds one: its path. */
    public static String picture(String name) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), name);
        // A 40×30 PNG filled with one colour and written to java.io.tmpdir. Reusing a name
        // overwrites the earlier file.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Lets the stand-in's replies (they come back on other threads) and the posted tasks run. */
    public static void settle(long millis) throws InterruptedException {
        // Each 50 ms step sleeps in real time, so replies on other threads can arrive, then
        // advances the paused main looper by 50 ms. settle(2000) is 40 steps; 120 rounds up to 3
        // steps, or 150 ms.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void describe(View view, StringBuilder out, String indent) {
        // An invisible view's whole subtree is skipped, so hidden tabs are left out of the
        // printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof RecyclerView) {
            // A RecyclerView is summarised by its adapter's item count, or 0 without an adapter,
            // and its children are still walked below.
            out.append(indent).append("[feed: ").append(((RecyclerView) view).getAdapter() == null ? 0
                    : ((RecyclerView) view).getAdapter().getItemCount()).append(" items]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent + " ");
            }
        }
    }

    public static void main(String[] args) {
        // Lets the class run as a plain Java program through JUnitCore.
        JUnitCore.main(AppStart.class.getName());
    }
}
