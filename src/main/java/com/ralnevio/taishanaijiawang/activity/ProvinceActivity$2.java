package com.ralnevio.taishanaijiawang.activity;

class ProvinceActivity$2 implements Runnable {
    final ProvinceActivity activity;

    ProvinceActivity$2(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads off the main thread; the list the adapter shows is only changed on the main
        // thread, and the adapter is notified afterwards, through the handler.
        final java.util.Collection loaded = this.activity.mApplication.loadProviceList();
        this.activity.mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.mProviceList.addAll(loaded);
                /**
                 * 将配置文件存储在平台持久化对象池
                 * */
                activity.mPlateformPreference.putObject(activity.mProviceList,
                        "APP_PLATEFORM_CITY_LOCAL_KEY");
            }
        });
        // The UI refresh has to go through the handler because this runs on a background thread.
        this.activity.mHandler.sendEmptyMessage(ProvinceActivity.UPDATE_ADAPTER);
    }
}
