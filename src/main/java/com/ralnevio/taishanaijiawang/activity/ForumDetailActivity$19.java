/*
 * Opens ForumSelfActivity for a tapped user in the join list, passing that user's id and nickname.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumJoinUserEntity;

class ForumDetailActivity$19
  implements AdapterView.OnItemClickListener
{
  final ForumDetailActivity activity;
  final ForumDetailEntity entity;

  ForumDetailActivity$19(ForumDetailActivity activity, ForumDetailEntity entity)
  {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The adapter position indexes getJoin_list directly, so the list on screen must hold the same
    // entries in the same order as this entity's join list.
    ForumJoinUserEntity joinUser = this.entity.getJoin_list().get(position);
    ForumSelfActivity.launcher(this.activity, joinUser.getUserid(), joinUser.getNickname());
  }
}
