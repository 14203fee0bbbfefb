package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class AddressManagerActivity$2
implements PublicTitleBarBuilder.OnLeftClickListener {
    final AddressManagerActivity activity;

    AddressManagerActivity$2(AddressManagerActivity addressManagerActivity) {
        this.activity = addressManagerActivity;
    }

    @Override
    public void onLeftClick(View view, Object ... args) {
        // The default address is returned only once one is known. The page closes either way.
        if (this.activity.isSetDefault) {
            this.activity.setResults(this.activity.mDefaultAddress);
        }
        this.activity.onBackPressed();
    }
}
