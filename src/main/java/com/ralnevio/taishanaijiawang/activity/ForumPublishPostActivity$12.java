/*
 * Retry action of the post-failure dialog. It closes that dialog and opens a new progress dialog.
 * It then reloads the saved task for the failed item's task id, user and type from TaskInfoDB, and
 * hands it back to the upload service through goupload.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;

class ForumPublishPostActivity$12 implements DialogCallBack {
    final ForumPublishPostActivity activity;
    final UploadItem item;

    ForumPublishPostActivity$12(ForumPublishPostActivity activity, UploadItem uploadItem) {
        this.activity = activity;
        this.item = uploadItem;
    }

    @Override
    public void onCallBack() {
        // Without network nothing happens, and the failure dialog stays open.
        if (this.activity.isNetwork()) {
            this.activity.postdialog.dismiss();
            this.activity.showCustomProcessDialog();
            this.activity.processDiaolog.showResult();
            this.activity.goupload(TaskInfoDB.getInstance(this.activity).queryObjByTaskId(this.item.getTaskId(), this.item.getUserId(), this.item.getType()));
        }
    }
}
