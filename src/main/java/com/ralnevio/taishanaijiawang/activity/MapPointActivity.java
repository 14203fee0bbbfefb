/*
 * Shows a list of MapPoint entries as markers and offers navigation to the first point that does
 * not stand for the device. initData takes the list from the intent, and init draws it: type 0
 * entries get a two-frame location dot, and any other type gets a pin with a title and an address
 * snippet. initWidget wires the title bar and starts getLocationData. Once the LBS permission is
 * granted, that method asks LBSUtils for a fix, moves every type 0 entry to the fix, then clears
 * the map and redraws it through init. mAMap also serves init as its "already drawn" flag, and the
 * drawing code, the marker click handler and the navigation button all share mapPointList.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.MapPoint;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

public class MapPointActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    @BindView(id = R.id.map)
    private MapView mMapView;

    private AMap mAMap;

    private PublicTitleBarBuilder mTitleBar;

    /**
     * Read from the intent in initData; it may be null, in which case init draws no markers and
     * the navigation button reports no destination.
     */
    ArrayList<MapPoint> mapPointList;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_basemap);
    }

    private void getLocationData() {
        requestLBS(new BaseActivity.PermissCallback() {
            @Override
            public void onGranted() {
                //请求LBS
                showProgressDialog("正在定位...");
                // Both callbacks close the dialog shown just above, on success and on failure.
                LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {

                    @Override
                    public void onFailed() {
                        ViewInject.toast("定位失败");
                        cancelProgressDialog();
                    }

                    @Override
                    public void onLocated(AMapLocation location) {
                        cancelProgressDialog();
                        if(mapPointList != null) {
                            for (MapPoint mp : mapPointList) {
                                // Type 0 marks an entry that stands for the device itself; only
                                // those entries take the new fix, and the others keep their
                                // coordinates.
                                if (mp.type == 0) {
                                    mp.lng = location.getLongitude();
                                    mp.lat = location.getLatitude();
                                }
                            }
                        }

                        // init skips all work once mAMap is set, so the map is cleared and mAMap
                        // reset here to redraw the moved type 0 points.
                        if (mAMap != null) {
                            mAMap.clear();
                            mAMap = null;
                        }
                        init();
                    }
                });

            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 初始化AMap对象
     */
    final void init() {
        // Does work only while mAMap is null. The location callback resets it so the fix is drawn.
        if (mAMap == null) {
            //默认地图
            mAMap = mMapView.getMap();


            if(mapPointList != null) {

                    // One MarkerOptions per list entry, in list order, so marker i later lines up
                    // with mapPointList entry i.
                    ArrayList<MarkerOptions> optionsList = new ArrayList<MarkerOptions>();
                    for (int i = 0; i < mapPointList.size(); i++) {
                        LatLng point = new LatLng(mapPointList.get(i).lat,mapPointList.get(i).lng);
                        if(mapPointList.get(i).type == 0){
                            // 自定义系统定位蓝点
                            ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                            // Two frames in the icon list give the type 0 marker its animated dot;
                            // other types use a single static icon.
                            giflist.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                                    R.drawable.map_location_dot_1)));
                            giflist.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                                    R.drawable.map_location_dot_2)));
                            // 将自定义的 gif 图标加载进集合。
                            MarkerOptions options = new MarkerOptions().position(point).icons(giflist).title(mapPointList.get(i).title);
                            optionsList.add(options);
                        }else {
                            MarkerOptions options = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                                    R.mipmap.location_marker))).title(mapPointList.get(i).title).snippet(mapPointList.get(i).address);
                            optionsList.add(options);
                        }
                    }
                // Passing true asks AMap to move the camera so the added markers come into view.
                final List<Marker> markers = mAMap.addMarkers(optionsList, true);
                // The size check covers an empty list, where no info window is opened.
                if(markers.size() > 0){
                    markers.get(0).showInfoWindow();
                }

                mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Finds the clicked marker's index and copies the title of the entry at
                        // that same index, relying on the order kept from optionsList.
                        for (int i = 0; i< markers.size() ; i++){
                            if( markers.get(i).equals(marker)){
                                marker.setTitle(mapPointList.get(i).title);
                            }
                        }

                        // Returning false leaves AMap's default click handling in place, such as
                        // opening the info window.
                        return false;
                    }
                });



            }

        }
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
        // A missing extra leaves the list null, which every user of mapPointList checks for.
        mapPointList = getIntent().getParcelableArrayListExtra("csl.map.lbs.point.arr");
        init();

    }


    @Override
    public void initWidget() {
        super.initWidget();

        mTitleBar = TitleBarUtils.createIconSelectTitleBar(this);

        mTitleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onClick(View v, Object... args) {
                // The destination is the first entry whose type is not 0; with [type 0, type 1 at
                // (36.2, 117.1)] the second entry is chosen.
                MapPoint destination = null;
                if (mapPointList != null)
                    for (MapPoint mapPoint : mapPointList) {
                        if(mapPoint.type != 0){
                            destination = mapPoint;
                            break;
                        }
                    }
                double lat = 0, lng = 0;
                if (destination != null) {
                    lat = destination.lat;
                    lng = destination.lng;
                }
                // Having no non-device entry, or having one at exactly (0, 0), both count as no
                // destination.
                if (lat == 0 && lng == 0) {
                    ViewInject.toast(getString(R.string.activity_map_toast_dest_not_ready));
                } else if (Constant.Location.lng == 0 && Constant.Location.lat == 0) {
                    ViewInject.toast(getString(R.string.activity_map_toast_my_location_not_ready));
                } else {
                    Intent intent = new Intent(MapPointActivity.this, SimpleGPSNaviActivity.class);
                    // Coordinates are passed as strings under the same keys that MapActivity
                    // reads.
                    intent.putExtra("csl.map.lat", String.valueOf(lat));
                    intent.putExtra("csl.map.lng", String.valueOf(lng));
                    startActivity(intent);
                }
            }
        });

        // The location request's redraw replaces whatever init drew from initData, using the same
        // list with the type 0 entries moved.
        getLocationData();
    }

    /**
     * 地图加载完毕回调
     */
    @Override
    public void onMapLoaded() {
    }
}
