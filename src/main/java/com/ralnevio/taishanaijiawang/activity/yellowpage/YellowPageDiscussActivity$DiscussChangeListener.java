package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ralnevio.taishanaijiawang.R;

/**
 * Switches the send button between its gray and red states and keeps activity.isInput in step with
 * the text.
 */
class YellowPageDiscussActivity$DiscussChangeListener implements TextWatcher {
    private CharSequence lastText;
    final YellowPageDiscussActivity activity;

    YellowPageDiscussActivity$DiscussChangeListener(YellowPageDiscussActivity discussActivity) {
        activity = discussActivity;
    }

    @SuppressLint({"NewApi"})
    public void afterTextChanged(Editable editable) {
        // lastText is set in onTextChanged, which runs before afterTextChanged, so it holds the
        // current text.
        if (lastText.length() == 0) {
            activity.isInput = false;
            // View.setBackground exists only from API 16, so older releases use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.discussCommitTv.setBackground(activity.getResources().getDrawable(R.mipmap.send_comment_gray));
            } else {
                activity.discussCommitTv.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.send_comment_gray));
            }
        } else if (!activity.isInput) {
            activity.isInput = true;
            if (Build.VERSION.SDK_INT >= 16) {
                activity.discussCommitTv.setBackground(activity.getResources().getDrawable(R.mipmap.send_comment_red));
            } else {
                activity.discussCommitTv.setBackgroundDrawable(activity.getResources().getDrawable(R.mipmap.send_comment_red));
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        lastText = charSequence;
    }
}
