/*
 * Item listener for the third recruitment layout: it reads the tapped job from the holder's
 * recruitAdapter and opens the detail screen for that job's id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.recruit.RecruitdetailActivity;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;

class IndexNewHomeAdapter$RecuritViewHolder3$2
  implements AdapterView.OnItemClickListener
{
  final IndexNewHomeAdapter$RecuritViewHolder3 holder;
  final IndexNewHomeAdapter adapter;
  
  IndexNewHomeAdapter$RecuritViewHolder3$2(IndexNewHomeAdapter$RecuritViewHolder3 holder, IndexNewHomeAdapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes the holder's recruitAdapter; the item there must be a RecruitBean or
    // the cast throws.
    RecruitBean item = (RecruitBean)this.holder.recruitAdapter.getItem(position);
    RecruitdetailActivity.launcher(this.holder.outerAdapter.context, item.getId());
  }
}
