/*
 * Checks which notifications a user sees. ApiServer starts once for the class. Each test logs in
 * as user 1 or 2 and opens either NotificationInfoActivity or the notice tab of
 * ChatMsgMainActivity, then reads NotificationBean rows from the notification_list adapter. User 1
 * sees their own notice above the broadcast one; user 2 sees only the broadcast.
 */
package com.ralnevio.taishanaijiawang.im;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.NotificationInfoActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.data.NotificationBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

import static com.ralnevio.taishanaijiawang.AppStart.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notification list from notificationlist: a user's own notices and those sent to everyone. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @BeforeClass
    public static void server() throws Exception {
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void listShowsOwnAndBroadcastNoticesNewestFirst() throws Exception {
        ListView list = openList("1");
        // Row 0 must be the user's own notice and row 1 the broadcast, so the order is part of the
        // check.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("您的订单已发货", ((NotificationBean) list.getAdapter().getItem(0)).getMessage());
        assertEquals("泰山爱家网新版上线,欢迎体验", ((NotificationBean) list.getAdapter().getItem(1)).getMessage());
    }

    @Test
    public void anotherUserSeesOnlyBroadcast() throws Exception {
        ListView list = openList("2");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("泰山爱家网新版上线,欢迎体验", ((NotificationBean) list.getAdapter().getItem(0)).getMessage());
    }

    @Test
    public void messageScreenNoticeTabShowsTheNotices() throws Exception {
        login("1");
        // visible() attaches the window so the later on-screen check of the first row can pass.
        ChatMsgMainActivity screen = Robolectric.buildActivity(ChatMsgMainActivity.class,
                new Intent(BaseApplication.getInstance(), ChatMsgMainActivity.class)).setup().visible().get();
        AppStart.settle(500);
        TextView tab = screen.findViewById(R.id.chatmsg_main_replyTV);
        assertEquals("通知", tab.getText().toString());
        ((View) tab.getParent()).performClick();
        AppStart.settle(1500);
        ListView list = screen.findViewById(R.id.notification_list);
        assertEquals(2, list.getAdapter().getCount());
        // getGlobalVisibleRect is true only when the row is laid out and at least partly on
        // screen, so this checks that the notices are drawn, not just loaded.
        assertTrue("the notices show on screen", list.getChildCount() > 0 && list.getChildAt(0).getGlobalVisibleRect(new Rect()));
    }

    /**
     * Logs in the given user, builds the list screen and waits 1500 through AppStart.settle before
     * handing back its list.
     */
    private static ListView openList(String userId) throws Exception {
        login(userId);
        BaseApplication app = BaseApplication.getInstance();
        NotificationInfoActivity screen = Robolectric.buildActivity(NotificationInfoActivity.class,
                new Intent(app, NotificationInfoActivity.class)).setup().get();
        AppStart.settle(1500);
        return screen.findViewById(R.id.notification_list);
    }
}
