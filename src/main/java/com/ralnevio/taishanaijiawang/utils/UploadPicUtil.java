/*
 * Shrinks an image to a JPEG and sends it as multipart/form-data. compress and postMultipart are
 * package-level helpers that UploadImgTask also uses. compressAndUpload runs both on a new thread
 * and calls OnUploadProcessListener in this order: initUpload, onUploadProcess for each chunk,
 * then one onUploadDone with a status code. The singleton only holds the listener, and each call
 * takes its own copy at the start, so changing the listener later does not affect an upload
 * already running. All listener calls happen on the worker thread.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 图片上传：压缩后以 multipart/form-data 提交到上传地址，在后台线程里执行，进度和结果通过
 * OnUploadProcessListener 回调(回调在后台线程，调用方自己切回主线程)。
 */
public class UploadPicUtil {

    /** 上传成功 */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /** 文件不存在或无法读取 */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /** 服务器返回错误或网络失败 */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /** 压缩后的最长边 */
    private static final int MAX_SIDE = 800;
    /**
     * Appears in the Content-Type header and in every delimiter of the body, so the server can
     * split the parts.
     */
    private static final String BOUNDARY = "----OUploadBoundary7d4a6d158c9";

    private static UploadPicUtil instance;
    private OnUploadProcessListener processListener;

    public interface OnUploadProcessListener {
        /** 上传完成(成功或失败)，message 为服务器返回的内容或错误说明 */
        void onUploadDone(int responseCode, String message);

        /** 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        /** 要上传的总字节数 */
        void initUpload(int fileSize);
    }

    /** 上传过程中的字节进度 */
    interface ProgressSink {
        /**
         * sent is the total number of bytes written after each chunk; total is the full data
         * length.
         */
        void onProgress(int sent, int total);
    }

    private UploadPicUtil() {
    }

    public static synchronized UploadPicUtil getInstance() {
        if (instance == null) {
            instance = new UploadPicUtil();
        }
        return instance;
    }

    public void setProcessListener(OnUploadProcessListener listener) {
        this.processListener = listener;
    }

    /** 在后台线程里压缩 filePath 的图片，并以 fileKey 为字段名连同 params 提交到 requestURL */
    public void compressAndUpload(final String filePath, final String fileKey, final String requestURL,
                                  final Map<String, String> params) {
        // Copy of the listener taken at call time; it may be null, so every callback is guarded.
        final OnUploadProcessListener listener = processListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = compress(filePath);
                if (data == null) {
                    if (listener != null) {
                        // A missing file and an image that cannot be decoded both report
                        // UPLOAD_FILE_NOT_EXISTS_CODE.
                        listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
                    }
                    return;
                }
                if (listener != null) {
                    listener.initUpload(data.length);
                }
                try {
                    String result = postMultipart(requestURL, params, fileKey, new File(filePath).getName(), data,
                            new ProgressSink() {
                                @Override
                                public void onProgress(int sent, int total) {
                                    if (listener != null) {
                                        listener.onUploadProcess(sent);
                                    }
                                }
                            });
                    if (listener != null) {
                        // On success, the server's response body becomes the message.
                        listener.onUploadDone(UPLOAD_SUCCESS_CODE, result);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        // Network failures and non-200 statuses both end here, with the exception
                        // message.
                        listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败:" + e.getMessage());
                    }
                }
            }
        }).start();
    }

    /** 按最长边 MAX_SIDE 采样并压成 JPEG；读不到图片时为 null */
    static byte[] compress(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while halving again would keep the longest side at 800 or more. For a
        // width of 3264, 1632 and 816 pass and 408 fails, so the sample is 4 and the result is
        // about 816 pixels. Images under 1600 keep a sample of 1, so the result can be larger than
        // 800. If the bounds decode fails, the sizes are negative and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG at quality 80, whatever the source format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * 提交 multipart/form-data，返回服务器响应的正文；HTTP 状态不是 200 时抛出 IOException。
     */
    static String postMultipart(String requestURL, Map<String, String> params, String fileKey, String fileName,
                                byte[] data, ProgressSink sink) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Body order: one part for each entry of params, then the file part header, the data,
            // and the closing delimiter with trailing dashes.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            int sent = 0;
            while (sent < data.length) {
                // Writes 8 KB chunks, so 20,000 bytes report progress at 8,192, 16,384 and 20,000;
                // an empty array sends no chunk and reports no progress.
                int len = Math.min(8192, data.length - sent);
                out.write(data, sent, len);
                sent += len;
                if (sink != null) {
                    sink.onProgress(sent, data.length);
                }
            }
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Asking for the status sends the request; any code other than 200 throws before the
            // body is read.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, exceptions included, and releases the connection.
            conn.disconnect();
        }
    }
}
