/*
 * Shows the full list of home-screen services in a two-column grid and opens one when it is
 * tapped. initData copies the service list from the application's cached home result and pads it
 * to a multiple of two. initWidget, which needs that list already built, sizes the grid images and
 * attaches the adapter and click handler. A tapped entry opens its URL in a web view when it has
 * one, otherwise it is routed by its mapping value; onDestroy then drops the images still shown in
 * the grid.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.adapter.HomeOSServiceAdapter2;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppServiceEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class OsServiceItemMoreActivity extends BaseActivity {
    @BindView(id = R.id.gv_menu)
    private GridView mMenuList;
    private HomeResultBean homeResultBean;
    List<AppServiceEntity> appServiceList;
    private HomeOSServiceAdapter2 adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_service_more);
    }

    // Pads the list with empty entries so the last grid row is full
    private void bcdata(List<AppServiceEntity> data, int collumn) {
        if (data != null && !data.isEmpty()) {
            // The remainder is the number of cells in the last row, e.g. 5 items in 2 columns
            // gives 1, so faq = 1 blank entry is added to make 6; a remainder of 0 adds nothing,
            // and a null or empty list is left untouched.
            int i = data.size() % collumn;
            if (i > 0) {
                int faq = collumn - i;
                for (int j = 0; j < faq; j++) {
                    data.add(new AppServiceEntity());
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        homeResultBean = mAppcation.getHomeResult();
        // A fresh list is filled so that padding it with blank entries leaves the cached home
        // result's own list unchanged.
        appServiceList = new ArrayList<AppServiceEntity>();
        if (homeResultBean.getmServiceList() != null) {
            appServiceList.addAll(homeResultBean.getmServiceList());
        }
        // The column count 2 matches the half-screen cell width computed in initWidget.
        bcdata(appServiceList, 2);
    }

    public void initTitleBar() {
        TitleBarUtils.initServiceMoreTitleBar(mActivity);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // Each cell is half of the screen width minus 0.7 dp converted to pixels, e.g. on a 1080
        // px screen where that offset is 2 px the width is (1080 - 2) / 2 = 539.
        int widthPixels = (int) (((float) DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 0.7f)) / 2.0f);
        // Height keeps a 320:132 ratio, so a width of 539 gives 539 * 132 / 320 = 222 after
        // truncation.
        int heightPixels = (int) (widthPixels * 132 / 320f);
        BitmapParam mBitmapParams = new BitmapParam(widthPixels,
                heightPixels);
        adapter = new HomeOSServiceAdapter2(this, appServiceList,mBitmapParams);

        mMenuList.setAdapter(adapter);
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The padding entries are non-null as well, so a tap on a blank cell goes through
                // the same handling as a real entry.
                AppServiceEntity appServiceEntity = appServiceList.get(i);
                if (appServiceEntity != null) {
                    // A non-empty URL takes precedence over the mapping; the entry's title is
                    // passed to the web view along with it.
                    if (!StringUtils.isNullOrEmpty(appServiceEntity.getUrl()))
                        MappingUtils.openWebViewWithShare(mContext, appServiceEntity.getUrl(),appServiceEntity.getTitle());
                    else
                        MappingUtils.jumpByAdvMapping(mContext, appServiceEntity.getMapping());
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMenuList != null) {
            // Only the grid's current children are visited, which are the cells laid out on screen
            // at this point.
            for (int i = 0; i < mMenuList.getChildCount(); i++) {
                View childView = mMenuList.getChildAt(i);
                ImageView categoryImage = (ImageView) childView.findViewById(R.id.itivtv_os_service);
                if (categoryImage != null) {
                    // Marks each image with image_tag set to true and then drops its bitmap, so
                    // the cells stop holding images after the screen is destroyed.
                    categoryImage.setTag(R.id.image_tag, true);
                    categoryImage.setImageBitmap(null);
                }
            }
        }
    }
}
