/*
 * Acts as the process-wide uncaught-exception handler. The first getInstance call creates the
 * single instance, which registers itself in its constructor, and later calls reuse that first
 * context. On a crash it asks TaskInfoDB to mark uploads as failed, calls the activity stack's
 * AppExit, and then writes a timestamped report with app and device details and the stack trace to
 * a log file. The process exits whether or not those steps succeed.
 */
package com.ralnevio.taishanaijiawang.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.utils.FileUtils;
import com.ralnevio.taishanaijiawang.core.utils.SystemTool;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 错误处理工具
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = null;
    private final Context context;

    /**
     * Registering in the constructor makes the handler active as soon as the instance exists.
     */
    private CrashHandler(Context context) {
        //设置该 CrashHandler 为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context;
    }


    /**
     * Synchronized so that concurrent first calls cannot create and register two handlers.
     */
    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    /**
     * Throws NameNotFoundException if the package lookup fails, and that aborts the rest of the
     * crash report. Each field is followed by a blank line.
     */
    private void writeDeviceInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                this.context.getPackageName(),
                PackageManager.GET_ACTIVITIES);

        pw.print("App Version: ");
        pw.print(packageInfo.versionName);
        pw.print('_');
        pw.println(packageInfo.versionCode);
        pw.println();

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.println();

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.println();

        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.println();

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
        pw.println();
    }


    /**
     * 写入异常到文件
     *
     * @param ex ex
     * @throws IOException IOException
     */
    private void writeCrashLog(Throwable ex) throws PackageManager.NameNotFoundException, IOException {
        // For example, if the file was last modified 3000 ms ago, append is false and FileWriter
        // truncates it. If it was modified 8000 ms ago, the new report is added to the end.
        File dir = FileUtils.createFile("com.ralnevio.taishanaijiawang", "com.ralnevio.taishanaijiawang.log");
        //5s内写入会覆盖原有记录，超过5s则追加
        boolean append = (System.currentTimeMillis() - dir.lastModified()) > ((long) 5 * 1000);
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(dir, append)));
        pw.println(SystemTool.getCurrentTime("yyyy-MM-dd-HH-mm-ss"));
        writeDeviceInfo(pw);
        pw.println();
        ex.printStackTrace(pw);
        pw.println();
        pw.close();
    }

    /**
     * 系统错误回调
     *
     * @param t thread
     * @param e ex
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The steps run in order, so an exception in the database update or in AppExit skips
        // writing the log. Any exception is swallowed, and finally always exits with status 0.
        try {
            //更新任务上传显示状态
            TaskInfoDB.getInstance(context).updateUploadStatusToFailure();

            //关闭进程
            OActivityStack.create().AppExit(context);
            writeCrashLog(e);

        } catch (Exception e1) {
            // 忽略异常
        } finally {
            //退出虚拟机
            System.exit(0);
        }
    }
}
