package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * 商家列表。
 */
public class FindShopListActivity extends BaseActivity {

    ImageView ivLeft;
    TextView tvCenterTitle;
    TextView screenTv;
    RelativeLayout titleBarLayout;
    LinearLayout headLayout;
    View recommendView;
    TextView recommendTv;
    RelativeLayout recommendLayout;
    View saleNumView;
    TextView saleNumTv;
    RelativeLayout saleNumLayout;
    View priceLevelView;
    TextView priceLevelTv;
    RelativeLayout priceLevelLayout;
    ImageView changeModeIv;
    LinearLayout changeModeLayout;
    AutoRefreshLayout mAutoRefreshLayout;
    LoadDataView mLoadDataView;
    DrawerLayout drawerLayout;
    RelativeLayout screenTypeWindowLayout;

    public static void launchActivity(Context context, int parentId, int typeId) {
        Intent intent = new Intent(context, FindShopListActivity.class);
        intent.putExtra("intent.parentId", parentId);
        intent.putExtra("TYPE_ID", typeId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_shop_list);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        if (v == ivLeft) {
            finish();
        }
    }
}
