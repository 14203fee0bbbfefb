package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.callback.LookDuoBaoCallBack;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.view.dialog.LookDuoBaoDialog;

class OneShoppingORecordInFragment$2 implements LookDuoBaoCallBack {
    final OneShoppingORecordInFragment fragment;

    OneShoppingORecordInFragment$2(OneShoppingORecordInFragment fragment) {
        this.fragment = fragment;
    }

    // 夺宝记录中查看夺宝
    @Override
    public void onLookDuoBao(int position) {
        // position comes from the adapter and indexes mRecordList directly.
        OneShopMyAddRecordBean bean = (OneShopMyAddRecordBean) fragment.mRecordList.get(position);
        // The dialog uses the viewed user's id when another user's records are shown, else the
        // logged-in id. Without a login no dialog opens.
        if (OneShoppingORecordActivity.mWhereCode == 1 && (fragment.mLoginBean == null || !OneShoppingORecordActivity.mUseId.equals(fragment.mLoginBean.id))) {
            (new LookDuoBaoDialog(fragment.mContext, OneShoppingORecordActivity.mUseId, bean.prod_id, bean.term_id)).show();
        } else if (fragment.mLoginBean != null && !TextUtils.isEmpty(fragment.mLoginBean.id)) {
            (new LookDuoBaoDialog(fragment.mContext, fragment.mLoginBean.id, bean.prod_id, bean.term_id)).show();
        }

    }
}
