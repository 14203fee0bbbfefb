/*
 * Edits the cost tiers (ForumCostItem) for a forum post and hands them back to the caller. The
 * list starts from the DATA_LIST extra, or from one blank tier if that extra is absent or empty.
 * The list footer adds blank tiers up to MAXSIZE, and each row's delete control removes its tier
 * through widgetClick. The title bar's right button validates the tiers, then returns them under
 * RESULT_DATA with result code COSTSET_RESULT_OK and finishes. Before adding or saving, the
 * keyboard is closed and focus moves to mainView.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPublishCostListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumCostItem;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishCostSetActivity extends BaseActivity {

	private RelativeLayout titleBarLayout;

	/**
	 * The caller's list from the intent; may be null.
	 */
	private List<ForumCostItem> datacostItems;

	ForumPublishCostListAdapter costListAdapter;

	/**
	 * The working list shared with the adapter and edited in place.
	 */
	List<ForumCostItem> costItems;

	/**
	 * Upper limit on the number of tiers, checked only when the footer adds one.
	 */
	private static final int MAXSIZE = 5;

	public static final String DATA_LIST = "DATA_LIST";

	public static final String RESULT_DATA = "RESULT_DATA";

	/**
	 * Custom result code that the calling screen must match.
	 */
	public static final int COSTSET_RESULT_OK = 110;

	@BindView(id = R.id.activity_forum_publish_cost_list_main_id)
	RelativeLayout mainView;

	@BindView(id = R.id.forum_publish_cost_list_id)
	private ListView listView;

	/*** 关闭软键盘的方法 */
	final void closeKeyBoard() {
		// getCurrentFocus can return null when nothing has focus; the resulting exception is
		// caught and printed.
		try {
			InputMethodManager imemanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imemanager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		datacostItems = getIntent().getParcelableArrayListExtra(DATA_LIST);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_publish_cost_list_activity);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initListView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.forum_publish_cos_delete_layout_id:
			// The clicked view's tag is read as the tier to remove. Clicks reach here because
			// initListView registers this activity with the adapter.
			deleteItem((ForumCostItem) v.getTag());
			break;

		default:
			break;
		}
	}

	private void deleteItem(ForumCostItem item) {
		// List.remove(Object) drops the first element that equals the tier.
		costItems.remove(item);
		costListAdapter.notifyDataSetChanged();
	}

	private void initListView() {
		ForumCostItem item;
		costItems = new ArrayList<ForumCostItem>();
		if (datacostItems != null && !datacostItems.isEmpty()) {
			// The tiers are copied into a new list, so adding or removing rows does not change the
			// incoming list's membership.
			costItems.addAll(datacostItems);
		} else {
			// With no incoming tiers the screen starts with one blank tier, never an empty list.
			item = new ForumCostItem();
			costItems.add(item);
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.forum_publish_cost_footer_view, null);
		((TextView) view.findViewById(R.id.forum_publish_cost_add_tv))
				.setText("新增费用档次");
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ForumCostItem item;
				closeKeyBoard();
				mainView.requestFocus();
				// With 5 tiers a toast is shown and nothing is added; with 4 tiers a fifth is
				// added.
				if (costItems.size() >= MAXSIZE) {
					ViewInject.toast("最多设置" + MAXSIZE + "个档次");
				} else {
					item = new ForumCostItem();
					costItems.add(item);
					costListAdapter.notifyDataSetChanged();
				}

			}
		});
		// The footer is added before setAdapter, which ListView has long required for footers.
		listView.addFooterView(view);
		// The adapter shares costItems, so later add and remove calls only need
		// notifyDataSetChanged.
		costListAdapter = new ForumPublishCostListAdapter(this, costItems, null);
		costListAdapter.setClickListener(this);
		listView.setAdapter(costListAdapter);
	}

	private void initTitleBar() {
		titleBarLayout = (RelativeLayout) findViewById(R.id.titleBarLayout);
		TitleBarUtils.initCostSetTitleBar(mActivity, titleBarLayout).setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
			@Override
			public void onRightClick(View r, Object... obj) {
				returnBack();
			}
		});
		// Making mainView focusable in touch mode lets requestFocus pull focus away from input
		// fields.
		mainView.setFocusable(true);
		mainView.setFocusableInTouchMode(true);
	}

	final void returnBack() {
		closeKeyBoard();
		mainView.requestFocus();
		ForumCostItem item;
		boolean check = true;
		// The first tier needs only a cost; every later tier needs both a cost and a count. For
		// example, [cost "10", count ""] then [cost "20", count ""] fails on the second tier.
		for (int i = 0; i < costItems.size(); i++) {
			item = costItems.get(i);
			if (i == 0) {
				if (StringUtils.isNullOrEmpty(item.getCost())) {
					check = false;
					break;
				}
			} else {
				if (StringUtils.isNullOrEmpty(item.getCost())
						|| StringUtils.isNullOrEmpty(item.getCount())) {
					check = false;
					break;
				}
			}
		}
		if (check == false) {
			ViewInject.toast("信息填写不完整，请完善");
		} else {
			Intent intent = new Intent();
			// The cast holds because initListView always creates costItems as an ArrayList.
			intent.putParcelableArrayListExtra(RESULT_DATA,
					(ArrayList<ForumCostItem>) costItems);
			// Code 110 is returned in place of RESULT_OK. A back press skips this path and returns
			// no data.
			setResult(COSTSET_RESULT_OK, intent);
			finish();
		}
	}
}
