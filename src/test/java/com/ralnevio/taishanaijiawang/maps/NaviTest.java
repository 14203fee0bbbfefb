/*
 * Walks the navigation flow: permissions are granted and locating is started, then
 * SimpleGPSNaviActivity plans a route to the coordinates from toShop and reports success in a
 * toast. Its header button starts SimpleNaviActivity, which is built from the very intent the
 * route screen sent. Spoken guidance is detected through log lines under the tag "TtsStandIn",
 * with the log cleared just before the navigation screen starts.
 */
package com.ralnevio.taishanaijiawang.maps;

import android.Manifest;
import android.content.Intent;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.SimpleGPSNaviActivity;
import com.ralnevio.taishanaijiawang.activity.SimpleNaviActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A route to a merchant is planned on opening, then navigation runs with spoken guidance. */
@RunWith(RobolectricTestRunner.class)
public class NaviTest {

    @Test
    public void planRouteThenNavigateWithSpeech() throws Exception {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the app locates the user at start (LBSUtils, the location stand-in gives -Dapp.location)
        LBSUtils.startLocation(BaseApplication.getInstance(), new LBSUtils.LocationCallback() {
        });
        AppStart.settle(500);
        SimpleGPSNaviActivity route = Robolectric.buildActivity(SimpleGPSNaviActivity.class, toShop()).setup().get();
        AppStart.settle(500);
        assertEquals(route.getString(R.string.route_calculate_success), ShadowToast.getTextOfLatestToast());

        route.findViewById(R.id.route_header_right_btn).performClick();
        AppStart.settle(500);
        // getNextStartedActivity gives the intent the route screen started, or null if it started
        // none, hence the assertNotNull before its component is read.
        Intent next = shadowOf(route).getNextStartedActivity();
        assertNotNull("navigation opened", next);
        assertEquals(SimpleNaviActivity.class.getName(), next.getComponent().getClassName());

        // Clearing the log first means only lines written while the navigation screen runs are
        // counted.
        ShadowLog.clear();
        Robolectric.buildActivity(SimpleNaviActivity.class, next).setup();
        AppStart.settle(2000);
        boolean spoke = false;
        // Any non-empty message under that tag counts as speech; the two virtual seconds of
        // settling before this loop are the time given for guidance to begin.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TtsStandIn")) {
            spoke |= item.msg.length() > 0;
        }
        assertTrue("guidance spoken", spoke);
    }

    /**
     * The destination goes in as strings under the csl.map.lat and csl.map.lng extras, not as
     * numbers.
     */
    private static Intent toShop() {
        // 岱宗煎饼铺 (seed shop 1)
        return new Intent(BaseApplication.getInstance(), SimpleGPSNaviActivity.class)
                .putExtra("csl.map.lat", "36.197").putExtra("csl.map.lng", "117.131");
    }
}
