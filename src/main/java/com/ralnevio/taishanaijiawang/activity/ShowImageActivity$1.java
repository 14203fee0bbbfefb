package com.ralnevio.taishanaijiawang.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.data.QRResultEntity;
import com.ralnevio.taishanaijiawang.utils.ScanUtils;

/**
 * Main-thread handler that records QR results and toggles the button. A result only changes
 * visibility when it belongs to the page currently shown.
 */
class ShowImageActivity$1 extends Handler {
    final ShowImageActivity activity;

    ShowImageActivity$1(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                QRResultEntity result = (QRResultEntity) msg.obj;
                // An empty decode hides the button for its page and is not stored. The page can
                // therefore be scanned again when it reloads.
                if (result.result.equals("")) {
                    OLog.logInfoWithTag("TAG", "失败...");
                    if (Integer.valueOf(result.position).intValue() == activity.mPosition) {
                        activity.qrPictureBtn.setVisibility(View.GONE);
                    }
                    break;
                }
                OLog.logInfoWithTag("TAG", "解析成功...");
                if (Integer.valueOf(result.position).intValue() == activity.mPosition && ScanUtils.isUrl(result.result)) {
                    activity.qrPictureBtn.setVisibility(View.VISIBLE);
                }
                // Stored even when the text is not a URL, which stops the page from being
                // rescanned.
                activity.mQrResultMap.put(result.position, result.result);
                break;
            case 2:
                // Failures send no position, so no per-page state can change here.
                OLog.logInfoWithTag("TAG", "解析错误...");
                break;
        }
        super.handleMessage(msg);
    }
}
