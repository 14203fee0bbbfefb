/*
 * Small static helpers that read the clock, device settings, build constants and the package
 * manager. They return an empty string instead of null when a value is missing.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 系统信息工具
 */
public class SystemTool {

    /**
     * 按格式取当前时间, 如 "yyyy-MM-dd-HH-mm-ss"
     */
    public static String getCurrentTime(String format) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * 设备标识(ANDROID_ID), 取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * 系统信息: 厂商 型号 与系统版本
     */
    public static String getSystemInfo() {
        // Gives the manufacturer and model, then "Android" with the release, then the SDK level in
        // parentheses.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * 应用版本名, 取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 requests no extra package data, since only the version name is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
