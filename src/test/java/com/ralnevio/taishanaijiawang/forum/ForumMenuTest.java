/*
 * Robolectric tests that drive the forum tab's side drawer against a local API server. The server
 * is started once for the whole class. Each test logs a member in through the login screen and
 * switches MainActivity to the forum tab. It then opens the drawer with the title-bar button and
 * checks which screen each entry starts and that the drawer closes again. The second test submits
 * a moderator application and checks the pending state both in saved preferences and in the
 * drawer. It then has the server approve the application and checks that the same entry now leads
 * to the board's posts with moderator controls.
 */
package com.ralnevio.taishanaijiawang.forum;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumApplyHostActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MainActivity;
import com.ralnevio.taishanaijiawang.activity.MyForumActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumPostMainActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.LoginBean;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.findRecycler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum tab's side menu: opened from the tab's title bar, its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ForumMenuTest {
    /**
     * Runs once for the class, so server data changed by one test is still there for the other;
     * that is why the two tests log in with different numbers.
     */
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void menuOpensFromTheForumTabAndItsEntriesOpenTheirScreens() throws Exception {
        // The nickname asserted below is the one the server holds for this number.
        MainActivity main = forumTabAfterLogin("13800000001");
        MenuDrawer drawer = main.findViewById(R.id.forum_drawer);

        openMenu(main, drawer);
        assertEquals("泰山小王", ((TextView) drawer.findViewById(R.id.tv_nickname)).getText().toString());
        // The unread badge stays hidden while the member has no unread messages.
        assertEquals("no unread messages", View.GONE, drawer.findViewById(R.id.tv_info_number).getVisibility());
        drawer.findViewById(R.id.rlayout_my_collect).performClick();
        AppStart.settle(1000);
        // nextScreen consumes started intents as it reads them, so each check only sees screens
        // started since the previous check.
        assertEquals(MyForumActivity.class.getName(), nextScreen(main));
        assertEquals("the menu closes on its own click", MenuDrawer.STATE_CLOSED, drawer.getDrawerState());

        openMenu(main, drawer);
        // With no application filed, this entry offers to apply for moderator.
        assertEquals("申请版主", ((TextView) drawer.findViewById(R.id.tv_my_admin_info)).getText().toString());
        drawer.findViewById(R.id.rlayout_my_admin).performClick();
        AppStart.settle(1000);
        assertEquals(ForumApplyHostActivity.class.getName(), nextScreen(main));
        assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());

        openMenu(main, drawer);
        drawer.findViewById(R.id.rlayout_info_message).performClick();
        AppStart.settle(1000);
        assertEquals(ChatMsgMainActivity.class.getName(), nextScreen(main));
        // Only checks that the chat screen can be created and resumed without throwing.
        Robolectric.buildActivity(ChatMsgMainActivity.class).setup(); // the messages screen opens
    }

    @Test
    public void anApprovedApplicationTurnsTheMenuEntryIntoTheBoardsManagement() throws Exception {
        // A second member is used because the first test's member, and any state it changed, is
        // still on the same server.
        MainActivity main = forumTabAfterLogin("13800000002");
        MenuDrawer drawer = main.findViewById(R.id.forum_drawer);

        openMenu(main, drawer);
        drawer.findViewById(R.id.rlayout_my_admin).performClick();
        AppStart.settle(500);
        // The intent MainActivity started is handed to a real build of the form, so the form gets
        // the same extras the app sent.
        ForumApplyHostActivity apply = Robolectric.buildActivity(ForumApplyHostActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((Spinner) apply.findViewById(R.id.apply_host_type_sp)).setSelection(2); // 登山户外
        ((EditText) apply.findViewById(R.id.apply_host_name_et)).setText("李岱");
        ((EditText) apply.findViewById(R.id.apply_host_phone_et)).setText("13800000002");
        apply.findViewById(R.id.apply_host_submit).performClick();
        AppStart.settle(1500);
        assertTrue(apply.isFinishing());
        // Reads the user object saved under "APP_USER_KEY" to check that submitting updated the
        // local copy, not just the server.
        LoginBean stored = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        assertEquals("the pending application is kept", 0, stored.moderator_status);
        assertEquals(3, stored.bbs_type_id);
        openMenu(main, drawer);
        assertEquals("(审核中...)", ((TextView) drawer.findViewById(R.id.tv_my_admin_state)).getText().toString());

        // Builds the request the server's back office would send (operate moderatoraudit, user 2,
        // status 1) and hands it to ApiServer.answer, so the approval happens without going
        // through the app.
        java.util.Map<String, String> audit = new java.util.HashMap<String, String>(); // the server's back office approves
        audit.put("operate", "moderatoraudit");
        audit.put("userid", "2");
        audit.put("status", "1");
        ApiServer.answer(audit, null);
        // The test relies on reopening the menu, plus the settle that follows, to bring the
        // approved state into the drawer before the label is read.
        openMenu(main, drawer);
        AppStart.settle(1000);
        assertEquals("版主管理", ((TextView) drawer.findViewById(R.id.tv_my_admin_info)).getText().toString());
        drawer.findViewById(R.id.rlayout_my_admin).performClick();
        AppStart.settle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        ForumPostMainActivity board = Robolectric.buildActivity(ForumPostMainActivity.class, next).setup().get();
        AppStart.settle(1500);
        // Row 0 of the RecyclerView that findRecycler locates inside the board's auto-refresh
        // layout.
        View row = findRecycler(board.findViewById(R.id.auto_refresh_layout)).getLayoutManager().findViewByPosition(0);
        assertEquals("the board's posts carry the moderator bar", View.VISIBLE, row.findViewById(R.id.ll_admin_bar).getVisibility());
    }

    /** Logs in on the login screen as the member with this number and opens the forum tab. */
    private static MainActivity forumTabAfterLogin(String mobile) throws Exception {
        // setup() takes the screen through create, start and resume, so its views exist before the
        // fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.register_input_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.regits_input_pass)).setText("123456");
        login.findViewById(R.id.regist_btn).performClick();
        AppStart.settle(1500);
        // After the login request settles, the main screen is started through
        // AppStart.launchToMain and switched to the forum tab with its bottom-bar button.
        MainActivity main = AppStart.launchToMain();
        main.findViewById(R.id.forum_bottom_bar_check).performClick();
        AppStart.settle(1500);
        return main;
    }

    private static void openMenu(MainActivity main, MenuDrawer drawer) throws Exception {
        // The test fails right here if the drawer is not fully open after 1000 ms.
        main.findViewById(R.id.forum_menu_btn).performClick();
        AppStart.settle(1000);
        assertEquals("the menu button opens the menu", MenuDrawer.STATE_OPEN, drawer.getDrawerState());
    }

    /** The next screen the app started (skipping the permission requests MainActivity makes). */
    private static String nextScreen(MainActivity main) {
        // Each call removes one intent from the queue and returns null once the queue is empty,
        // which ends the loop.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Intents with no component, or for another package (such as the permission requests),
            // are discarded; the first intent for the app's own package is returned, and null if
            // there is none.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(main.getPackageName())) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }
}
