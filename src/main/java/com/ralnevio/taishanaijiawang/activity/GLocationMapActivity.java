/*
 * Lets the user pick a place on an AMap map and returns it to the caller as an address plus
 * latitude and longitude. The map opens at the stored location, and a marker image stays fixed
 * over the map view's center. Whenever the map finishes loading or the camera stops moving, the
 * coordinates under that center become point and a nearby POI search runs. Search results replace
 * the contents of itemList in place, which the list adapter shares. Tapping a row, or typing an
 * address in the dialog, finishes the activity with point and that text, while the selected tab
 * sets keyword, which every later search reuses.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.LocationPOIAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.EditDialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

public class GLocationMapActivity extends BaseActivity implements
        AMap.OnMapLoadedListener {

    /**
     * Sent as the result code (not RESULT_OK) by getAddressSuccess, so callers must compare
     * against 3010 to read the extras; the three keys below name the string extras it fills.
     */
    public static final int LOACTION_CODE = 3010;
    public static final String DATA_SEL_ADDRESS = "DATA_SEL_ADDRESS";
    public static final String DATA_SEL_LAT = "DATA_SEL_LAT";
    public static final String DATA_SEL_LNG = "DATA_SEL_LNG";
    /*
    * 搜索关键词
    * */
    String keyword = "";

    @BindView(id = R.id.dialog_map_view)
    private MapView mMapView;
    @BindView(id = R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(id = R.id.add_address_tv)
    private TextView addAddressTv;
    private PublicTitleBarBuilder mTitleBar;
    @BindView(id = R.id.selcity_list)
    private ListView selcity_list;

    AMap mAMap;
    private ImageView pimgView;
    private double lat;
    private double lng;
    LocationPOIAdapter adapter;
    List<PoiItem> itemList;
    /**
     * Screen position, relative to the map view, that the marker image sits over; set by
     * initPosition and turned into map coordinates through the projection.
     */
    Point centerPoint;
    /**
     * Shared coordinate: seeded from the stored location, replaced by each map-center lookup, and
     * sent back as the chosen position, so the result carries the last searched center rather than
     * a tapped POI's own position.
     */
    com.amap.api.maps.model.LatLng point;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_location_map_layout);
        // The progress dialog shown here is closed at the end of mapToLocation, once the camera
        // has been placed.
        showProgressDialog();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTitleBar = TitleBarUtils.createSecondaryTitleBar(this);
        initTabLayoutAndViewPager();
    }


    @Override
    public void initData() {
        super.initData();
        getIntentData();
        initMap();
    }

    private void getIntentData() {
        // Start coordinates come from the shared Constant.Location values; the String.valueOf and
        // parseDouble round trip gives back the same doubles.
        lat = Constant.Location.latitude;
        lng = Constant.Location.longitude;
        point = new com.amap.api.maps.model.LatLng(
                Double.parseDouble(String.valueOf(lat)),
                Double.parseDouble(String.valueOf(lng)));
    }

    private void initMap() {
        // The map and the camera listener are set up only on the first call; mapToLocation still
        // re-centers on every call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition position) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    // 取地图中心标记处的坐标重新搜索
                    point = mAMap.getProjection().fromScreenLocation(centerPoint);
                    getAddress(keyword, point.latitude, point.longitude);
                }
            });
        }
        mapToLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs each activity lifecycle call forwarded to it; this one and the
        // forwarding in onResume, onPause, onDestroy and onSaveInstanceState do that.
        mMapView.onCreate(savedInstanceState);
        // centerPoint must exist before any projection lookup in onMapLoaded or the camera
        // listener reads it.
        initPosition();
        // The marker is a plain ImageView centered inside the map view, not a map overlay, so it
        // stays still while the map moves beneath it.
        pimgView = new ImageView(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT); // 宽高
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        pimgView.setLayoutParams(p); // 设置布局
        pimgView.setImageResource(R.drawable.icon_marka);
        mMapView.addView(pimgView);
        // The adapter holds this same list object; getAddress refills it in place instead of
        // assigning a new list, which keeps the two in step.
        itemList = new ArrayList<PoiItem>();
        adapter = new LocationPOIAdapter(this, itemList);
        addAddressTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        addAddressTv.getPaint().setAntiAlias(true);
        addAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ODialog.showEditDialog(mContext, "请输入地址", null, null, null,
                        InputType.TYPE_CLASS_TEXT,new EditDialogCallBack() {
                            @Override
                            public void onInputConfirmed(String inputStr,
                                                         Dialog dialog) {
                                // Empty input only closes the dialog and leaves the activity open;
                                // non-empty text is returned as the address together with the
                                // current point.
                                if(!StringUtils.isEmpty(inputStr)){
                                    getAddressSuccess(inputStr);
                                }
                                dialog.dismiss();

                            }
                        });
            }
        });
        selcity_list.setAdapter(adapter);
        selcity_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The POI's title becomes the returned address, while the returned
                        // coordinates are still those of point.
                        PoiItem item = itemList.get(position);

                        String title =
                                item != null ? item.getTitle() : null;
                        getAddressSuccess(title);
                    }
                });

    }

    private void mapToLocation() {
        mAMap.getUiSettings().setCompassEnabled(true);// 设置显示指南针
        mAMap.getUiSettings().setScaleControlsEnabled(true);// 控制比例尺控件是否显示
        // Zoom level 20 places the camera close in on the start point.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(point, 20);
        mAMap.moveCamera(update);

        // 显示系统小蓝点
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // onMapLoaded runs the first search once the map is ready.
        mAMap.setOnMapLoadedListener(this);
        cancelProgressDialog();
    }

    private void initPosition() {
        // Height estimate is the screen height minus the status bar and a 50dp bar, halved.
        // Example at 1080x1920 with a 72px status bar and density 3: (1920-72-150)/2 = 849, so
        // centerPoint becomes (540, 424); the integer division truncates before the float casts.
        int mapViewWidth = DensityUtils.getDisplayMetrics(GLocationMapActivity.this).widthPixels;
        int mapViewHeigh = (DensityUtils.getDisplayMetrics(GLocationMapActivity.this).heightPixels - DensityUtils.getStatusBarHeight(GLocationMapActivity.this) - DensityUtils.dip2px(GLocationMapActivity.this, 50))
                / 2;
        centerPoint = new Point();
        centerPoint.x = (int) (float) (mapViewWidth / 2);
        // The estimated map height is halved once more to give a y position local to the map
        // view, which is what the projection expects.
        centerPoint.y = (int) (float) (mapViewHeigh / 2);

    }

    /**
     * 销毁
     */
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /*****************************POI 搜索*************************************************************/
    final void getAddress(String keyword, final double lat, final double lng) {
        // Empty type and city leave the search limited only by the keyword and the circular bound
        // set below; an empty keyword is what the first tab uses.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // A single page of at most 50 POIs; no further pages are requested.
        query.setPageSize(50);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int m) {
                int rCode = m;
                // Only a success code touches the list; on any other code the previous results
                // stay on screen.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    ArrayList<PoiItem> result = poiResult.getPois();
                    // Clearing and refilling the shared list, then notifying, makes the adapter
                    // that holds the same reference redraw with the new rows.
                    itemList.clear();
                    itemList.addAll(result);
                    adapter.notifyDataSetChanged();

                }
            }
        });
        // The search covers a 1000 m radius around the given coordinates; searchPOIAsyn returns at
        // once and results arrive later in onPoiSearched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
        poiSearch.searchPOIAsyn();
    }

    final void getAddressSuccess(String address) {
        Log.d("mm", address);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Coordinates go back as strings, so callers have to parse them.
        bundle.putString(DATA_SEL_LAT, String.valueOf(point.latitude));
        bundle.putString(DATA_SEL_LNG, String.valueOf(point.longitude));
        bundle.putString(DATA_SEL_ADDRESS, address);

        intent.putExtras(bundle);
        // finish right after setResult delivers the bundle to the caller.
        setResult(LOACTION_CODE, intent);
        finish();
    }

    @Override
    public void onMapLoaded() {
        // First search, run only after the map has loaded so the projection can convert
        // centerPoint.
        point = mAMap.getProjection().fromScreenLocation(centerPoint);
        getAddress(keyword, point.latitude, point.longitude);
    }

    private void initTabLayoutAndViewPager() {
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        final String[] tabTitles = {"全部", "写字楼", "小区", "学校"};
        new ArrayList<>();

        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
            mTabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                // Tab 0 clears the keyword; every other tab searches by its own title, e.g. tab 2
                // searches for "小区".
                if (index != 0) {
                    keyword = tabTitles[index];
                } else {
                    keyword = "";
                }
                // point is first set in initData, so this guard only matters if a tab is selected
                // before that runs.
                if (point != null) {
                    getAddress(keyword, point.latitude, point.longitude);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
}
