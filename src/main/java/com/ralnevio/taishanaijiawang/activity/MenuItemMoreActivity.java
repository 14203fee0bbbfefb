/*
 * Shows the application's shortcut entries in a grid and opens the one that is tapped. initData
 * takes the shortcut list from the home result held by the application object, and initWidget
 * hands it, together with the screen size, to MenuListAdapter. When isNetwork() returns true, a
 * tap records a per-shortcut click flag in mPlateformPreference, refreshes the grid, and then
 * either follows the entry's mapping or opens its URL in a web view, using the entry title for
 * sharing. onDestroy releases the icon bitmaps held by the grid's child views.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.adapter.MenuListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.List;

public class MenuItemMoreActivity extends BaseActivity {
	private GridView mMenuList;
	MenuListAdapter adapter;
	private HomeResultBean homeResultBean;
	List<AppShortcutEntity> mShortcuts;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_menu_list);
	}

	@Override
	public void initData() {
		super.initData();
		homeResultBean = mAppcation.getHomeResultBean();
		// The adapter shows this same list, so a grid position indexes straight into mShortcuts.
		mShortcuts = homeResultBean.getmShortcuts();

	}

	public void initTitleBar() {
		TitleBarUtils.createDefaultTitleBar(mActivity);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();

		mMenuList = (GridView) findViewById(R.id.menu_list);
		// Screen width and height in pixels are handed to the adapter.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		adapter = new MenuListAdapter(mContext, mShortcuts, width, height);
		mMenuList.setAdapter(adapter);
		mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isNetwork()) {
					AppShortcutEntity menuItem = mShortcuts.get(position);
					// For a shortcut with id 7 the key becomes APP_PLATEFORM_INFO_SHORT_CLICK_7
					// with value 1, and the refresh right after redraws the grid.
					mPlateformPreference.put(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", menuItem.getId()), 1);
					adapter.notifyDataSetChanged();
					// An empty or missing URL falls back to the mapping. The screen closes only
					// when jumpByShortcutMapping returns true.
					if (menuItem == null || menuItem.getUrl() == null || menuItem.getUrl().length() == 0) {
						if (MappingUtils.jumpByShortcutMapping(mContext, menuItem.getMapping())) {
							finish();
						}
					} else {
						String url = menuItem.getUrl();
						String shareTitle = menuItem.getTitle();
						MappingUtils.openWebViewWithShare(mContext, url, shareTitle);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMenuList != null) {
			// getChildCount covers only the child views the grid currently holds, not every
			// shortcut in the list.
			for (int j = 0; j < mMenuList.getChildCount(); j++) {
				ImageView itemImg = (ImageView) mMenuList.getChildAt(j).findViewById(
						R.id.app_win_large_list_item_icon);
				if (itemImg != null) {
					// Each icon is tagged with image_item_destroy before its bitmap is set to
					// null.
					itemImg.setTag(R.id.image_item_destroy, true);
					itemImg.setImageBitmap(null);
				}
			}
		}


	}
}
