/*
 * Checks whether a service with the given class name is among the running services that
 * ActivityManager reports.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务工具
 */
public class ServicesUtil {

    /**
     * 判断服务是否在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || className == null) {
            return false;
        }
        // Integer.MAX_VALUE requests the whole list. The loop returns true at the first entry
        // whose class name equals className exactly, and a null manager, name or list gives false.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
