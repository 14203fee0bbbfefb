package com.ralnevio.taishanaijiawang.activity.delivery;

import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
import com.ralnevio.taishanaijiawang.listener.PublicItemClickListener;

class RunErrandsMyOrdersActivity$1 implements PublicItemClickListener {
    final RunErrandsMyOrdersActivity activity;

    RunErrandsMyOrdersActivity$1( RunErrandsMyOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPublicItemClick(int postion) {
        // postion is an adapter index, and the order is fetched through the adapter, not
        // orderList.
        RunnerOrderBean orderBean = this.activity.releaseAdapter.getOrder(postion);
        RunErrandsOrderDetailsActivity.launcher(this.activity.mContext, orderBean);
    }
}
