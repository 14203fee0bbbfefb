/*
 * Runs GPS turn-by-turn navigation to the destination given in intent extras, using the travel
 * mode from the "type" extra. onCreate sets the layout and title bar, reads the extras through
 * initData, starts the TTS controller, registers this activity and the TTS controller with
 * AMapNavi, and binds the navigation view last. When the view reports it has loaded,
 * onNaviViewLoaded requests a route for the mode, and onCalculateRouteSuccess starts navigation on
 * that route at once. Lifecycle callbacks are forwarded to the view, and onPause also stops
 * speech.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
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
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.utils.TTSController;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;

public class SimpleNaviActivity extends BaseActivity implements AMapNaviListener,
        AMapNaviViewListener {

    /**
     * Start point, taken from Constant.Location rather than from the intent.
     */
    private NaviLatLng mNaviStart;
    protected AMapNavi mAMapNavi;
    private NaviLatLng mNaviEnd;
    protected AMapNaviView mAMapNaviView;
    /**
     * One-element lists used only by the driving calculation.
     */
    private ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    /**
     * One of SimpleGPSNaviActivity's TYPE_ codes; any value other than the bike and foot codes
     * leads to driving in onNaviViewLoaded.
     */
    private int type;
    protected TTSController mTtsManager;
    /**
     * Empty because onCreate calls setContentView itself.
     */
    @Override
    public void setRootView() {

    }

    @Override
    public void initData() {
        super.initData();
        // Missing or non-numeric coordinates make Double.valueOf throw, and since onCreate calls
        // initData, the activity fails to start.
        String lat = getIntent().getStringExtra("csl.map.lat");
        String lng = getIntent().getStringExtra("csl.map.lng");
        // When no "type" extra is present, driving is used.
        type = getIntent().getIntExtra("type", SimpleGPSNaviActivity.TYPE_DRIVER);
        mNaviEnd = new NaviLatLng(Double.valueOf(lat), Double.valueOf(lng));
        mNaviStart = new NaviLatLng(Constant.Location.latitude, Constant.Location.longitude);
        // Each call appends, so the lists hold exactly one point only if initData runs once per
        // instance.
        mStartPoints.add(mNaviStart);
        mEndPoints.add(mNaviEnd);
    }

    /**
     * 驾车
     */
    private void calculateDriveRoute() {
        // The dialog stays up until a route callback closes it or the request is rejected below.
        showProgressDialog(getString(R.string.route_calculating));
        int driveMode = 0;
        // A throwing strategyConvert leaves driveMode at 0, and the route is still requested.
        try {
            driveMode = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A false return means no request was issued, so the dialog is closed and the failure
        // shown here.
        if (!mAMapNavi.calculateDriveRoute(mStartPoints, mEndPoints,
                null, driveMode)) {
            cancelProgressDialog();
            ViewInject.toast(getString(R.string.route_calculate_failed));
        }
    }

    private void calculateBikeRoute() {
        showProgressDialog(getString(R.string.route_calculating));
        // Riding and walking pass the single points instead of the lists.
        if (!mAMapNavi.calculateRideRoute(mNaviStart, mNaviEnd)) {
            cancelProgressDialog();
            ViewInject.toast(getString(R.string.route_calculate_failed));
        }
    }

    private void calculateFootRoute() {
        showProgressDialog(getString(R.string.route_calculating));
        if (!mAMapNavi.calculateWalkRoute(mNaviStart, mNaviEnd)) {
            cancelProgressDialog();
            ViewInject.toast(getString(R.string.route_calculate_failed));
        }
    }

    private void initmaps(Bundle savedInstanceState) {
        // View onCreate must come before the forwarded onResume, onPause and onDestroy; the
        // listener attached here is what lets onNaviViewLoaded start the route calculation.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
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

    /**
     * 导航视图加载完成后按出行方式计算路线
     */
    @Override
    public void onNaviViewLoaded() {
        // For example, type 1002 requests a riding route and 1001 a walking one, while 1003 or any
        // other code requests driving.
        if (type == SimpleGPSNaviActivity.TYPE_BIKE) {
            calculateBikeRoute();
        } else if (type == SimpleGPSNaviActivity.TYPE_FOOT) {
            calculateFootRoute();
        } else {
            calculateDriveRoute();
        }
    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onCalculateRouteSuccess() {
        cancelProgressDialog();
        // Navigation starts as soon as a route exists, in real GPS mode rather than emulated mode.
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        cancelProgressDialog();
        // Only the failure text is shown here; the error code is not included.
        ViewInject.toast(getString(R.string.route_calculate_failed));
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and initData must run before initmaps so the
        // points and type exist when the view's load callback requests the route.
        setContentView(R.layout.layout_simple_navi);
        TitleBarUtils.createTitleBarForHeading(this, getString(R.string.simple_navi_title));
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        initData();
        mTtsManager = TTSController.getInstance(getApplicationContext());// 初始化语音引擎
        mTtsManager.init();
        // mAMapNavi is obtained before initmaps attaches the view listener, because
        // onNaviViewLoaded calls methods that use it.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addAMapNaviListener(mTtsManager);
        initmaps(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops navigation and releases the view; unlike SimpleGPSNaviActivity, it calls neither
        // destroy on mAMapNavi nor destroy on the TTS controller.
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the view save its state, which it gets back through initmaps(savedInstanceState)
        // when the activity is recreated.
        mAMapNaviView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAMapNaviView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        // 停止语音
        mTtsManager.stopSpeaking();
    }


}
