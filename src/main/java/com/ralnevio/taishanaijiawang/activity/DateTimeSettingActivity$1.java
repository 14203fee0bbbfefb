package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

class DateTimeSettingActivity$1
        implements PublicTitleBarBuilder.OnRightClickListener {
    final DateTimeSettingActivity activity;

    DateTimeSettingActivity$1(DateTimeSettingActivity datetimesettingactivity) {
        activity = datetimesettingactivity;
    }

    @Override
    public void onClick(View view, Object aobj[]) {
        boolean isStateIllegal = false;
        // Only request code 101 validates the date through DateUtils. Other callers receive the
        // text unchecked.
        if (activity.requestCode == 101) {
            String s = activity.birthdayTv.getText().toString().trim();
            isStateIllegal = DateUtils
                    .isDateIllegal(activity.mContext, s);
        }

        if (!isStateIllegal) {
            Intent intent = new Intent(
                    activity.mActivity, MineSelfSettingActivity.class);
            intent.putExtra("birthday", activity.birthdayTv.getText().toString()
                    .trim());

            // Result code 841 is what the caller expects. The Intent's target class does not
            // matter to setResult.
            activity.mActivity.setResult(841, intent);

            activity.mActivity.finish();
        }
    }


}
