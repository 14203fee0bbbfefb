/*
 * Robolectric tests that start the app through AppStart.launchToMain against a local ApiServer and
 * check the main screen. They cover each bottom tab showing its fragment, the home feed laying out
 * to its last row, feed headers opening the recommended shop list and the forum tab, that list's
 * distances and second page, and the progress RotateAnimation reports. One server runs for the
 * whole class, so a test that edits its store puts it back in a finally block. The helpers shown,
 * row and swipeUp are shared by the tests.
 */
package com.ralnevio.taishanaijiawang;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.RecommendShopListActivity;
import com.ralnevio.taishanaijiawang.activity.forum.IndexForumNewFragment;
import com.ralnevio.taishanaijiawang.activity.fragment.IndexFindFragment;
import com.ralnevio.taishanaijiawang.activity.fragment.IndexMineFragment;
import com.ralnevio.taishanaijiawang.activity.fragment.IndexNewHomeFragment;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.utils.RotateAnimation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashActivity reaches MainActivity against the API stand-in, and each of the four tabs opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once before all tests on AppStart.PORT and stopped once after them, so store
        // edits outlive a test unless it undoes them.
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void splashReachesMainAndEachTabOpens() throws Exception {
        MainActivity main = AppStart.launchToMain();
        // Each row pairs a bottom-bar radio button id with the fragment class that should be
        // visible after clicking it; home comes last so the feed checks below run on the home tab.
        Object[][] tabs = {
                {R.id.find_bottom_bar_check, IndexFindFragment.class},
                {R.id.forum_bottom_bar_check, IndexForumNewFragment.class},
                {R.id.mine_bottom_bar_check, IndexMineFragment.class},
                {R.id.home_bottom_bar_check, IndexNewHomeFragment.class}};
        for (Object[] tab : tabs) {
            ((RadioButton) main.findViewById((Integer) tab[0])).performClick();
            AppStart.settle(300);
            assertTrue(tab[1] + " shows", shown(main, (Class<?>) tab[1]));
        }
        // the home feed lays out every row, to its end
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_recyclerview);
        int rows = feed.getAdapter().getItemCount();
        assertTrue(rows > 10);
        // A RecyclerView only creates holders for rows in view, so each position is scrolled to
        // and laid out on a 480×800 area in turn; any row that fails to bind fails the test here.
        for (int i = 0; i < rows; i++) {
            feed.scrollToPosition(i);
            feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 480, 800);
        }
        // A holder for the last position exists only if the feed could be laid out that far.
        assertTrue(feed.findViewHolderForAdapterPosition(rows - 1) != null);
    }

    @Test
    public void withNoBottomMenuFromTheServerTheTabsStillOpen() throws Exception {
        // The home reply's bottom menu is replaced by an empty array, and the original element is
        // put back in finally because the server is shared by the whole class.
        com.google.gson.JsonObject home = ApiServer.store().object("home");
        com.google.gson.JsonElement bottom = home.get("bottom");
        home.add("bottom", new com.google.gson.JsonArray());
        try {
            MainActivity main = AppStart.launchToMain();
            assertTrue("the home tab shows", shown(main, IndexNewHomeFragment.class));
            ((RadioButton) main.findViewById(R.id.mine_bottom_bar_check)).performClick();
            AppStart.settle(300);
            assertTrue("the mine tab opens", shown(main, IndexMineFragment.class));
        } finally {
            home.add("bottom", bottom);
        }
    }

    @Test
    public void homeFeedMoreHeadersOpenTheRecommendedShopsAndTheForum() throws Exception {
        MainActivity main = AppStart.launchToMain();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.home_recyclerview);
        View shops = row(feed, R.id.com_more_layout);
        // A zero height would mean the header is there but has no room to be tapped.
        assertTrue("a header a person can tap", shops.getHeight() > 0);
        shops.performClick();
        // Robolectric does not start the next screen itself; the test reads the intent the click
        // sent.
        assertEquals(RecommendShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(feed, R.id.comment_more_view).performClick();
        AppStart.settle(300);
        assertTrue(shown(main, IndexForumNewFragment.class));
    }

    @Test
    public void recommendedShopsTellHowFarEachIsAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        // the person allows location; the device stands at 36.19,117.12 (the location stand-in's app.location)
        String place = System.setProperty("app.location", "36.19,117.12");
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JsonArray shops = ApiServer.store().table("shops");
        int seeded = shops.size();
        try {
            MainActivity main = AppStart.launchToMain();
            // three recommended shops in the seed and ten more, 0.01° north of the person (1113 m): two pages of ten
            for (int i = 1; i <= 10; i++) {
                // Each extra shop copies the first seeded shop and changes its id, name and
                // position to 0.01° of latitude north of the device, which the list shows as
                // 1.1km.
                JsonObject shop = shops.get(0).getAsJsonObject().deepCopy();
                shop.addProperty("shopid", String.valueOf(100 + i));
                shop.addProperty("shopname", "北山商家" + i);
                shop.addProperty("latitude", "36.20");
                shop.addProperty("longitude", "117.12");
                shops.add(shop);
            }
            row((RecyclerView) main.findViewById(R.id.home_recyclerview), R.id.com_more_layout).performClick();
            // The list screen is built from the intent the click started, since Robolectric does
            // not launch it on its own.
            Activity list = Robolectric.buildActivity(RecommendShopListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            AppStart.settle(1000);
            RecyclerView rows = AppStart.findRecycler(list.findViewById(R.id.auto_refresh_layout));
            // 11 means the first page of ten shops plus the footer row.
            assertEquals("a page of ten shops and the footer", 11, rows.getAdapter().getItemCount());
            rows.scrollToPosition(3);
            AppStart.settle(100);
            // Position 3 is the first added shop, after the three seeded recommended ones.
            View first = rows.findViewHolderForAdapterPosition(3).itemView;
            assertEquals("北山商家1", ((TextView) first.findViewById(R.id.recommend_shop_name)).getText().toString());
            assertEquals("1.1km", ((TextView) first.findViewById(R.id.recommend_shop_distance)).getText().toString());

            // At most ten swipes, stopping as soon as the list cannot scroll further down.
            for (int i = 0; i < 10 && rows.canScrollVertically(1); i++) {
                swipeUp(list, rows);
            }
            AppStart.settle(1000);
            assertFalse("swiped to the list's end", rows.canScrollVertically(1));
            // 14 means all 13 shops (three seeded, ten added) plus the footer, so the second page
            // brought the last three.
            assertEquals("the second page follows", 14, rows.getAdapter().getItemCount());
            rows.scrollToPosition(12);
            AppStart.settle(100);
            assertEquals("北山商家10", ((TextView) rows.findViewHolderForAdapterPosition(12).itemView
                    .findViewById(R.id.recommend_shop_name)).getText().toString());
        } finally {
            // Removes only the rows this test appended, so later tests see the seeded shops
            // unchanged.
            while (shops.size() > seeded) {
                shops.remove(shops.size() - 1);
            }
            if (place == null) {
                System.clearProperty("app.location");
            } else {
                System.setProperty("app.location", place);
            }
        }
    }

    @Test
    public void flipAnimationReportsEachFramesProgress() {
        float[] heard = {-1};
        RotateAnimation flip = new RotateAnimation();
        // A one-element array holds the heard time because a lambda cannot assign a local
        // variable.
        flip.setInterpolatedTimeListener(t -> heard[0] = t);
        flip.setInterpolator(new LinearInterpolator());
        flip.setDuration(1000);
        // initialize takes width, height, parent width and parent height; with start time 0, a
        // 1000 ms duration and a linear interpolator, time 250 reads as 0.25.
        flip.initialize(100, 100, 100, 100);
        flip.setStartTime(0);
        flip.getTransformation(250, new Transformation());
        assertEquals(0.25f, heard[0], 0.001f);
    }

    /** A finger's swipe up the list, from near its bottom to near its top, let go while moving. */
    private static void swipeUp(Activity screen, View list) throws Exception {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // From 90% to 10% of the list's height in window coordinates, moved in ten steps with a
        // pause between each so it counts as a drag.
        float from = at[1] + list.getHeight() * 0.9f;
        float to = at[1] + list.getHeight() * 0.1f;
        long down = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        // Every event carries the same down time; only the event time moves forward.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            AppStart.settle(50);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, from + (to - from) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        AppStart.settle(1000);
    }

    /** The view with this id in the first feed row that holds one. */
    private static View row(RecyclerView feed, int id) throws Exception {
        // Positions are visited in order and each is scrolled to and settled, so its row is bound
        // before it is searched; with no match the test fails.
        for (int p = 0; p < feed.getAdapter().getItemCount(); p++) {
            feed.scrollToPosition(p);
            AppStart.settle(100);
            RecyclerView.ViewHolder h = feed.findViewHolderForAdapterPosition(p);
            if (h != null && h.itemView.findViewById(id) != null) {
                return h.itemView.findViewById(id);
            }
        }
        throw new AssertionError("no feed row holds " + id);
    }

    private static boolean shown(MainActivity main, Class<?> type) {
        // isVisible needs the fragment to be added, not hidden and attached to a window, so a
        // hidden tab fragment does not count.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
