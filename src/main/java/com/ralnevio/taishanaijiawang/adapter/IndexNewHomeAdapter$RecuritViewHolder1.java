/*
 * Home row showing recruitment jobs as a grid. The constructor does all the work: it wires the
 * "more" button to the job list screen, takes the job list from the adapter's homeResult, builds a
 * grid adapter with a square image size worked out from the screen width, and makes each grid tap
 * open the job's detail screen.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.recruit.HomeRecruitGridAdapter;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;

import java.util.List;

class IndexNewHomeAdapter$RecuritViewHolder1
  extends RecyclerView.ViewHolder
{
  final IndexNewHomeAdapter adapter;
  /**
   * Left package-private so the item click listener can look up the tapped RecruitBean.
   */
  HomeRecruitGridAdapter gridAdapter;
  private GridView gridView;
  private List<RecruitBean> jobList;
  private View moreButton;
  
  public IndexNewHomeAdapter$RecuritViewHolder1(IndexNewHomeAdapter adapter, Context context, View view)
  {
    super(view);
    this.adapter = adapter;
    this.moreButton = view.findViewById(R.id.more_button);
    this.moreButton.setOnClickListener(new IndexNewHomeAdapter$RecuritViewHolder1$1(this, adapter));
    // The list is read once here, when the holder is built.
    this.jobList = adapter.homeResult.getmJobList();
    this.gridView = ((GridView)view.findViewById(R.id.recurit1_grid_view));
    // Each cell is half the screen width after 25dp is removed. Example: 1080px wide and 25dp
    // converting to 75px gives (1080 - 75) / 2 = 502, with integer division dropping the half
    // pixel.
    int i = (DensityUtils.getDisplayMetrics(adapter.context).widthPixels - DensityUtils.dip2px(adapter.context, 25.0F)) / 2;
    // Width and height are both i, so the images are square.
    BitmapParam param = new BitmapParam(i, i);
    this.gridAdapter = new HomeRecruitGridAdapter(adapter.context, this.jobList, param);
    this.gridView.setAdapter(this.gridAdapter);
    this.gridView.setOnItemClickListener(new IndexNewHomeAdapter$RecuritViewHolder1$2(this, adapter));
  }
}
