package com.ralnevio.taishanaijiawang;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.RecommendShopListActivity;
import com.ralnevio.taishanaijiawang.activity.forum.IndexForumNewFragment;
import com.ralnevio.taishanaijiawang.activity.fragment.IndexFindFragment;
import com.ralnevio.taishanaijiawang.activity.fragment.IndexMineFragment;
import com.ralnevio.taishanaijiawang.activity.fragment.IndexNewHomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashActivity reaches MainActivity against the API stand-in, and each of the four tabs opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void splashReachesMainAndEachTabOpens() throws Exception {
        MainActivity main = AppStart.launchToMain();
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
        for (int i = 0; i < rows; i++) {
            feed.scrollToPosition(i);
            feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 480, 800);
        }
        assertTrue(feed.findViewHolderForAdapterPosition(rows - 1) != null);
    }

    @Test
    public void withNoBottomMenuFromTheServerTheTabsStillOpen() throws Exception {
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
        assertTrue("a header a person can tap", shops.getHeight() > 0);
        shops.performClick();
        assertEquals(RecommendShopListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(feed, R.id.comment_more_view).performClick();
        AppStart.settle(300);
        assertTrue(shown(main, IndexForumNewFragment.class));
    }

    /** The view with this id in the first feed row that holds one. */
    private static View row(RecyclerView feed, int id) throws Exception {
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
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
