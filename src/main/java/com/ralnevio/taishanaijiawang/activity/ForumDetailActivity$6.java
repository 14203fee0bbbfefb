/*
 * Opens the shop linked to a thread: shop type 0 goes to FindMerchantMainActivity with the raw
 * shop id, any other type to the takeaway shop page via IntentUtils.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

class ForumDetailActivity$6
  implements View.OnClickListener
{
  final ForumDetailActivity activity;
  final ForumDetailEntity entity;

  ForumDetailActivity$6(ForumDetailActivity activity, ForumDetailEntity entity)
  {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.entity.getShop_type() == 0)
    {
            FindMerchantMainActivity.launcher(this.activity.mContext, this.entity.getShop_id());
      return;
    }
    TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
    // Integer.parseInt throws NumberFormatException unless the shop id is plain decimal text, so
    // non-zero types need a numeric id.
    shopBean.id = Integer.parseInt(this.entity.getShop_id());
    shopBean.prod_count = this.entity.getProd_count();
    IntentUtils.openShopMain(this.activity.mContext, shopBean, shopBean.prod_count, 0);
  }
}
