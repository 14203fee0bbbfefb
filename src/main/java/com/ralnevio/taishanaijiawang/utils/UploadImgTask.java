/*
 * Uploads one image in an AsyncTask. doInBackground compresses the image with
 * UploadPicUtil.compress and posts it with UploadPicUtil.postMultipart while publishing
 * percentages. onProgressUpdate passes those percentages to onProgress, and the final string
 * reaches onResult on the UI thread. uploadImg and taskInfo are only stored here for the caller to
 * read back.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.os.AsyncTask;

import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一张发布任务的图片。execute(本地路径, 服务器图片路径, 服务器缩略图路径)：压缩本地图片后提交到
 * AppConfig.uploadUrl，服务器按给定的路径保存。进度(百分比)交给 onProgress，结果交给 onResult：
 * "1" 为成功，"0" 为失败。
 */
public abstract class UploadImgTask extends AsyncTask<String, Integer, String> {

    private UploadImgEntity uploadImg;
    private TaskInfoEntity taskInfo;

    public UploadImgEntity getUploadImg() {
        return uploadImg;
    }

    public void setUploadImg(UploadImgEntity uploadImg) {
        this.uploadImg = uploadImg;
    }

    public TaskInfoEntity getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoEntity taskInfo) {
        this.taskInfo = taskInfo;
    }

    /** 上传进度，0~100 */
    public abstract void onProgress(Integer progress);

    /** 上传结果，"1" 成功 */
    public abstract void onResult(String result);

    @Override
    protected String doInBackground(String... params) {
        // params[0] must be present; an unreadable image gives "0" and no request is made.
        byte[] data = UploadPicUtil.compress(params[0]);
        if (data == null) {
            return "0";
        }
        Map<String, String> fields = new HashMap<String, String>();
        // Server paths that are not passed are sent as empty fields.
        fields.put("pic", params.length > 1 ? params[1] : "");
        fields.put("thbpic", params.length > 2 ? params[2] : "");
        try {
            UploadPicUtil.postMultipart(AppConfig.uploadUrl, fields, "Filedata", new File(params[0]).getName(), data,
                    new UploadPicUtil.ProgressSink() {
                        @Override
                        public void onProgress(int sent, int total) {
                            // Integer percentage, so 16,384 of 20,000 bytes gives 81.
                            publishProgress(sent * 100 / total);
                        }
                    });
            // Any HTTP 200 counts as success; the response body is not checked.
            return "1";
        } catch (IOException e) {
            return "0";
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }
}
