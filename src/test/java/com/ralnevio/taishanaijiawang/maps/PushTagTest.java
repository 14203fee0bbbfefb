/*
 * Checks that the push alias follows the signed-in user across two starts of SplashActivity. A
 * user is saved into the user preferences before the first start, and cleared, with the login bean
 * set to null, before the second. After each start runRegistration takes the RegistJPushTagService
 * intent the splash sent and runs that service, and pushAlias then asks JPushInterface for the
 * alias it now holds. One ApiServer serves the whole class.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.content.Intent;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.SplashActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.service.RegistJPushTagService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** At start the splash screen starts RegistJPushTagService, which registers the signed-in user's id as the push alias. */
@RunWith(RobolectricTestRunner.class)
public class PushTagTest {
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void splashRegistersTheUserAsPushAlias() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        LoginBean user = new LoginBean();
        // The id "1" stored here is the alias expected after the first start.
        user.id = "1";
        app.getUserPreference(app).putObject(user, "APP_USER_KEY");
        app.getUserPreference(app).putValue("APP_USER_PASSWORD_KEY", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runRegistration();
        assertEquals("1", pushAlias());
        // the start's home answer stores the member before the splash moves on; let it come first
        for (int i = 0; i < 300 && shadowOf(splash).getNextStartedActivity() == null; i++) {
            // Each round settles 100 ms; the loop runs at most 300 rounds, 30 virtual seconds, and
            // ends as soon as the splash has started its next screen.
            AppStart.settle(100);
        }

        // signed out: the next start clears the alias
        app.getUserPreference(app).clear();
        app.setLoginBean(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        runRegistration();
        assertEquals("", pushAlias());
    }

    /** Runs the registration service that the splash screen started. */
    private static void runRegistration() throws Exception {
        Intent started = null;
        // Drains every service the application has started, keeping the last RegistJPushTagService
        // intent; other services are dropped and, once drained, later calls do not see them again.
        for (Intent next; (next = shadowOf(BaseApplication.getInstance()).getNextStartedService()) != null; ) {
            if (RegistJPushTagService.class.getName().equals(next.getComponent().getClassName())) started = next;
        }
        assertNotNull("splash started RegistJPushTagService", started);
        Robolectric.buildService(RegistJPushTagService.class, started).create().startCommand(0, 1);
        AppStart.settle(500);
    }

    /** The alias the push stand-in holds (a null alias and tags change nothing and report the current ones). */
    private static String pushAlias() {
        // A one-slot array lets the anonymous callback hand its value out; it is read right after
        // the call, so it is set only if the callback ran before setAliasAndTags returned, and is
        // null otherwise.
        final String[] alias = new String[1];
        JPushInterface.setAliasAndTags(BaseApplication.getInstance(), null, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String current, Set<String> tags) {
                alias[0] = current;
            }
        });
        return alias[0];
    }
}
