package com.ralnevio.taishanaijiawang.activity.find;

import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;

/**
 * Opens the details of the tapped product; the position must be an index into prodBeanList.
 */
class FindShopMenuFragment$1 implements OnItemClickListener {
  final FindShopMenuFragment fragment;

  FindShopMenuFragment$1(FindShopMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(int position) {
    ProductDetailsActivity.laucnher(fragment.mContext, fragment.prodBeanList.get(position).id);
  }
}
