/*
 * Handles taps on the activity's more menu by item type code and calls the matching activity
 * action; the return value reports whether the tap was handled here.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

class ForumDetailActivity$2
  implements MenuItemClickCallBack
{
  final ForumDetailActivity activity;

  ForumDetailActivity$2(ForumDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(OMenuItem item, int position)
  {
    switch (item.getType())
    {
    // Types 1002 and 1003 do nothing and return false; every other type, unknown ones included,
    // returns true.
    case 1002:
    case 1003:
      return false;
    case 1007:
      this.activity.goReport();
      break;
    case 1008:
      if (this.activity.forumDetail != null)
      {
        // Flips orderType between 0 and 1, sets both refresh flags and reloads comments from floor
        // 0; skipped while forumDetail is null.
        if (this.activity.orderType == 0) {
          this.activity.orderType = 1;
        } else {
          this.activity.orderType = 0;
        }
        this.activity.isrefresh = true;
        this.activity.isorderRefresh = true;
        this.activity.showProgressDialog();
        this.activity.getCommentListData(0, this.activity.owerType, this.activity.orderType);
      }
      break;
    case 1009:
      this.activity.collect();
      break;
    case 1010:
      // Set before toDeletedByMine, so that call already sees it.
      this.activity.ismydelte = true;
      this.activity.toDeletedByMine();
      break;
    default:
      break;
    }
    return true;
  }
}
