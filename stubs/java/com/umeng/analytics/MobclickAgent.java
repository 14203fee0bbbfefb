// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): nothing is sent; events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "UmengStandIn";
    private static boolean activityDurationTrack = true;
    private static String profileId;

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
        Log.d(TAG, "sign in " + id);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off " + profileId);
        profileId = null;
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        // Off stops these logs here; Umeng then still counts sessions, only not activities as
        // pages.
        if (activityDurationTrack) Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (activityDurationTrack) Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
