/*
 * Opens the location picker for a result, starting at a given position. The picking and returning
 * are inherited from GLocationMapActivity.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 地图选点：从给定位置开始选一个地点，结果返回给调用页面。
 * 选点与返回（LOACTION_CODE，DATA_SEL_LAT/LNG/ADDRESS）由 GLocationMapActivity 完成。
 */
public class GLocationBBGMapActivity extends GLocationMapActivity {

    /** 打开地图选点，lat/lng 为初始位置，结果经 onActivityResult(requestCode) 返回 */
    public static void launcher(Activity activity, String lat, String lng, int requestCode) {
        // The coordinates are put as strings, not doubles, under the csl.map.lat and csl.map.lng
        // keys.
        Intent intent = new Intent(activity, GLocationBBGMapActivity.class);
        intent.putExtra("csl.map.lat", lat);
        intent.putExtra("csl.map.lng", lng);
        activity.startActivityForResult(intent, requestCode);
    }
}
