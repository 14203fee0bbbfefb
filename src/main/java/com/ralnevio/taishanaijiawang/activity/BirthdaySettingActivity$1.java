package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class BirthdaySettingActivity$1
implements PublicTitleBarBuilder.OnLeftClickListener {
    final BirthdaySettingActivity activity;

    BirthdaySettingActivity$1(BirthdaySettingActivity birthdaySettingActivity) {
        this.activity = birthdaySettingActivity;
    }

    @Override
    public void onLeftClick(View view, Object ... args) {
        // Same as the back-key path: key "birthday" and result code 841 (BIRTHDAY_CODE). A future
        // date keeps the page open.
        if (this.activity.compareTime()) {
            Intent intent = new Intent(this.activity.mActivity, MineSelfSettingActivity.class);
            intent.putExtra("birthday", this.activity.birthdayTv.getText().toString().trim());
            this.activity.mActivity.setResult(841, intent);
            this.activity.mActivity.finish();
            System.gc();
        }
    }
}
