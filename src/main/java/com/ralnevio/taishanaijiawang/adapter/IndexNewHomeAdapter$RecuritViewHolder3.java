/*
 * Builds the home-list row that shows recruitment jobs in a horizontal strip. The constructor
 * wires a "more" click and an item click through two companion listener classes. It hands the
 * adapter's homeResult job list to a HomeRecruitHListAdapter and sizes both the job images and the
 * strip from the screen width, so the row is fully set up once constructed.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.recruit.HomeRecruitHListAdapter;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;
import com.ralnevio.taishanaijiawang.view.HorizontalListView;

import java.util.List;

class IndexNewHomeAdapter$RecuritViewHolder3 extends RecyclerView.ViewHolder {
    private List<RecruitBean> jobList;
    private HorizontalListView listView;
    HomeRecruitHListAdapter recruitAdapter;
    private View clickView;
    final IndexNewHomeAdapter outerAdapter;

    public IndexNewHomeAdapter$RecuritViewHolder3(final IndexNewHomeAdapter adapter, Context context, View view) {
        super(view);
        outerAdapter = adapter;
        clickView = view.findViewById(R.id.com_more_layout);
        clickView.setOnClickListener(new IndexNewHomeAdapter$RecuritViewHolder3$1(this, adapter));
        jobList = adapter.homeResult.getmJobList();
        listView = ((HorizontalListView) view.findViewById(R.id.job_lists));
        // Image width scales at 150 px per 390 px of screen width, and the next line keeps a
        // 150:90 ratio for its height. A 1080 px screen gives 415 wide and 249 high, and the strip
        // becomes 249 plus dipToPx(90), e.g. 249 + 270 on a 3x screen.
        int j = (int) (150.0F * DensityUtils.getDisplayMetrics(adapter.context).widthPixels / 390.0F);
        int i = (int) (j * 90.0F / 150.0F);
        listView.getLayoutParams().height = (DensityUtils.dipToPx(adapter.context, 90.0F) + i);
        BitmapParam bitmapParam = new BitmapParam(j, i);
        recruitAdapter = new HomeRecruitHListAdapter(adapter.context, jobList, bitmapParam);
        listView.setAdapter(recruitAdapter);
        listView.setOnItemClickListener(new IndexNewHomeAdapter$RecuritViewHolder3$2(this, adapter));
    }
}
