package com.ralnevio.taishanaijiawang.activity;

import android.os.Handler;
import android.os.Message;

class ProvinceActivity$1 extends Handler {
    final ProvinceActivity activity;

    ProvinceActivity$1(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 213 is UPDATE_ADAPTER; refreshes the list on the main thread after the data was
            // filled.
            case 213:
                this.activity.proviceAdapter.notifyDataSetChanged();
                break;
        }
    }
}
