/*
 * Shows the first-level used-goods categories passed in through the USED_CATEGORY_TYPE extra, and
 * on a tap opens UsedSecondSortListActivity for a result, passing the tapped category and the
 * whole list. initData must run before initWidget, because the adapter is built over sortList. A
 * result from the second screen comes back through onActivityResult and is passed up unchanged.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.UsedFirstSortListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手发布：选择一级分类，再进入二级分类；二级分类选定的 {父id, 子id} 原样回传给发布页。
 */
public class UsedFirstSortListActivity extends BaseActivity {

	private List<AppUsedSortEntity> sortList;

	@BindView(id = R.id.list)
	private ListView mListView;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_club_sort_list);
	}

	@Override
	public void initData() {
		sortList = (List<AppUsedSortEntity>) getIntent().getSerializableExtra(UsedPublishActivity.USED_CATEGORY_TYPE);
		// A missing extra becomes an empty list, so the adapter and the sortList.get in the click
		// handler never see null; the screen then shows no rows.
		if (sortList == null) {
			sortList = new ArrayList<>();
		}
	}

	@Override
	public void initWidget() {
		TitleBarUtils.createCategorySelectTitleBar(mActivity);
		mListView.setAdapter(new UsedFirstSortListAdapter(mContext, sortList));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, UsedSecondSortListActivity.class);
				intent.putExtra(UsedSecondSortListActivity.TYPE_OBJ, sortList.get(position));
				// The cast holds because sortList either came from getSerializableExtra or is the
				// fallback ArrayList.
				intent.putExtra(UsedPublishActivity.USED_CATEGORY_TYPE, (Serializable) sortList);
				startActivityForResult(intent, UsedSecondSortListActivity.TYPE_CODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is compared with TYPE_CODE. A cancelled second
		// screen sends no data or another code, and that leaves this list open for another pick.
		if (resultCode == UsedSecondSortListActivity.TYPE_CODE && data != null) {
			setResult(UsedSecondSortListActivity.TYPE_CODE, data);
			finish();
		}
	}
}
