/*
 * Lets the user pick driving, riding or walking to a destination and previews a route for that
 * mode. When the user presses the header's right button and location permission is granted, it
 * hands the destination and mode to SimpleNaviActivity. initData parses the destination from
 * intent extras, takes the start from Constant.Location, binds the map view, and registers both
 * this activity and the TTS controller as AMapNavi listeners; initWidget then wires the header
 * buttons and the mode radio group. Each radio change sets type and starts a route calculation
 * whose result arrives later in onCalculateRouteSuccess or onCalculateRouteFailure, and both of
 * those close the progress dialog. The nested static listener classes reach the activity only
 * through the reference passed to their constructors and forward their events to it.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStaticInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.utils.TTSController;

import java.util.ArrayList;

public class SimpleGPSNaviActivity extends BaseActivity implements AMapNaviListener,
        AMapNaviViewListener {
    @BindView(id = R.id.route_header_left_btn)
    private View leftBtn;
    @BindView(id = R.id.route_header_right_btn)
    private View rightBtn;
    @BindView(id = R.id.title_rg)
    private RadioGroup mTitleRg;
    @BindView(id = R.id.route_navi_rb)
    private RadioButton mDriveRb;
    @BindView(id = R.id.navi_mapview)
    private AMapNaviView mMapView;
    @BindView(id = R.id.foot_navi_rb)
    private RadioButton mWalkRb;
    /**
     * Start of the route, copied from Constant.Location when initData runs and not updated
     * afterwards in this class.
     */
    private NaviLatLng mNaviStart;
    /**
     * Destination parsed from the intent extras; LocationPermissCallback reads it to pass the same
     * point on to SimpleNaviActivity.
     */
    NaviLatLng mNaviEnd;
    /**
     * One-element lists holding mNaviStart and mNaviEnd, filled in initView; only the driving
     * calculation takes lists, while riding and walking pass the points directly.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    /**
     * Mode codes kept in type and sent as the "type" extra; SimpleNaviActivity compares against
     * these same constants, so both screens always agree on their values.
     */
    public static final int TYPE_FOOT = 1001;
    public static final int TYPE_BIKE = 1002;
    public static final int TYPE_DRIVER = 1003;
    /**
     * Current mode, driving until the radio group reports a change; startGPSNavi forwards whatever
     * value it holds at that moment.
     */
    int type = TYPE_DRIVER;
    /**
     * Set in initView from AMapNavi.getInstance; every calculate method and onDestroy dereference
     * it, so initView must have run before any of them.
     */
    protected AMapNavi mAMapNavi;
    protected TTSController mTtsManager;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_car_guide);
    }

    @Override
    public void initData() {
        super.initData();
        // Both extras are required: a missing value makes Double.valueOf throw
        // NullPointerException and a non-numeric one NumberFormatException, and either aborts
        // initData.
        String lat = getIntent().getStringExtra("csl.map.lat");
        String lng = getIntent().getStringExtra("csl.map.lng");
        mNaviEnd = new NaviLatLng(Double.valueOf(lat), Double.valueOf(lng));
        mNaviStart = new NaviLatLng(Constant.Location.latitude, Constant.Location.longitude);
        // The map view gets no saved state here; initView follows so that the points and the
        // navigator exist before any route is requested.
        initmaps(null);
        initView();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        mTitleRg.setOnCheckedChangeListener(new TravelTypeCheckedListener(this));
        // If the button was not already checked, this fires TravelTypeCheckedListener, which
        // requests the initial driving route, so mAMapNavi must already be set by initView.
        mDriveRb.setChecked(true);
    }
    /**
     * 驾车
     */
    final void calculateDriveRoute() {
        // The progress dialog stays up until onCalculateRouteSuccess or onCalculateRouteFailure
        // closes it, or until the request is rejected below.
        showProgressDialog(getString(R.string.route_calculating));
        int driveMode = 0;
        // If strategyConvert throws, driveMode stays 0 and the route is still requested with that
        // value.
        try {
            driveMode = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A false return means the request was not started, so the dialog is closed and the
        // failure shown here rather than waiting for a route callback.
        if (!mAMapNavi.calculateDriveRoute(mStartPoints, mEndPoints,
                null, driveMode)) {
            cancelProgressDialog();
            ViewInject.toast(getString(R.string.route_calculate_failed));
        }
    }
    /**
     * Riding and walking take the single start and end points instead of the lists; failure
     * handling is the same as in calculateDriveRoute.
     */
    final void calculateBikeRoute() {
        showProgressDialog(getString(R.string.route_calculating));
        if (!mAMapNavi.calculateRideRoute( mNaviStart, mNaviEnd)) {
            cancelProgressDialog();
            ViewInject.toast(getString(R.string.route_calculate_failed));
        }
    }
  final void calculateFootRoute() {
        showProgressDialog(getString(R.string.route_calculating));
        if (!mAMapNavi.calculateWalkRoute( mNaviStart, mNaviEnd)) {
            cancelProgressDialog();
            ViewInject.toast(getString(R.string.route_calculate_failed));
        }
    }
    private void initTitleBar(){
        setTitle(getString(R.string.route_navi_title));
        // The left header button closes this screen and the right one goes on to startGPSNavi.
        leftBtn.setOnClickListener(new BackClickListener(this));
        rightBtn.setOnClickListener(new StartNaviClickListener(this));
    }
    private void initView(){
        // The TTS controller is also added as an AMapNavi listener in this method, so it receives
        // the same navigation events as this activity.
        mTtsManager = TTSController.getInstance(getApplicationContext());// 初始化语音引擎
        mTtsManager.init();
        mStartPoints.add(mNaviStart);

        mEndPoints.add(mNaviEnd);

        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addAMapNaviListener(mTtsManager);
    }
    private void initmaps(Bundle savedInstanceState){
        // The view must receive onCreate before onResume, onPause and onDestroy are forwarded to
        // it by the lifecycle methods below.
        mMapView.onCreate(savedInstanceState);
        mMapView.setAMapNaviViewListener(this);
    }
    /**
     * Navigation itself runs in SimpleNaviActivity; this only asks for location permission, and
     * LocationPermissCallback opens that screen if permission is granted.
     */
    final void startGPSNavi() {
        requestLBS(new LocationPermissCallback(this));

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

    }
    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    /**
     * Arrives after a calculate method issued its request; it closes the dialog and reports
     * success but does not start navigation.
     */
    @Override
    public void onCalculateRouteSuccess() {
        cancelProgressDialog();
        ViewInject.toast(getString(R.string.route_calculate_success));

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        cancelProgressDialog();
        // The numeric error code is put directly in front of the failure text, so code 3 shows as
        // "3" followed by the message.
        ViewInject.toast(errorCode+getString(R.string.route_calculate_failed));
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }
    @Override
    public void onInitNaviFailure() {

    }
    /**
     * 导航信息更新的回调
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }
    @Override
    public void onArriveDestination(NaviStaticInfo naviStaticInfo) {

    }

    @Override
    public void onArriveDestination(AMapNaviStaticInfo aMapNaviStaticInfo) {

    }

    @Override
    public void onArriveDestination() {

    }
    @Override
    public void onStartNavi(int i) {

    }

    /**
     * 停止导航之后会触发的回调
     */
    @Override
    public void onEndEmulatorNavi() {

    }
    @Override
    public void onNaviSetting() {
    }
    /**
     * 当用户点击导航界面“取消”（table标签页模式）或者“取消导航”（全览模式）或者“结束导航”（实时导航模式）或者按手机返回键时回调此方法，返回true，表示消费掉事件，false表示不消费。
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }
    /**
     * 若导航界面使用的系统默认返回键盘，点击返回时回调此方法
     */
    @Override
    public void onNaviCancel() {
    }

    @Override
    public void onNaviMapMode(int mode) {

    }

    /**
     * 点击下一个道路时回调
     */
    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }
    /**
     * 转弯view的点击回调
     */
    @Override
    public void onNaviTurnClick() {

    }

    /**
     * 隐藏转弯提示回调
     */
    @Override
    public void hideCross() {

    }

    /**
     * 显示转弯提示回调
     */
    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }
    /**
     * 隐藏车道信息
     */
    @Override
    public void hideLaneInfo() {

    }
    @Override
    public void onTrafficStatusUpdate() {

    }
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this activity is removed as a listener; the TTS controller added in initView is
        // left registered.
        mAMapNavi.removeAMapNaviListener(this);
        mMapView.onDestroy();
        mAMapNavi.stopNavi();
        // destroy is called on the instance returned by AMapNavi.getInstance, which is the same
        // call SimpleNaviActivity uses to get its navigator.
        mAMapNavi.destroy();
        mTtsManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // 停止语音
        mTtsManager.stopSpeaking();
    }

	static class TravelTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
		final  SimpleGPSNaviActivity  activity;
	
		TravelTypeCheckedListener( SimpleGPSNaviActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onCheckedChanged(RadioGroup radiogroup, int i) {
			// type is set before the route is computed, so it always names the mode of the latest
			// request; any other id, such as -1 when the selection is cleared, changes nothing.
			switch (i) {
			case R.id.route_navi_rb:
				activity.type = TYPE_DRIVER;
				activity.calculateDriveRoute();
				break;
			case R.id.bike_navi_rb: 
				activity.type = TYPE_BIKE;	
				activity.calculateBikeRoute();
				break;
			case R.id.foot_navi_rb: 
				activity.type = TYPE_FOOT;
				activity.calculateFootRoute();
				break;
			default:
				break;
			}
		}
	}

	static class BackClickListener implements View.OnClickListener {
		final  SimpleGPSNaviActivity  activity;
	
		BackClickListener( SimpleGPSNaviActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onClick(View view) {
			 activity.finish();
		}
	}

	static class StartNaviClickListener implements View.OnClickListener {
		final  SimpleGPSNaviActivity  activity;
	
		StartNaviClickListener( SimpleGPSNaviActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onClick(View view) {
			 activity.startGPSNavi();
		}
	}

	/**
	 * Receives the permission result from BaseActivity.requestLBS; on denial nothing happens and
	 * the user stays on this screen.
	 */
	static class LocationPermissCallback implements BaseActivity.PermissCallback {
		final  SimpleGPSNaviActivity  activity;
	
		LocationPermissCallback( SimpleGPSNaviActivity activity) {
			this.activity = activity;
		}
	
		@Override
		public void onGranted() {
	                // The destination is sent as strings because SimpleNaviActivity parses the
	                // same extras with Double.valueOf; the start point is not sent, since the next
	                // screen reads Constant.Location itself.
	                Intent intent= new   Intent( activity,   SimpleNaviActivity.class );
	                intent.addFlags( 131072);
	                intent.putExtra("csl.map.lat",   String.valueOf( activity.mNaviEnd.getLatitude()) );
	                intent.putExtra("csl.map.lng",   String.valueOf( activity.mNaviEnd.getLongitude()) );
	                // Carries one of the TYPE_ constants; SimpleNaviActivity falls back to driving
	                // when this extra is absent.
	                intent.putExtra("type",   activity.type );
	            activity.  startActivity( intent );
		}

		@Override
		public void onDenied() {
		 
		}
	}
}
