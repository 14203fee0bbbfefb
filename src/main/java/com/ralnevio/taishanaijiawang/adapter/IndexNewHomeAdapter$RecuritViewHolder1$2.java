/*
 * Item listener for the recruitment grid in the first recruitment layout: it reads the tapped job
 * from the holder's grid adapter and opens the detail screen for that job's id.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.activity.recruit.RecruitdetailActivity;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;

class IndexNewHomeAdapter$RecuritViewHolder1$2
  implements AdapterView.OnItemClickListener
{
  final IndexNewHomeAdapter$RecuritViewHolder1 holder;
  final IndexNewHomeAdapter adapter;
  
  IndexNewHomeAdapter$RecuritViewHolder1$2(IndexNewHomeAdapter$RecuritViewHolder1 holder, IndexNewHomeAdapter adapter)
  {
    this.holder = holder;
    this.adapter = adapter;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position is taken as an index into the grid adapter; the item must be a RecruitBean or
    // the cast throws.
    RecruitBean item = (RecruitBean)this.holder.gridAdapter.getItem(position);
    RecruitdetailActivity.launcher(this.holder.adapter.context, item.getId());
  }
}
