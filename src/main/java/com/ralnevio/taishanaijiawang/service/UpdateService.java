/*
 * Downloads an APK named by the start intent to external storage, shows progress in one
 * notification, and opens the package installer when the download ends. onStartCommand reads the
 * app name and URL, prepareDownloadFile sets the static target file, and showDownloadNotification
 * builds the notification state. Only then does DownLoadThread run downloadFile off the main
 * thread. downloadFile writes progress into the shared RemoteViews as it copies bytes, so the
 * notification must exist before the thread starts. The thread posts the outcome to handler, which
 * rewrites the notification and stops the service.
 */
package com.ralnevio.taishanaijiawang.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ralnevio.taishanaijiawang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service{
	private String								appName;					//app名称
	static String								downloadUrl;				//下载地址
	public static File							downloadDir					= null;
	public static File							apkFile						= null;
	/**
	 * False when external storage is not mounted or the APK file could not be created;
	 * onStartCommand checks it before starting any download.
	 */
	public static boolean						storageAvailable;
	RemoteViews									remoteViews;
	NotificationManager							notificationManager;
	Notification								notification;
	PendingIntent								pendingIntent;

	/**
	 * Created on the service's main thread, so results sent from the download thread are handled
	 * there; what 1 means at least one byte was written, what 0 means downloadFile threw.
	 */
	final android.os.Handler handler = new android.os.Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1 :

					Uri uri = Uri.fromFile(apkFile);//sd卡中的apk位置  
					Intent intent = new Intent(Intent.ACTION_VIEW);//设置一个动作
					intent.setDataAndType(uri, "application/vnd.android.package-archive");//打开APK程序代码  
					// The finished notification gets the same install intent, so tapping it later
					// reopens the installer even after installApk has run.
					pendingIntent = PendingIntent.getActivity(
							UpdateService.this, 0, intent, 0);

					// Replaces the ongoing flag so the finished notification can be dismissed; the
					// same notify id overwrites the progress notification instead of adding a
					// second one.
					notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动删除通知栏
					remoteViews.setTextViewText(R.id.notificationTitle, "下载成功");
					remoteViews.setTextViewText(R.id.notificationPercent, " ");
					remoteViews.setViewVisibility(R.id.notificationProgress,
							View.GONE);
					notification.contentView = remoteViews;
					notification.contentIntent = pendingIntent;
					notificationManager.notify(R.layout.notification_item,
							notification);
					installApk();
					stopSelf();//停掉服务自身
					break;
				case 0 :
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					remoteViews.setTextViewText(R.id.notificationTitle, "下载失败");
					remoteViews.setTextViewText(R.id.notificationPercent, " ");
					remoteViews.setViewVisibility(R.id.notificationProgress,
							View.GONE);
					notification.contentView = remoteViews;
					notificationManager.notify(R.layout.notification_item,
							notification);
					stopSelf();//停掉服务自身

					break;
			}
		}
	};
	
	 /**
	  * Builds <external storage>/com.ralnevio.taishanaijiawang/Download/<appName>.apk and creates
	  * the folder and an empty file if they are absent; an existing file is kept here and
	  * truncated later by downloadFile.
	  */
	 public static void prepareDownloadFile(String appName) {
		        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		            storageAvailable = true;
		            downloadDir = new File(Environment
		                    .getExternalStorageDirectory()
		                    + File.separator
		                    + "com.ralnevio.taishanaijiawang" + "/" + "Download");
		            apkFile = new File(downloadDir + "/" + appName + ".apk");
		            if (!downloadDir.exists()) {
		                downloadDir.mkdirs();
		            }
		            if (!apkFile.exists()) {
		                try {
		                    apkFile.createNewFile();
		                } catch (IOException e) {
		                    // A file that cannot be created marks storage as unusable, so
		                    // onStartCommand stops the service instead of downloading.
		                    storageAvailable = false;
		                    e.printStackTrace();
		                }
		            }
		        } else {
		            storageAvailable = false;
		        }
		    }
	    /**
	     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
	     * context rather than from an activity.
	     */
	    final void installApk() {
	        Uri uri = Uri.fromFile(apkFile);//sd卡中的apk位置  
	        Intent intent = new Intent(Intent.ACTION_VIEW);//设置一个动作
	        // 安装
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setDataAndType(uri, "application/vnd.android.package-archive");
	        startActivity(intent);
	    }
	    /**
	     * Streams updateUrl into localPath in 1 KB chunks and returns the total bytes read; it
	     * throws on a 404 or any I/O error so DownLoadThread can report failure.
	     */
	    public long downloadFile(String updateUrl, String localPath)
	            throws Exception {
	        URL url = new URL(updateUrl);
	        int msgPostion = 0;
	        HttpURLConnection conn = (HttpURLConnection) url
	                .openConnection();
	        conn.setConnectTimeout(10000);
	        conn.setReadTimeout(10000);
	        int max = conn.getContentLength();
	        int current = 0;
	        if (conn.getResponseCode() == 404) {
	            throw new Exception("fail!");
	        }
	        InputStream inputStream = conn.getInputStream();
	        OutputStream outputStream = new FileOutputStream(localPath,
	                false);
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        while ((len = inputStream.read(buffer)) != -1) {
	            outputStream.write(buffer, 0, len);
	            current = current + len;
	            // The first chunk always posts 3%; after that, an update is posted only once the
	            // real percentage is at least 3 above the shown value. With max 100000 and 6000
	            // bytes read, the real value is 6, and 6 - 3 = 3 is not below 3, so the display
	            // moves to 6%.
	            if (msgPostion != 0) {
	                // 每下载3%送次信息
	                if (current * 100 / max - 3 < msgPostion) {
	                    continue;
	                }
	            }
	            msgPostion += 3;
	            remoteViews.setTextViewText(R.id.notificationPercent, msgPostion
	                    + "%");
	            remoteViews.setProgressBar(R.id.notificationProgress, 100,
	                    msgPostion, true);
	            notification.contentView = remoteViews;
	            notificationManager.notify(R.layout.notification_item,
	                    notification);
	        }
	        if (conn != null) {
	            conn.disconnect();
	        }
	        inputStream.close();
	        outputStream.close();
	        return current;

	    }
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service with no command, so there is
        // nothing to download; the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        appName = intent.getStringExtra("Key_App_Name");
        downloadUrl = intent.getStringExtra("Key_Down_Url");
        prepareDownloadFile(appName);
        if (storageAvailable) {
            Toast.makeText(this, "下载中...", Toast.LENGTH_SHORT).show();
           showDownloadNotification();
            startDownloadThread();
        } else {
            Toast.makeText(this, "插入卡", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    

    public void startDownloadThread() {
        new DownLoadThread(this).start();
    }
    
    /**
     * Shows the ongoing notification at 0% and keeps notification, remoteViews and
     * notificationManager in fields that downloadFile and handler reuse later.
     */
    public void showDownloadNotification() {
        notification = new Notification(R.drawable.ic_launcher, appName
                + "正在下载", System.currentTimeMillis());
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.notification_item);
        remoteViews.setTextViewText(R.id.notificationTitle, appName
                + "正在下载");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0,
                false);
        notification.contentView = remoteViews;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification);
    }
    
    /**
     * A static nested thread that holds an explicit service reference and reads the static
     * downloadUrl and apkFile set in onStartCommand.
     */
    static class DownLoadThread extends Thread {
        final UpdateService outerService;
        DownLoadThread(UpdateService service) {
            outerService = service;
        }

        @Override
        public void run() {
            Message msg = new Message();
            try {
                long downloadSize = outerService.downloadFile(downloadUrl, apkFile.toString());
                // A download that returns zero bytes sends no message, so the notification keeps
                // its progress state and the service keeps running.
                if (downloadSize > 0) {
                    msg.what = 1;
                    outerService.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 0;
                outerService.handler.sendMessage(msg);
            }
        }
    }

}
