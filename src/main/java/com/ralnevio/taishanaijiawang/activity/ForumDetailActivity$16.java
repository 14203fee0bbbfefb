/*
 * Submits the user's vote: each click gathers the ids of the checked choices from the entity, and
 * a request goes out only when at least one is checked and the user is logged in.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ForumDetailActivity$16
  implements View.OnClickListener
{
  final ForumDetailActivity activity;
  final ForumDetailEntity entity;

  ForumDetailActivity$16(ForumDetailActivity activity, ForumDetailEntity entity)
  {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onClick(View view)
  {
    List choices = this.entity.getVote_choices();
    // A fresh list on every click, so ids from an earlier tap never carry over; a null choice list
    // leaves it empty.
    this.activity.curVoteIds = new ArrayList();
    if (choices != null)
    {
      Iterator iterator = choices.iterator();
      while (iterator.hasNext())
      {
        ForumVoteChoicesEntity choice = (ForumVoteChoicesEntity)iterator.next();
        if (choice.ischeck()) {
          this.activity.curVoteIds.add(choice.getId());
        }
      }
    }
    // The empty check runs before the login check, so nothing checked gives the toast even when
    // logged out.
    if (this.activity.curVoteIds.isEmpty()) {
      ViewInject.toast("请选择投票项");
      return;
    }
    if (!this.activity.isLogined()) {
      return;
    }
    this.activity.showProgressDialog();
    // Sent with the forum id, the login bean's id and the checked ids in choice order.
    ForumRequestHelper.bbsFourmVoteChoice(this.activity, this.activity.forumId, this.activity.mLoginBean.id, this.activity.curVoteIds);
  }
}
