package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;

class AddressManagerActivity$3
implements DialogCallBack {
    final AddressManagerActivity activity;
    final int addressId;

    AddressManagerActivity$3(AddressManagerActivity addressManagerActivity, int addressId) {
        this.activity = addressManagerActivity;
        this.addressId = addressId;
    }

    @Override
    public void onConfirm() {
        // The delete request takes an array of ids. Here it always holds the single id given to
        // the dialog.
        int[] addressIds = new int[]{this.addressId};
        MineRemoteRequestHelper.deleteAddressByRemote(this.activity, this.activity.mLoginBean.id, addressIds);
    }
}
