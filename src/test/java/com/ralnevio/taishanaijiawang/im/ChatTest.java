/*
 * Drives the chat screens and ChatService end to end against ChatServer and ApiServer, which are
 * started once for the class on fixed ports and stopped after the last test. Each test logs a user
 * in through AppStart.login. Most also bring ChatService up with connectAs, which polls ChatServer
 * until that user is online before any screen is built. Messages leave through the chat window's
 * send button into ChatServer's store for the recipient, and arrive through ChatServer.deliver;
 * AppStart.settle gives the app time to update its lists. The service controller is the only
 * per-test state and is destroyed after each test.
 */
package com.ralnevio.taishanaijiawang.im;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.AppStart;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgListActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.im.ChatService;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.chat.ChatServer;

import static com.ralnevio.taishanaijiawang.AppStart.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat through the app's screens and ChatService against the chat-server stand-in; user 2 is the other client. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Set only by connectAs. JUnit builds a new instance for each test, so this stays null in
     * tests that never connect, and stopService then does nothing.
     */
    private ServiceController<ChatService> service;

    @BeforeClass
    public static void servers() throws Exception {
        ChatServer.start(com.ralnevio.taishanaijiawang.config.AppConfig.CHAT_PORT);
        ApiServer.start(AppStart.PORT);
    }

    @AfterClass
    public static void stopServers() {
        ChatServer.stop();
        ApiServer.stop();
    }

    @After
    public void stopService() throws Exception {
        // Destroys the service and settles for 500 ms so its shutdown work runs before the next
        // test uses the same long-lived servers.
        if (service != null) {
            service.destroy();
            AppStart.settle(500);
        }
    }

    @Test
    public void sendTextAndSeeReply() throws Exception {
        connectAs("1");
        ChatMsgWindowActivity window = openWindowWith("2");
        ((EditText) window.findViewById(R.id.chatwindow_edit)).setText("你好, 在吗");
        window.findViewById(R.id.chatwindow_send).performClick();
        // Polls up to 40 times at 100 ms, about four seconds in all, until ChatServer holds
        // something for user 2. The message is stored only after the app's send completes, so one
        // fixed settle could read an empty list.
        for (int i = 0; i < 40 && ChatServer.storedFor(2).isEmpty(); i++) {
            AppStart.settle(100);
        }
        assertEquals("你好, 在吗", ChatServer.storedFor(2).get(0).getContent());

        // A reply from user 2 to user 1 is pushed to the connected client, and after the settle
        // the window's last list item must be that reply.
        ChatServer.deliver(chat(2, 1, "在的, 请讲"));
        AppStart.settle(1500);
        ListView list = window.findViewById(R.id.chatwindow_listView);
        ChatMsgEntity last = (ChatMsgEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("在的, 请讲", last.getContent());
    }

    @Test
    public void messageWhileOfflineIsKeptCountedAndShown() throws Exception {
        // Logs in without starting the service, so the message delivered next stays in
        // ChatServer's store for user 5 and does not reach the app.
        login("5");
        ChatServer.deliver(chat(6, 5, "有空来喝茶"));
        assertEquals(1, ChatServer.storedFor(5).size());
        connectAs("5");
        // Once the client connects, user 5's stored message has been taken by the app, so the
        // store for user 5 is empty.
        assertTrue(ChatServer.storedFor(5).isEmpty());

        ChatMsgListActivity chats = Robolectric.buildActivity(ChatMsgListActivity.class).setup().get();
        AppStart.settle(500);
        ListView rows = chats.findViewById(R.id.swipemenu_listview);
        // The list has one row per sender: here sender 6 with one unread message.
        ChatGroupMsgEntity row = (ChatGroupMsgEntity) rows.getAdapter().getItem(0);
        assertEquals("6", row.getSenderId());
        assertEquals(1, row.getUnreadMsgCount());
        // getView with a null convertView builds a fresh row, so the unread badge is read as the
        // adapter renders it.
        TextView unread = rows.getAdapter().getView(0, null, rows).findViewById(R.id.chat_list_unread);
        assertEquals("1", unread.getText().toString());

        ChatMsgWindowActivity window = openWindowWith("6");
        ListView list = window.findViewById(R.id.chatwindow_listView);
        assertEquals("有空来喝茶", ((ChatMsgEntity) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getContent());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        connectAs("1");
        ChatMsgWindowActivity window = openWindowWith("2");
        int before = ChatServer.storedFor(2).size();
        ((EditText) window.findViewById(R.id.chatwindow_edit)).setText("");
        window.findViewById(R.id.chatwindow_send).performClick();
        AppStart.settle(500);
        // Empty text is refused in the app with a toast, and nothing more is stored for user 2.
        assertEquals(window.getString(R.string.chat_not_null_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ChatServer.storedFor(2).size());
    }

    @Test
    public void messageScreenTurnedAfterSigningOutShowsOnlyTheNotices() throws Exception {
        login("1");
        ActivityController<ChatMsgMainActivity> screen = Robolectric.buildActivity(ChatMsgMainActivity.class,
                new Intent(BaseApplication.getInstance(), ChatMsgMainActivity.class)).setup().visible();
        AppStart.settle(500);
        BaseApplication app = BaseApplication.getInstance();
        app.getUserPreference(app).clear(); // signed out in the settings
        app.setLoginBean(null);
        screen.recreate(); // the phone is turned
        AppStart.settle(500);
        // With the preferences cleared and no login bean, the recreated screen must hide its tab
        // layout.
        assertEquals(View.GONE, screen.get().findViewById(R.id.chatmsg_main_tabLay).getVisibility());
    }

    /** Logs in and runs ChatService (startService only records the intent here) until the stand-in has the user online. */
    private void connectAs(String id) throws Exception {
        login(id);
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1. The loop then waits
        // up to 50 × 100 ms for ChatServer to report the user online, and a further 300 ms settle
        // lets the connection finish starting.
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !ChatServer.isOnline(Long.parseLong(id)); i++) {
            AppStart.settle(100);
        }
        assertTrue("online", ChatServer.isOnline(Long.parseLong(id)));
        AppStart.settle(300);
    }

    /**
     * Builds a person-type conversation entity for the peer and opens the chat window on it
     * through the extra the window reads. setup() creates, starts and resumes the window.
     */
    private static ChatMsgWindowActivity openWindowWith(String peer) {
        ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
        entity.setSenderId(peer);
        entity.setSenderName("用户" + peer);
        entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
        Intent intent = new Intent(BaseApplication.getInstance(), ChatMsgWindowActivity.class)
                .putExtra(ChatMsgWindowActivity.KEY_CHATGROUPMSGENTITY, entity);
        return Robolectric.buildActivity(ChatMsgWindowActivity.class, intent).setup().get();
    }

    /**
     * Builds a protobuf ChatData from one user to another, with time in whole seconds. The msgKey
     * joins the sender with System.nanoTime, such as "2-123456789", so repeated calls give
     * distinct keys.
     */
    private static ProtoBasis.ChatData chat(long from, long to, String text) {
        return ProtoBasis.ChatData.newBuilder().setFrom(from).setTo(to).setSenderId(from)
                .setSenderName("用户" + from).setRecverId(to).setContent(text)
                .setTime(System.currentTimeMillis() / 1000L).setMsgKey(from + "-" + System.nanoTime()).build();
    }
}
