package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;

/**
 * Shared click handler for the two popups. Every button closes the popup; the pick and take
 * buttons first start their action.
 */
class ForumPublishPostActivity$7 implements View.OnClickListener {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$7(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131625339:
                this.activity.dismissPopupWindow();
                return;
            case R.id.btn_pick_photo:
                this.activity.selectPhoto();
                this.activity.dismissPopupWindow();
                return;
            case R.id.btn_take_photo:
                this.activity.camera();
                this.activity.dismissPopupWindow();
                return;
            case 2131625343:
                this.activity.dismissPopupWindow();
                return;
            case 2131625344:
                this.activity.dismissPopupWindow();
                return;
            case R.id.tv_clear:
                this.activity.dismissPopupWindow();
                return;
            default:
                this.activity.dismissPopupWindow();
                return;
        }
    }
}
