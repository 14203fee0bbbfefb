/*
 * Shows a title bar with a fixed title above a pull-to-refresh list that is bound from the layout.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MyOrderDiscussActivity extends BaseActivity {

	@BindView(id = R.id.pull_listview)
	private PullToRefreshRecyclerView mPullListView;

	private void initTitleBar() {
		// The title is a fixed string and does not come from any loaded data.
		TitleBarUtils.createResourceListAltTitleBar(this).setTitle(
				"评论20条");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
	}
	
	@Override
	public void setRootView() {
		setContentView(R.layout.ac_myorder_discuss);
	}
}
