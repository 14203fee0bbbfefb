package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

/**
 * Item click handler. An Integer tag is read as a 1-based position, and that entry's detail page
 * opens in WebViewActivity.
 */
class SupermarketDynamicActivity$1 implements View.OnClickListener{
  final SupermarketDynamicActivity activity;
  
  SupermarketDynamicActivity$1(SupermarketDynamicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Views without an Integer tag are ignored, so only tagged item views open a detail page.
    if ((view.getTag() != null) && ((view.getTag() instanceof Integer)))
    {
      int position = ((Integer)view.getTag()).intValue();
      Bundle bundle = new Bundle();
      bundle.putString("uri_key", String.format(AppConfig.SHOP_DYNAMIC_DETAIL_URL, ((FindShopNewsDynamicBean)this.activity.newsDynamicList.get(position - 1)).getId()));
      bundle.putString("name", "商家详情");
      IntentUtils.startActivityWithExtras(this.activity.mContext, WebViewActivity.class, bundle);
    }
  }
}
