/*
 * Timer callback that records the term id of each finished countdown in the activity and, if no
 * request is pending, schedules one result request a second later.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import com.ralnevio.taishanaijiawang.utils.MyCountTimer.CountTimerCallBack;

class TermTimerCallBack implements CountTimerCallBack {

    final OneShoppingEndActivity activity;

    TermTimerCallBack(OneShoppingEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagFinished(String tag) {
        // A tag must split on "_" into exactly two parts with the term id second; "a_b" yields b,
        // and other shapes are ignored.
        String[] arr = tag.split("_");
        if (arr != null && arr.length == 2) {
            activity.termIdList.add(arr[1]);
            if (activity.isSend) {
                activity.isSend = false;
                activity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.getEndListThread(arr[1]);
                    }
                }, 1000);
            }
        }
    }
}
