package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class LoginActivity$1 implements PublicTitleBarBuilder.OnRightClickListener {
    final LoginActivity activity;

    LoginActivity$1(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(View rightView, Object ... ext) {
        RegisterActivity.launcherForResult(this.activity, LoginActivity.REQUESTCODE_REGISTER);
    }
}
