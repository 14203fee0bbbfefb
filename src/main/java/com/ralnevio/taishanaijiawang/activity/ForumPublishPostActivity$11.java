package com.ralnevio.taishanaijiawang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.enums.TaskType;

/**
 * Handles upload-service broadcasts. Events are ignored unless they belong to the current post
 * task (curtaskId) and are of BBS_POST type.
 */
class ForumPublishPostActivity$11 extends BroadcastReceiver {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$11(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        StringBuilder append;
        if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
            UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
            // curtaskId is null until the post text was accepted, so earlier events are ignored.
            if (this.activity.curtaskId != null && this.activity.curtaskId.equals(item.getTaskId()) && TaskType.BBS_POST.getCode() == item.getType()) {
                // Status 2 finishes the screen as a success. Status 3 offers a retry.
                if (item.getStatus() == 2) {
                    this.activity.postSuccess(item.getBean());
                } else if (item.getStatus() == 3) {
                    this.activity.postFailure(item);
                }
            }
        } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
            UploadItem item2 = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_IMG_DATA");
            if (this.activity.curtaskId != null && this.activity.curtaskId.equals(item2.getTaskId()) && TaskType.BBS_POST.getCode() == item2.getType()) {
                // Status 1 is progress. The message shows uploaded/total, for example 4 pictures
                // with 1 left gives "3/4".
                if (item2.getStatus() == 1) {
                    // Below the limit the last grid item is the empty "add picture" slot
                    int count;
                    if (this.activity.imgItems.size() < 9) {
                        count = this.activity.imgItems.size() - 1;
                    } else {
                        count = this.activity.imgItems.size();
                    }
                    this.activity.processDiaolog.setProgress(item2.getProcess());
                    this.activity.processDiaolog.setMessage("正在上传图片" + (count - item2.getLeftcount()) + "/" + count);
                    OLog.logDebugWithTag("test", "上传图片process=" + item2.getProcess());
                    return;
                }
                String str = "test";
                append = new StringBuilder().append("图片上传成功了").append(item2.getStatus()).append("&");
                append.append(item2.getTasksubId());
                OLog.logDebugWithTag(str, append.toString());
            }
        }
    }
}
