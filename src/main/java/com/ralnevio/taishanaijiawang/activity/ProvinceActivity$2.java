package com.ralnevio.taishanaijiawang.activity;

class ProvinceActivity$2 implements Runnable {
    final ProvinceActivity activity;

    ProvinceActivity$2(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs off the main thread and adds to the same list the adapter shows; the adapter is
        // only notified afterwards, through the handler.
        this.activity.mProviceList.addAll(this.activity.mApplication.loadProviceList());
        /**
         * 将配置文件存储在平台持久化对象池
         * */
        this.activity.mPlateformPreference.putObject(this.activity.mProviceList,
                "APP_PLATEFORM_CITY_LOCAL_KEY");
        // The UI refresh has to go through the handler because this runs on a background thread.
        this.activity.mHandler.sendEmptyMessage(ProvinceActivity.UPDATE_ADAPTER);
    }
}
