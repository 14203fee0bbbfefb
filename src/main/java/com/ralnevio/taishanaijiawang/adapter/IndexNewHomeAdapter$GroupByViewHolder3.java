/*
 * Row holder for the paged group-buy section. The "more" link opens GroupBuyingActivity through
 * IntentUtils with flag 0, and a ViewPager shows the home result's group product list through
 * HomeGroupPurchaseAdapter3. Unlike the grid variant, this holder sets no item listener, so taps
 * on products are left to the page adapter. The product list is read from adapter.homeResult once,
 * when the holder is built.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.taishanaijiawang.data.AppHomeTemplatesEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

/**
 * 团购view（模板3）：团购商品以可左右滑动的页显示，每页的点击由页适配器处理。
 */
class IndexNewHomeAdapter$GroupByViewHolder3 extends RecyclerView.ViewHolder {
    final IndexNewHomeAdapter adapter;
    private ViewPager viewPager;
    private View moreView;
    HomeGroupPurchaseAdapter3 groupBuyAdapter;

    public IndexNewHomeAdapter$GroupByViewHolder3(final IndexNewHomeAdapter adapter, Context context,
                                                  AppHomeTemplatesEntity entity, View view) {
        super(view);
        this.adapter = adapter;
        moreView = view.findViewById(R.id.more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the outer adapter's context, reached through the final constructor
                // parameter, rather than from the context argument.
                IntentUtils.startActivityWithFlag(adapter.context, GroupBuyingActivity.class, 0);
            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.group_viewpager);
        groupBuyAdapter = new HomeGroupPurchaseAdapter3(context, adapter.homeResult.getmGroupProductList());
        viewPager.setAdapter(groupBuyAdapter);
    }
}
