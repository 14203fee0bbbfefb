/*
 * Popup menu click callback that gets the item and its position and returns a boolean.
 */
package com.ralnevio.taishanaijiawang.callback;

import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

/**
 * 弹出菜单项点击回调
 */
public interface MenuItemClickCallBack {
    boolean onMenuItemClick(OMenuItem item, int position);
}
