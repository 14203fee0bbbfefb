/*
 * Opens the product linked to a thread: shop type 1 goes to TakeawayProdDetailsActivity with shop
 * and product ids, any other type to ProductDetailsActivity with the product id only.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeawayProdDetailsActivity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;

class ForumDetailActivity$7
  implements View.OnClickListener
{
  final ForumDetailActivity activity;
  final ForumDetailEntity entity;

  ForumDetailActivity$7(ForumDetailActivity activity, ForumDetailEntity entity)
  {
    this.activity = activity;
    this.entity = entity;
  }

  @Override
  public void onClick(View view)
  {
    // Every type other than 1, including 0, takes ProductDetailsActivity below.
    if (this.entity.getShop_type() == 1)
    {
      TakeawayProdDetailsActivity.launcher(this.activity.mContext, this.entity.getShop_id(), this.entity.getProd_id());
      return;
    }
    ProductDetailsActivity.laucnher(this.activity.mContext, this.entity.getProd_id());
  }
}
