/*
 * Shows the errand home map centred on the last known location with the number of nearby runners,
 * and starts the order flow. initWidget centres the map on the stored Constant.Location at once,
 * asks for a fresh fix that recentres it, and requests the index data. The response is kept on the
 * application object and in preferences for the ordering screen. Views are assigned by
 * ButterKnife.bind in setRootView.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.delivery.RunErrandsMainBean;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 跑腿首页地图。
 */
public class RunErrandsMainMapActivity extends BaseActivity {

    TextView callSendPeopleTv;
    TextView numSendHintTv;
    TextView locationTv;
    RelativeLayout locationInfoLayout;
    TextSwitcher textSwitcher;
    LinearLayout endUserMainView;
    MapView mMapView;
    ImageView mMapLocationIv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_main_map);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // MapView needs onCreate before getMap and its other lifecycle calls; passing null means
        // no saved map state is restored.
        mMapView.onCreate(null);
        showMyLocation();
        locate();
        DeliveryHelper.getTunErrandsIndex(this);
    }

    /** 定位一次, 定到后地图移到当前位置 */
    private void locate() {
        LBSUtils.requestLocation(this, new LBSUtils.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                // The location argument is not read; the map moves to whatever Constant.Location
                // holds when this callback runs.
                showMyLocation();
            }
        });
    }

    /** 地图移到当前位置 */
    private void showMyLocation() {
        locationTv.setText(Constant.Location.latitude + "," + Constant.Location.longitude);
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(Constant.Location.latitude, Constant.Location.longitude), 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs onResume, onPause and onDestroy forwarded from the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void dispatchNetResponse(String mod, int tag, String json, Object entity) {
        if (tag == 20498 && "500".equals(mod) && entity instanceof RunErrandsMainBean) {
            RunErrandsMainBean bean = (RunErrandsMainBean) entity;
            // 下单页(RunErrandsPutInfoActivity)从这里读取重量、加急、时段与计价
            mAppcation.setRunErrandsMain(bean);
            mPlateformPreference.putObject(bean, "APP_PLATEFORM_RUNER_INDEX_KEY");
            // A missing runner list counts as zero, so the text reads "附近有0位跑腿员".
            int runners = bean.getRunner() == null ? 0 : bean.getRunner().size();
            numSendHintTv.setText("附近有" + runners + "位跑腿员");
        }
    }

    public void onClick(View v) {
        if (v == callSendPeopleTv) {
            // 叫人帮送: 须先登录
            if (mUserPreference.getObject("APP_USER_KEY") == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, RunErrandsPutInfoActivity.class));
            }
        } else if (v == locationInfoLayout || v == mMapLocationIv) {
            // Tapping the location bar or the locate icon requests a new fix.
            locate();
        }
    }
}
