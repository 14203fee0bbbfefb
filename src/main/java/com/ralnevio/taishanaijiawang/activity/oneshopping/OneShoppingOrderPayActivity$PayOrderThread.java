package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;

/**
 * 使用余额提交订单的异步任务
 */
class OneShoppingOrderPayActivity$PayOrderThread extends AsyncTask {
    final OneShoppingOrderPayActivity activity;

    OneShoppingOrderPayActivity$PayOrderThread(OneShoppingOrderPayActivity activity) {
        this.activity = activity;
    }

    protected Void requestPayOrder(Void... params) {
        // Runs on the background thread. The whole cart list is sent with payment type "balance",
        // and only when a user id exists.
        LoginBean loginBean = (LoginBean) activity.mUserPreference.getObject("APP_USER_KEY");
        if (loginBean != null && !TextUtils.isEmpty(loginBean.id)) {
            OneShoppingRequestHelper.getOneYuaOrder(activity, loginBean.id, activity.mShopMyCartList, "balance");
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog(activity.getString(2131165697));
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because widgetClick calls execute with a Void[].
        return requestPayOrder((Void[]) params);
    }
}
