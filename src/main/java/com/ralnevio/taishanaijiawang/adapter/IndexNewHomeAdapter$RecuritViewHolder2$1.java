/*
 * Click listener for the "more" button of the second recruitment layout: it opens the recruitment
 * list with the context passed in by the holder's constructor.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.recruit.RecruitListActivity;

class IndexNewHomeAdapter$RecuritViewHolder2$1
  implements View.OnClickListener
{
  final IndexNewHomeAdapter$RecuritViewHolder2 holder;
  final IndexNewHomeAdapter adapter;
  final Context context;
  
  IndexNewHomeAdapter$RecuritViewHolder2$1(IndexNewHomeAdapter$RecuritViewHolder2 holder, IndexNewHomeAdapter adapter, Context context)
  {
    this.holder = holder;
    this.adapter = adapter;
    this.context = context;
  }
  
  @Override
  public void onClick(View view)
  {
    // Uses the context given at construction rather than the adapter's context.
    RecruitListActivity.launcher(this.context);
  }
}
