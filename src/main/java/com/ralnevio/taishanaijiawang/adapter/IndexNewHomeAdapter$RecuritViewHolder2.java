/*
 * Home row listing recruitment jobs in a nested vertical list. The constructor wires the "more"
 * button to the job list screen with the context it is given, takes the job list from the
 * adapter's homeResult once, and sets up the nested list with a linear layout manager, a 1dp
 * divider in home_recruit_divider_color and a RecruitListAdapter.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.recruit.RecruitListAdapter;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;
import com.ralnevio.taishanaijiawang.view.MyRecyclerView;
import com.ralnevio.taishanaijiawang.widget.recyleview.RecycleViewDivider;

import java.util.List;

class IndexNewHomeAdapter$RecuritViewHolder2
  extends RecyclerView.ViewHolder
{
  final IndexNewHomeAdapter adapter;
  private List<RecruitBean> jobList;
  RecruitListAdapter listAdapter;
  private MyRecyclerView recyclerView;
  private View moreButton;
  
  public IndexNewHomeAdapter$RecuritViewHolder2(IndexNewHomeAdapter adapter, Context context, View view)
  {
    super(view);
    this.adapter = adapter;
    this.moreButton = view.findViewById(R.id.more_button);
    this.moreButton.setOnClickListener(new IndexNewHomeAdapter$RecuritViewHolder2$1(this, adapter, context));
    // The job list is read once, when the holder is built.
    this.jobList = adapter.homeResult.getmJobList();
    this.recyclerView = ((MyRecyclerView)view.findViewById(R.id.recycler_view));
    this.listAdapter = new RecruitListAdapter(adapter.context, this.jobList);
    // Tells the nested list that adapter changes do not alter its own size.
    this.recyclerView.setHasFixedSize(true);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(adapter.context));
    // The divider height is 1dp converted to pixels, so it has the same physical thickness on
    // every screen density.
    this.recyclerView.addItemDecoration(new RecycleViewDivider(adapter.context, 0, DensityUtils.dip2px(adapter.context, 1.0F), adapter.context.getResources().getColor(R.color.home_recruit_divider_color)));
    this.recyclerView.setAdapter(this.listAdapter);
  }
}
