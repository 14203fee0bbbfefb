/*
 * Click listener for the "more" button of the third recruitment layout: it opens the recruitment
 * list using the context of the holder's outerAdapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.recruit.RecruitListActivity;

class IndexNewHomeAdapter$RecuritViewHolder3$1
  implements View.OnClickListener
{
  final IndexNewHomeAdapter$RecuritViewHolder3 holder;
  final IndexNewHomeAdapter adapter;
  
  IndexNewHomeAdapter$RecuritViewHolder3$1(IndexNewHomeAdapter$RecuritViewHolder3 holder, IndexNewHomeAdapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The context comes through the holder's outerAdapter, not this listener's adapter field.
    RecruitListActivity.launcher(this.holder.outerAdapter.context);
  }
}
