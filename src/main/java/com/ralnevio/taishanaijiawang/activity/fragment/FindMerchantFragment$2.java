package com.ralnevio.taishanaijiawang.activity.fragment;

import android.view.View;

class FindMerchantFragment$2
  implements View.OnClickListener
{
  final FindMerchantFragment fragment;

  FindMerchantFragment$2(FindMerchantFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.mAutoRefreshLayout.scrollToPosition(0);
    // Reset together with the jump to the top, so the running total again matches the list
    // position.
    this.fragment.scrollHeight = 0;
    this.fragment.mMoveToTop.setVisibility(8);
  }
}
