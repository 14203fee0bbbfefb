/*
 * Runs a camera barcode scan screen and sends each decoded text to an in-app page, a network
 * lookup or an external viewer. onResume either opens the camera right away or waits for
 * surfaceCreated, which asks for camera permission before initCamera opens the driver and creates
 * the CaptureActivityHandler. onPause quits that handler and closes the driver again, so each
 * resume builds them anew. Decoded results come back through handleDecode, which beeps, vibrates
 * and parses the text as an address with query parameters. The hasSurface flag, shared by the
 * surface callbacks and onResume, decides which of the two camera start paths is taken.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ScanUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.widget.scan.camera.CameraManager;
import com.ralnevio.taishanaijiawang.widget.scan.decoding.CaptureActivityHandler;
import com.ralnevio.taishanaijiawang.widget.scan.decoding.InactivityTimer;
import com.ralnevio.taishanaijiawang.widget.scan.view.ScanView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * function:扫描二维码:<br/>
 */
public class ScanCaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Null until initCamera succeeds and null again after onPause; getHandler returns this field
     * as it is, so it can be null while the camera is closed.
     */
    private CaptureActivityHandler captureActivityHandler;//主要是管理有关处理消息类,这个可以看成门神,负责处理景程序和后台的消息通信
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to open the camera
     * directly when the preview surface still exists, because surfaceCreated does not fire again
     * for a surface that is already up.
     */
    private boolean hasSurface;//这个是设置是否获得页面上Surface状态的值
    /**
     * Both this and characterSet are reset to null in onResume and passed unchanged to the
     * CaptureActivityHandler constructor; nothing here assigns them any other value.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;

    /**
     * 播放声音的设置
     */
    private MediaPlayer mediaPlayer;
    /**
     * playBeep and vibrate are written by the background thread started in onResume and read by
     * playBeepSoundAndVibrate; until that thread has run, both keep their default false, so an
     * early result neither beeps nor vibrates.
     */
    boolean playBeep;
    /**
     * Applied to both the left and right channel in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.10f;
    boolean vibrate;
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * 扫码控件和扫描线控件
     */
    private ScanView scanView;

    @Override
    public void setRootView() {
        setContentView(R.layout.scan_capture_ui);
        // CameraManager is initialised with the application context here, before initCamera or
        // onPause call CameraManager.get().
        CameraManager.init(getApplication());
        scanView = (ScanView) findViewById(R.id.viewfinder_view);
        // The title bar's right icon opens the scan help page in WebViewActivity, passing the
        // address under "uri_key" and the page title under "name".
        PublicTitleBarBuilder.OnRightClickListener rightIconListener = new PublicTitleBarBuilder.OnRightClickListener() {

            @Override
            public void onRightClick(View rightIconView, Object... parms) {
                String uri = AppConfig.SCAN_HELP_URL;
                Bundle result = new Bundle();
                result.putString("uri_key", uri);
                result.putString("name", "扫描帮助文档");
                showActivity(ScanCaptureActivity.this, WebViewActivity.class, result);
            }
        };
        TitleBarUtils.createScanTitleBar(this).setOnRightClickListener(rightIconListener);
        // Starts false, so the first onResume registers the surface callback instead of opening a
        // camera without a surface.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);//这个是用以设置设备空闲时多久时间后自动结束的
    }

    public void drawViewfinder() {
        scanView.drawViewfinder();
    }

    public Handler getHandler() {
        return captureActivityHandler;
    }

    public ScanView getViewfinderView() {
        return scanView;
    }

    /**
     * 此方法就是在执行初始化设备文件的方法
     *
     * @param surfaceHolder 这里就是绑定的Camera
     */
    final void initCamera(SurfaceHolder surfaceHolder) {
        // An IOException or RuntimeException from openDriver returns before any handler is made,
        // so the screen shows no decoding until a later resume tries again.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps one handler per camera session; onPause clears it so the next
        // successful open creates a fresh one.
        if (captureActivityHandler == null) {
            captureActivityHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Handles a finished decode. Example: a text of the form BASE_URL +
     * "wweb_8/product.php?a=219&b=57" splits into three parts; the second part's value 219 passes
     * isUid219, and the third part's value "57" goes to ProductDetailsActivity. A shop.php address
     * with a value other than 219 opens nothing, and the screen just closes. An outshop.php
     * address with 219 returns early and leaves closing to dispatchNetResponse.
     */
    @SuppressLint("NewApi")
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        /**
         * 扫描二维码的结果处理区域
         */
        String str = result.getText();
        // Empty text, or text that ScanUtils.isUrl rejects, only shows a toast; the screen still
        // closes below.
        if (str.isEmpty() || !ScanUtils.isUrl(str)) {
            ViewInject.toast(getString(R.string.data_yet));
        } else {
            // Splitting on either "?" or "&" turns a base address with two query parameters into
            // exactly three parts; any other count goes to the external viewer at the outer else.
            String[] strUrns = str.split("\\?|&");
            if (strUrns.length == 3) {//1.地址后带两个参数,第一个是uid
                // The first parameter's value is strUid[1]; a parameter with no "=" leaves a
                // one-element array, which isUid219 treats as no match.
                String[] strUid = strUrns[1].split("=");
                if ((strUrns.length > 0)
                        && (strUrns[0].equals(AppConfig.BASE_URL + "wweb_8/product.php"))) {//2.产品详情
                    // A missing or non-numeric first parameter value counts as no match; only the
                    // value 219 opens the in-app product page, any other value falls back to the
                    // external view.
                    if (strUrns.length == 3 && isUid219(strUid)) {
                        String[] proUids = strUrns[2].split("=");
                        ProductDetailsActivity.laucnher(this, proUids[1]);
                        finish();
                    } else {
                        startCapureAct(str);
                    }
                } else if ((strUrns.length > 0)
                        && (strUrns[0].equals(AppConfig.BASE_URL + "wweb_8/shop.php"))) {//3.商家详情
                    // Unlike the product branch, a failed value check here opens nothing, and
                    // control falls through to the finish below.
                    if (strUrns.length == 3 && isUid219(strUid)) {
                        String[] proUids = strUrns[2].split("=");
                        FindMerchantMainActivity.launcher(mContext, proUids[1]);
                        finish();
                        System.gc();
                    }
                } else if ((strUrns.length > 0)
                        && (strUrns[0].equals(AppConfig.BASE_URL + "wweb_8/outshop.php"))) {//4.外卖店铺
                    // A failed check here also opens nothing and falls through to finish, so only
                    // a matching value reaches the network lookup.
                    if ((strUrns.length == 3) && isUid219(strUid)) {
                        String[] proUids = strUrns[2].split("=");
                        // The outshop branch starts a request and waits for dispatchNetResponse,
                        // which finishes the activity once the reply has been handled.
                        scanTakeawayOrSuperMarketThread("" + proUids[1]);
                        return;
                    }
                } else {
                    // Three-part addresses whose base matches none of the three pages are handed
                    // to the system viewer.
                    startCapureAct(str);
                }
            } else {
                startCapureAct(str);
            }
        }
        // Every other path ends the scan screen, whether the result was handled, opened externally
        // or rejected.
        finish();
        System.gc();
    }

    /**
     * Shows a progress dialog that dispatchNetResponse cancels when the reply for taskCode 5641
     * arrives.
     */
    private void scanTakeawayOrSuperMarketThread(String proUid) {
        showProgressDialog("正在努力加载中...");
        //外卖/超市扫码跳转
        TakeAwayRequestHelper.outShopDetail(this, proUid);
    }

    /**
     * Example: ["x","219"] and ["x","0219"] both give true, since parseInt accepts leading zeros;
     * ["x"] and ["x","abc"] give false.
     */
    private static boolean isUid219(String[] pair) {
        if (pair.length < 2) {
            return false;
        }
        try {
            return Integer.parseInt(pair[1]) == 219;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Hands the raw scanned text to any app that can view it, through an implicit ACTION_VIEW
     * intent; Uri.parse does not validate the string.
     */
    private void startCapureAct(String url) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is quit and dropped before closeDriver; clearing the field lets initCamera
        // build a new handler on the next resume.
        if (captureActivityHandler != null) {
            captureActivityHandler.quitSynchronously();
            captureActivityHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a live surface the camera opens at once; otherwise the callback registered below
        // starts it from surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Newer Android versions ignore SURFACE_TYPE_PUSH_BUFFERS, but older ones need it for
            // a camera preview surface.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Beep and vibration setup runs off the main thread, so preparing the MediaPlayer does not
        // hold up the resume; the beep stays off whenever the ringer is silent or set to vibrate
        // only.
        new Thread(new Runnable() {

            @Override
            public void run() {
                playBeep = true;
                AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                    playBeep = false;
                }
                initBeepSound();
                vibrate = true;
            }
        }).start();


    }

    @Override
    protected void dispatchNetResponse(String requestCode, int taskCode,
                                       String responseString, Object responseObject) {
        super.dispatchNetResponse(requestCode, taskCode, responseString,
                responseObject);
        // Only taskCode 5641 is handled, and it always ends with finish; the takeaway shop page
        // opens first only for requestCode "500" with a non-null bean.
        switch (taskCode) {
            case 5641:
                cancelProgressDialog();
                //外卖获取详情跳转
                if (requestCode.equals("500")) {
                    TakeAwayOutShopBean awayOutShop = (TakeAwayOutShopBean) responseObject;
                    if (awayOutShop != null) {
                        IntentUtils.openShopMain(mContext, awayOutShop, awayOutShop.prod_count, 0);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rewinds after each playback, so the next start plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 调用手机的设备文件并播放声音
     */
    private void playBeepSoundAndVibrate() {
        // mediaPlayer stays null until initBeepSound succeeds on the background thread, and stays
        // null for good if preparing failed; in those cases only the vibration happens.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    final void initBeepSound() {
        // Skipped when a player already exists or when the ringer has turned the beep off, so at
        // most one player is prepared.
        if (playBeep && mediaPlayer == null) {
            // With STREAM_MUSIC set here, the volume keys on this screen and the beep both use the
            // media stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource sits inside the package file, so the start offset and length
                // pick out just its bytes; the descriptor is closed once setDataSource has taken
                // it.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves mediaPlayer null, which playBeepSoundAndVibrate treats as
                // no sound.
                mediaPlayer = null;
            }
        }
    }

    private static final int PERMISSION_REQEUST_CAMERA = 0X102;
    private SurfaceHolder mCurSurfaceHolder;

    /**
     * Camera access goes through the base class permission request; on denial nothing happens, so
     * the preview stays empty and no handler is created.
     */
    public void requestCamera(final SurfaceHolder pHolder) {
        mCurSurfaceHolder = pHolder;
        requestCameraPerssion(new PermissCallback() {
            @Override
            public void onGranted() {
                initCamera(pHolder);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated creation callback from requesting the camera twice while the
        // surface is up.
        if (!hasSurface) {
            hasSurface = true;
            requestCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surfaceCreated instead of
        // opening the camera directly.
        hasSurface = false;
    }
}
