/*
 * Posts incoming chat messages as system notifications that open the message list when tapped. One
 * process-wide instance holds the NotificationManager, built from the application context so no
 * Activity is kept alive. On API 26 and later its constructor registers the chat channel once, and
 * the builder in showUnreadNotification depends on that channel. Every notification uses the same
 * id, so a new message replaces the previous one instead of stacking.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;

/**
 * 聊天消息通知：应用不在前台时收到的消息显示在通知栏，点击打开消息列表。
 */
public class NotifyUtils {

    /**
     * Calling notify with an id that is already showing updates that notification in place.
     */
    private static final int NOTIFY_ID = 0x1001;
    private static final String CHANNEL_ID = "chat_message";
    private static NotifyUtils instance;

    private final NotificationManager manager;

    private NotifyUtils(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new android.app.NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized NotifyUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** 显示一条未读消息的通知，后到的消息替换前一条 */
    @SuppressWarnings("deprecation")
    public void showUnreadNotification(Context context, ChatMsgEntity message) {
        Intent intent = new Intent(context, ChatMsgMainActivity.class);
        // NEW_TASK lets the activity start even when the given context is not an Activity;
        // CLEAR_TOP reuses the message list if it is already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 together with FLAG_UPDATE_CURRENT keeps a single PendingIntent across
        // calls, and FLAG_IMMUTABLE is required when targeting API 31 and later.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Uses the app name as the title when the sender name is null or empty.
        String title = TextUtils.isEmpty(message.getSenderName())
                ? context.getString(R.string.app_name) : message.getSenderName();
        Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message.getContent())
                .setTicker(message.getContent())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        // Auto-cancel, set above, removes the notification once it is tapped.
        manager.notify(NOTIFY_ID, notification);
    }
}
