// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): sharing is not available here, so there is nothing to stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void stopSDK(Context context) {
    }
}
