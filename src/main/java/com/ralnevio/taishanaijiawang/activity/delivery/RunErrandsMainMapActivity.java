package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.amap.api.maps.MapView;
import com.ralnevio.taishanaijiawang.R;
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

    public void onClick(View v) {
        // 本页的各项操作由其所属部分实现
    }
}
