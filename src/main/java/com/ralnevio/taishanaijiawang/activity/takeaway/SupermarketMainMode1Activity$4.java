package com.ralnevio.taishanaijiawang.activity.takeaway;

import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

/**
 * Menu callback that handles nothing itself and always returns false for every item.
 */
class SupermarketMainMode1Activity$4 implements MenuItemClickCallBack {
  final SupermarketMainMode1Activity activity;

  SupermarketMainMode1Activity$4(SupermarketMainMode1Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(OMenuItem item, int position) {
    return false;
  }
}
