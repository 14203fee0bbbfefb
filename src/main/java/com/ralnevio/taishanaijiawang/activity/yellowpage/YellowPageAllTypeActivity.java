/*
 * Shows the yellow-page categories from the application's cached home result as a grid, with each
 * cell one third of the screen wide, and opens the specific-category screen for a tapped cell.
 * initWidget builds the list and adapter, and onDestroy clears icon bitmaps before the base
 * teardown.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.YellowPageCategoryItemAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class YellowPageAllTypeActivity extends BaseActivity {
    private GridView alltypeGv;
    List<AppYellowPageCategoryEntity> categoryTypeList;

    @Override
    public void initWidget() {
        TitleBarUtils.createSpecialTitleBar(this);
        alltypeGv = (GridView) findViewById(R.id.alltype_gv);
        HomeResultBean bean = mAppcation.getHomeResult();
        // Copying into a new list means the removal below leaves the cached home result's list
        // untouched.
        categoryTypeList = new ArrayList<AppYellowPageCategoryEntity>();
        // A missing bean or category list leaves the grid empty.
        if (null != bean && null != bean.getYellowPageCategoryList()) {
            categoryTypeList.addAll(bean.getYellowPageCategoryList());
        }
        // Only the first entry with id 0 is removed, and the break also stops the index from
        // skipping past the shifted element.
        for (int i = 0; i < categoryTypeList.size(); i++) {
            if (0 == categoryTypeList.get(i).getId()) {
                categoryTypeList.remove(i);
                break;
            }
        }
        YellowPageCategoryItemAdapter adapter = new YellowPageCategoryItemAdapter(alltypeGv, categoryTypeList);
        // For example, a 1080-pixel-wide screen gives 360-pixel cells.
        adapter.setLayoutSize(BaseApplication.screenWidth / 3, true);
        adapter.setIconSize(DensityUtils.dip2px(mContext, 50.0F));
        alltypeGv.setAdapter(adapter);
        alltypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list handed to the adapter, so the two must stay
                // in step.
                AppYellowPageCategoryEntity entity = categoryTypeList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("yellow_item_data", entity);
                IntentUtils.startActivityWithExtras(mContext, YellowPageSpecificActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (alltypeGv != null) {
            // Only child views currently attached to the grid are visited, not every category.
            for (int i = 0; i < alltypeGv.getChildCount(); i++) {
                // item布局中只有一个图片,若不符需要改写这里的方法
                ImageView iv = (ImageView) alltypeGv.getChildAt(i).findViewById(R.id.item_icon_iv);
                if (iv != null) {
                    iv.setTag(R.id.tag_is_recycled, true);
                    iv.setImageBitmap(null);
                }
            }
        }
        // The base teardown runs last, so the grid's children still exist while their icons are
        // cleared.
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_page_all_type);
    }
}
