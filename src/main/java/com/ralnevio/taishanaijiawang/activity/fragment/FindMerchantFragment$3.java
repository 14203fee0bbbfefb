package com.ralnevio.taishanaijiawang.activity.fragment;

import android.view.View;

import com.ralnevio.taishanaijiawang.activity.SearchActivity;

class FindMerchantFragment$3
  implements View.OnClickListener
{
  final FindMerchantFragment fragment;

  FindMerchantFragment$3(FindMerchantFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // Opens search; 1 is the mode argument passed to SearchActivity for this screen.
    SearchActivity.launchActivity(this.fragment.mContext, 1);
  }
}
