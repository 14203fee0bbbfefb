/*
 * Runs barcode recognition on camera preview frames. The constructor sets up a MultiFormatReader
 * and a background HandlerThread, then asks CameraManager to deliver one frame to that thread's
 * handler as a DECODE message. decode runs there and posts DECODE_SUCCEEDED or DECODE_FAILED back
 * to this handler, which runs on the main looper. A hit hands the result and frame to
 * ScanCaptureActivity.handleDecode and requests no further frame, while a miss waits
 * RETRY_DELAY_MS and requests another. The state field gates this loop, and quitSynchronously ends
 * it by setting DONE before it stops the thread.
 */
package com.ralnevio.taishanaijiawang.widget.scan.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralnevio.taishanaijiawang.activity.ScanCaptureActivity;
import com.ralnevio.taishanaijiawang.widget.scan.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫码消息处理：在解码线程里逐帧识别，识别成功交给 ScanCaptureActivity.handleDecode，失败则稍后取下一帧。
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int RESTART_PREVIEW = 4;
    /**
     * After a miss the next frame is requested 500 ms later, so misses are retried at most about
     * twice a second.
     */
    private static final long RETRY_DELAY_MS = 500L;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Written only by the main-looper callbacks and quitSynchronously; once it is DONE,
     * handleMessage drops every later message.
     */
    private State state;

    public CaptureActivityHandler(ScanCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleMessage, and with it activity.handleDecode, runs on
        // the UI thread even though decode posts from the worker thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // A null or empty format list falls back to seven common 1D and 2D formats, so the
        // POSSIBLE_FORMATS hint always holds at least one format.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.DATA_MATRIX);
            decodeFormats.add(BarcodeFormat.EAN_13);
            decodeFormats.add(BarcodeFormat.EAN_8);
            decodeFormats.add(BarcodeFormat.UPC_A);
            decodeFormats.add(BarcodeFormat.CODE_128);
            decodeFormats.add(BarcodeFormat.CODE_39);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        // This handler runs on the scan-decode thread, which keeps the reader call off the UI
        // thread; it expects DECODE messages whose obj is a Bitmap or null.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((Bitmap) msg.obj);
                }
            }
        };
        // Starting from SUCCESS lets restartPreviewAndDecode pass its guard and request the first
        // frame.
        state = State.SUCCESS;
        restartPreviewAndDecode();
    }

    /** 解码线程里识别一帧 */
    private void decode(Bitmap frame) {
        Result result = null;
        if (frame != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame))));
            } catch (ReaderException e) {
                // 本帧没有可识别的码
            } finally {
                // MultiFormatReader keeps its chosen readers between decodeWithState calls, so it
                // is reset after every frame, hit or miss.
                reader.reset();
            }
        }
        // obtainMessage targets this main-looper handler, which carries the outcome back to the UI
        // thread; result and frame travel in an Object[] that handleMessage unpacks in the same
        // order. A null frame also ends up as DECODE_FAILED.
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, frame}).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (state == State.DONE) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // Nothing in this class requests another frame after a hit, so scanning pauses
                // here.
                state = State.SUCCESS;
                Object[] pair = (Object[]) message.obj;
                activity.handleDecode((Result) pair[0], (Bitmap) pair[1]);
                break;
            case DECODE_FAILED:
                // 识别失败，稍后再取一帧
                state = State.PREVIEW;
                sendEmptyMessageDelayed(RESTART_PREVIEW, RETRY_DELAY_MS);
                break;
            case RESTART_PREVIEW:
                // Sends the next frame to decodeHandler as DECODE, which closes the retry loop.
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only from SUCCESS, so a call made while a frame is in flight requests no duplicate. It
     * also has the activity redraw its viewfinder.
     */
    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        // DONE is set first, so handleMessage drops any reply the decode thread posts during
        // shutdown.
        state = State.DONE;
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt only cuts the wait
            // short.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        // Clears the replies and any delayed retry still queued on the main looper.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }
}
