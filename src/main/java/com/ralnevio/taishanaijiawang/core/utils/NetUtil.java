/*
 * Checks connectivity through the system ConnectivityManager and opens the device settings screen.
 * isNetworkAvailable and isNetworkConnected both end in getActiveNetworkInfo. A network counts
 * only when its info is present and reports both available and connected.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static void openNetworkSettings(Context context) {
        // Levels 11 and up get the general settings screen; older levels go straight to the
        // wireless screen.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo workingNetworkInfo = getActiveNetworkInfo(context);
        boolean result = workingNetworkInfo != null
                && workingNetworkInfo.isAvailable()
                && workingNetworkInfo.isConnected();

        return result;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // The cast and the service lookup sit outside the try, so a null Context throws here
        // rather than yielding null.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo result = null;
        try {
            // Any exception from the lookup is swallowed and leaves null, which isNetworkConnected
            // reads as no network.
            result = manager.getActiveNetworkInfo();
        } catch (Exception ex) {
        }

        return result;
    }

}
