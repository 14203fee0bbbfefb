/*
 * Declares a fragment with no behavior of its own: it ignores every network response, and
 * inflaterView returns null, so the fragment supplies no layout.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.base.BaseFragment;

/**
 * 商家
 */

public class MerchantFragment extends BaseFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected void dispatchNetResponse(String url, int requestID, String responseStatus, Object returnObj) {

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
