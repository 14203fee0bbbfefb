package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.data.AddressBean;

class AddressManagerActivity$1
implements AdapterView.OnItemClickListener {
    final AddressManagerActivity activity;

    AddressManagerActivity$1(AddressManagerActivity addressManagerActivity) {
        this.activity = addressManagerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A tap returns the tapped address and closes the page only when the page was opened with
        // COME_IN_ORDER (1). Otherwise taps are ignored.
        switch (this.activity.mIntentComeIn) {
            default: {
                return;
            }
            case 1: 
        }
        AddressBean addressBean = this.activity.mAddressList.get(position);
        this.activity.setResults(addressBean);
        this.activity.onBackPressed();
    }
}
