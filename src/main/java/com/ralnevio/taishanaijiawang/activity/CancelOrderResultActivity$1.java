package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.helper.OrderRequestHelper;

/**
 * Confirm handler for the cancel dialog; holds the activity to read its entity.
 */
class CancelOrderResultActivity$1 implements DialogCallBack {
    final CancelOrderResultActivity activity;

    CancelOrderResultActivity$1(CancelOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Without an entity no progress dialog is shown and no request is made.
        if (activity.mCacnelEntity != null) {
            activity.showProgressDialog();
            OrderRequestHelper.cancelOrder(
                    activity,
                    activity.mCacnelEntity.getUserId(), activity.mCacnelEntity.getOrderId());
        }
    }
}
