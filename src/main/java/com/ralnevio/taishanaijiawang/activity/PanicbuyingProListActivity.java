package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * 抢购商品列表。
 */
public class PanicbuyingProListActivity extends BaseActivity {

    ImageView iv_back;
    TextView qiangGouRule;
    AutoRefreshLayout mAutoRefreshLayout;
    LoadDataView loadDataView;
    RelativeLayout titleBarLayout;
    ImageView mRightExpanedIv;
    FrameLayout topBarCopyContainer;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_panicbuying_pro_list);
        ButterKnife.bind(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v == iv_back) {
            finish();
        }
    }
}
