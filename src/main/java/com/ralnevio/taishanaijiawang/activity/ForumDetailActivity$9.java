/*
 * Confirms deletion of an item: it shows the deleting progress dialog, then sends an admin or an
 * owner delete request only when the user is logged in.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;

class ForumDetailActivity$9
  implements DialogCallBack
{
  final ForumDetailActivity activity;
  final boolean isAdmin;
  final String itemId;

  ForumDetailActivity$9(ForumDetailActivity activity, boolean isAdmin, String itemId)
  {
    this.activity = activity;
    this.isAdmin = isAdmin;
    this.itemId = itemId;
  }

  @Override
  public void onConfirm()
  {
    this.activity.showProgressDialog(this.activity.getString(R.string.forum_deleting));
    if (this.activity.isLogined())
    {
      if (this.isAdmin) {
        // The two helpers take ids in different orders: the admin call gets item id then user id,
        // the owner call user id then item id.
        ForumRequestHelper.forumAdminDelete(this.activity, this.itemId, this.activity.mLoginBean.id, 2);
      } else {
        ForumRequestHelper.deleteMyForum(this.activity, this.activity.mLoginBean.id, this.itemId, 2);
      }
    }
  }
}
