// Stand-in for an iFlytek SDK internal (com.iflytek.thirdparty.X) that B.java uses: the SDK's log.
package com.iflytek.thirdparty;

import android.util.Log;

public class X {
    private static final String TAG = "iFlytekStandIn";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void a(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }
}
