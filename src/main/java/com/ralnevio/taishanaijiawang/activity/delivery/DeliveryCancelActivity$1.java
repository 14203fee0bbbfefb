package com.ralnevio.taishanaijiawang.activity.delivery;

import android.os.Bundle;

import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryInfoAdapter;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

/**
 * Same click handling as the anonymous listener in initRecyclerView.
 */
class DeliveryCancelActivity$1 implements DeliveryInfoAdapter.OnDeliveryItemListener {
   final DeliveryCancelActivity activity;

   DeliveryCancelActivity$1(DeliveryCancelActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(int index) {
      DeliveryOrderItemEntity item = activity.mDeliveryOrderList.get(index);
      // order_type 2 opens the runner details screen; any other type opens DeliveryDetailsActivity
      // with orderid as "details_id" and the whole item as "bean_item".
      if(item.order_type == 2) {
         DeliveryRunnerOrderDetailsActivity.launcher(activity.mContext, item);
      } else {
         Bundle bundle = new Bundle();
         bundle.putString("details_id", item.orderid);
         bundle.putSerializable("bean_item", item);
         IntentUtils.startActivityWithExtras(activity.mContext, DeliveryDetailsActivity.class, bundle);
      }

   }
}
