// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): no push server here; it keeps the registration locally.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushStandIn";
    private static boolean debug;
    private static boolean inited;
    private static volatile String alias;
    private static volatile Set<String> tags;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        inited = true;
        if (debug) Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        if (debug) Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (debug) Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    /** Keeps alias and tags (null leaves a value unchanged) and answers 0 (done), or 6001 before init. */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        int code = inited ? 0 : 6001;
        if (code == 0) {
            if (newAlias != null) alias = newAlias;
            if (newTags != null) tags = newTags;
        }
        // Calls back at once on the calling thread here, unlike JPush, which answers later after
        // its server replies.
        if (callback != null) callback.gotResult(code, alias, tags);
    }
}
