package com.ralnevio.taishanaijiawang.activity.oneshopping;

import com.ralnevio.taishanaijiawang.callback.AddCartInPadListener;

class OneShoppingORecordInFragment$3 implements AddCartInPadListener {
    final OneShoppingORecordInFragment fragment;

    OneShoppingORecordInFragment$3(OneShoppingORecordInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddToCart(int position) {
        // The position is forwarded unchanged. The fragment skips the request when nobody is
        // logged in.
        fragment.addToCartThread(position);
    }
}
