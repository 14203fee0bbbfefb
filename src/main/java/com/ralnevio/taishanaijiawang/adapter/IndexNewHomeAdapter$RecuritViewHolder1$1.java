/*
 * Click listener for the "more" button of the first recruitment layout: it opens the recruitment
 * list using the context of the adapter that the holder refers to.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.recruit.RecruitListActivity;

class IndexNewHomeAdapter$RecuritViewHolder1$1
  implements View.OnClickListener
{
  final IndexNewHomeAdapter$RecuritViewHolder1 holder;
  final IndexNewHomeAdapter adapter;
  
  IndexNewHomeAdapter$RecuritViewHolder1$1(IndexNewHomeAdapter$RecuritViewHolder1 holder, IndexNewHomeAdapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    // The context is read through the holder's adapter field, not this listener's own adapter
    // field.
    RecruitListActivity.launcher(this.holder.adapter.context);
  }
}
