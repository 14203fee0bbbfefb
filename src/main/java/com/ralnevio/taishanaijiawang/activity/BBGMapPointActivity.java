/*
 * Turns two coordinate pairs, passed as string extras, into the point list that MapPointActivity
 * reads, then lets the parent build the map. The launching Intent is changed before
 * super.onCreate, so the parent reads the list as if the caller had sent it.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.taishanaijiawang.data.MapPoint;

import java.util.ArrayList;

/**
 * 地图：显示两点（extras KEY_LAT_1、KEY_LNG_1、KEY_LAT_2、KEY_LNG_2，字符串）。
 * 两点转成 MapPointActivity 读取的点列表（csl.map.lbs.point.arr），其余由它完成。
 */
public class BBGMapPointActivity extends MapPointActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // If the caller already sent a point list, that list is used as given and the KEY_* extras
        // are ignored.
        if (!intent.hasExtra("csl.map.lbs.point.arr")) {
            ArrayList<MapPoint> points = new ArrayList<MapPoint>();
            addPoint(points, intent.getStringExtra("KEY_LAT_1"), intent.getStringExtra("KEY_LNG_1"));
            addPoint(points, intent.getStringExtra("KEY_LAT_2"), intent.getStringExtra("KEY_LNG_2"));
            intent.putParcelableArrayListExtra("csl.map.lbs.point.arr", points);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds a point only when both strings are present and parse, so the list may end up with zero,
     * one or two points.
     */
    private static void addPoint(ArrayList<MapPoint> points, String lat, String lng) {
        if (lat == null || lng == null) {
            return;
        }
        try {
            MapPoint point = new MapPoint();
            point.lat = Double.parseDouble(lat);
            point.lng = Double.parseDouble(lng);
            points.add(point);
        } catch (NumberFormatException e) {
            // 坐标不是数字时不显示这一点
        }
    }
}
