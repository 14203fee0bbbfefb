/*
 * Callback for the fragment's top menu. An item of type 1009 runs the fragment's collection toggle
 * on its current product details and returns true. Every other type returns false.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

class ProductOrdinaryFragment$3 implements MenuItemClickCallBack {
    final ProductOrdinaryFragment fragment;

   ProductOrdinaryFragment$3(ProductOrdinaryFragment productordinaryfragment) {
        fragment = productordinaryfragment;
    }

    @Override
    public boolean onMenuItemClick(OMenuItem oMenuItem, int i) {
        switch(oMenuItem.getType()) {
        case 1009: 
            fragment.collection(fragment.mFindProdShopDetailsEntity);
            return true;
        }
        return false;
    }
}
