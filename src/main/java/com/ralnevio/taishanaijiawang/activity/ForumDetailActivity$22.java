/*
 * Keeps the activity in step with two broadcasts: forbid changes update the stored forbid count
 * and, for the thread's author, the owner flag; finished upload tasks of the post type refresh the
 * upload task view.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.enums.TaskType;

class ForumDetailActivity$22 extends BroadcastReceiver
{
  final ForumDetailActivity activity;

  ForumDetailActivity$22(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (Constant.ForumConstant.ACTION_FORBID_CHANGE.equals(action))
    {
      Bundle extras = intent.getExtras();
      // Bundle.getInt gives 0 for an absent key, so a missing type id matches only a forumTypeId
      // of 0.
      int forbidCount = extras.getInt(Constant.ForumConstant.KEY_FORBID_COUNT);
      int typeId = extras.getInt(Constant.ForumConstant.KEY_TYPE_ID);
      String userId = extras.getString(Constant.ForumConstant.KEY_USER_ID);
      int forbidFlag = extras.getInt(Constant.ForumConstant.KEY_FORBID_FLAG);
      // Events for another type id are ignored; the count is stored on the entity before
      // setFordbindCount is called.
      if (this.activity.forumTypeId == typeId)
      {
        this.activity.forumDetail.setForbid_count(forbidCount);
        this.activity.setFordbindCount(forbidCount);
        // The owner flag changes only when the broadcast names this thread's author, compared as
        // decimal text.
        if ((userId != null) && (String.valueOf(this.activity.forumDetail.getUserid()).equals(userId)))
        {
          this.activity.forumDetail.setForbid_flag_owner(forbidFlag);
          this.activity.setUserForbid();
        }
      }
    }
    else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action))
    {
      UploadItem uploadItem = (UploadItem)intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
      // Only an item with status 2 whose type equals TaskType.BBS_POST's code triggers
      // initUploadTaskView with its user id.
      if ((uploadItem.getStatus() == 2) && (uploadItem.getType() == TaskType.BBS_POST.getCode()))
      {
        this.activity.initUploadTaskView(uploadItem.getUserId());
      }
    }
  }
}
