/*
 * Shows one destination on an AMap map and offers navigation to it. initData reads the destination
 * coordinates from the launching intent into lat, lng and point. init then places a single marker
 * there, and map_location turns on the compass, scale bar and my-location layer, centres the
 * camera on the point and closes the progress dialog opened in setRootView. The title bar's right
 * button sends the same coordinates to SimpleGPSNaviActivity once both the destination and the
 * shared Constant.Location fix are non-zero. The lifecycle overrides pass each Activity event on
 * to the MapView.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;

public class MapActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    @BindView(id = R.id.map)
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Destination latitude and longitude as read from the intent; both stay 0 when the extras are
     * absent, which the title bar click treats as no destination.
     */
    double lat, lng;
    private LatLng point;

    private PublicTitleBarBuilder mTitleBar;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_basemap);
        // The dialog stays up until map_location has finished configuring the map and cancels it.
        showProgressDialog();
    }

    private void getIntentData() {
        // Missing extras default to 0, so an intent without coordinates yields point (0, 0).
        lat = getIntent().getDoubleExtra("csl.map.lat", 0);
        lng = getIntent().getDoubleExtra("csl.map.lng", 0);

        point = new LatLng(Double.parseDouble(String.valueOf(lat)), Double.parseDouble(String.valueOf(lng)));       //纬度&经度
    }


    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map and marker are built only once; map_location then relies on mAMap having been
        // assigned here.
        if (mAMap == null) {
            //默认地图
            mAMap = mMapView.getMap();
            ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
            giflist.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.location_marker)));
            // The marker position comes from point, so getIntentData must have run before this.
            MarkerOptions options = new MarkerOptions().icons(giflist).position(point);

            mAMap.addMarker(options).showInfoWindow();
        }
    }

    /**
     * 初始化或改变AMap状态
     */
    private void map_location() {
        //设置指南针是否显示
        mAMap.getUiSettings().setCompassEnabled(true);
        //设置比例尺是否显示
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        //设置地图的缩放比例
        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(point, 14);
        // Zoom level 14 centred on the destination; moveCamera jumps there without animation.
        mAMap.moveCamera(camera);
        //设置定位显示
        mAMap.setMyLocationEnabled(true);
        // LOCATION_TYPE_LOCATE shows the device position once without following it afterwards.
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);


        mAMap.setOnMapLoadedListener(this);

        cancelProgressDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Order matters: init and map_location both need point, and map_location dereferences the
        // mAMap that init assigns.
        getIntentData();

        init();
        map_location();
    }


    @Override
    public void initWidget() {
        super.initWidget();

        mTitleBar = TitleBarUtils.createIconSelectTitleBar(this);

        mTitleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                // A destination of exactly (0, 0) counts as missing; an intent without extras
                // leaves both at 0, so only this toast is shown.
                if (lat == 0 && lng == 0) {
                    ViewInject.toast(getString(R.string.activity_map_toast_dest_not_ready));
                } else if (Constant.Location.lng == 0 && Constant.Location.lat == 0) {
                    ViewInject.toast(getString(R.string.activity_map_toast_my_location_not_ready));
                } else {
                    Intent intent = new Intent(MapActivity.this, SimpleGPSNaviActivity.class);
                    // The coordinates go out as strings under the same keys this screen reads as
                    // doubles.
                    intent.putExtra("csl.map.lat", String.valueOf(lat));
                    intent.putExtra("csl.map.lng", String.valueOf(lng));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 地图加载完毕回调
     */
    @Override
    public void onMapLoaded() {
    }
}
