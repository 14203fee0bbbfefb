/*
 * Lists the winners' posts (晒单) for one product id taken from the intent, with pull-to-refresh
 * paging. initViews sends the first page request through OneShoppingRequestHelper.
 * dispatchNetResponse receives the reply, merges it into oneEndList, advances page and switches
 * the pull mode. Row taps open the detail screen, and share or product taps reach widgetClick with
 * the bean read from the view tag. The refresh listener and the response handler share the page
 * field, which decides whether results replace or extend the list.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingCommentListAdater;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 壹元购晒单列表
 */
public class OneShoppingCommentActivity extends BaseActivity {
	/**
	 * Intent extra key for the product id whose posts are listed.
	 */
	public final static String KEY_PROID = "KEY_PROID";
	@BindView(id = R.id.main, click = false)
	private LinearLayout mMainView;
	@BindView(id = R.id.oneShopping_endList_pullToRefreshList, click = false)
	private PullToRefreshListView mPullToRefreshList;
	private ListView mListView;
	@BindView(id = R.id.one_emptylayout, click = false)
	private EmptyLayout emptylayout;

	List<OneShoppingCommentBean> oneEndList;
	/**
	 * Zero-based page index sent with each request; pull-down resets it to 0 and only a full page
	 * of results increments it.
	 */
	int page = 0;
	private OneShoppingCommentListAdater oneEndListAdater;
	private String proId;

	private LoginBean mLoginBean;

	/**
	 * Shows the list only when at least one post is loaded; otherwise it hides the list and puts
	 * the empty layout into error type 3.
	 */
	private void initEndListLayout() {
		if (oneEndList != null && oneEndList.size() > 0) {
			mPullToRefreshList.setVisibility(View.VISIBLE);
			emptylayout.setVisibility(View.GONE);
		} else {
			mPullToRefreshList.setVisibility(View.GONE);
			emptylayout.setErrorType(3);
		}
	}

	@Override
	public void initData() {
		super.initData();
		proId = getIntent().getStringExtra(KEY_PROID);
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		TitleBarUtils.showCommentListTitle(mActivity);
	}

	private void initViews() {
		showProgressDialog();
		getEndListDatas();

		mListView = mPullToRefreshList.getRefreshableView();
		oneEndList = new ArrayList<OneShoppingCommentBean>();
		oneEndListAdater = new OneShoppingCommentListAdater(mListView,
				oneEndList);
		// This activity is the adapter's click listener; widgetClick reads the clicked row's bean
		// from the view tag.
		oneEndListAdater.setClickListener(this);
		mListView.setAdapter(oneEndListAdater);
		// Starts with pull-down only; pull-up is enabled later, and only when a response fills a
		// page.
		mPullToRefreshList.setMode(Mode.PULL_FROM_START);
		mPullToRefreshList
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								DateUtils.getRefreshTime(mContext));
						// Resetting page makes the next response clear oneEndList before adding,
						// so a refresh replaces the list instead of appending to it.
						page = 0;
						getEndListDatas();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getEndListDatas();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of oneEndList indexes here, so row 1 opens element
				// 0.
				OneShoppingCommentBean oneShoppingCommentBean = oneEndList
						.get(position - 1);
				Intent commentDetail = new Intent(mContext,
						OneShoppingCommentDetailActivity.class);
				commentDetail.putExtra(OneShoppingCommentDetailActivity.KEY_OBJ,
						oneShoppingCommentBean);
				startActivity(commentDetail);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.shopping_comment_share_img:
			OneShoppingCommentBean bean = (OneShoppingCommentBean) v.getTag();
			share(bean);
			break;
		case R.id.oneShopping_comment_oneshopping_LinearLayout:
			OneShoppingCommentBean oneShoppingCommentBean = (OneShoppingCommentBean) v
					.getTag();
			Intent detail = new Intent(OneShoppingCommentActivity.this,
					OneShoppingDetailActivity.class);
			// The product block opens the product detail with the post's prod_id and a fixed
			// term_id of "0".
			detail.putExtra("id", oneShoppingCommentBean.getProd_id());
			detail.putExtra("term_id", "0");
			startActivity(detail);
			break;
		default:
			break;
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.i_oneshpping_end_allcomment);
	}

	private boolean isLogined() {
		boolean islogined = false;
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		if (mLoginBean != null) {
			islogined = true;
		}
		if (!islogined) {
			startActivity(new Intent(OneShoppingCommentActivity.this,
					LoginActivity.class));
		}
		return islogined;
	}

	private void share(OneShoppingCommentBean bean) {
		showMenuDialog(mMainView, bean);
	}

	/**
	 * Returns null when bean is null. Otherwise the title is (第N期) plus the product name plus 的晒单,
	 * the image is the first thumbnail or null when there are none, and the share id is the
	 * product id.
	 */
	private ShareObj getShareObj(OneShoppingCommentBean bean) {
		ShareObj shareObj = null;
		if (bean != null) {
			shareObj = new ShareObj();
			List<String> thumList = bean.getThb_pictures();
			String thum = null;
			if (thumList != null && !thumList.isEmpty()) {
				thum = thumList.get(0);
			}
			shareObj.setTitle("(第" + bean.getTerm_no() + "期)" + bean.getProd_name()
					+ "的晒单");
			shareObj.setContent(bean.getContent());
			shareObj.setImgUrl(thum);
			shareObj.setShareType(10);
			shareObj.setShareId(bean.getProd_id());
		}
		return shareObj;
	}

	/**
	 * The menu window is built with null nav items and a callback that returns false for every
	 * item; its share content comes from getShareObj and the popup is toggled on the given view.
	 */
	private void showMenuDialog(View v, OneShoppingCommentBean bean) {
		TopNavMenuWindow mMenuWindow = new TopNavMenuWindow(this, null,
				new MenuItemClickCallBack() {
					@Override
					public boolean onMenuItemClick(OMenuItem item, int postion) {
						return false;
					}
				});
		mMenuWindow.showShareMenu(getShareObj(bean));
		mMenuWindow.togglePopup(v);
	}

	@Override
	protected void dispatchNetResponse(String responseCode, int requestCode,
			String errorMessage, Object responseObj) {
		// The progress dialog and the refresh indicator are closed first, for every request code
		// and result.
		cancelProgressDialog();
		mPullToRefreshList.onRefreshComplete();
		switch (requestCode) {
		case 5382:
			if ("500".equals(responseCode)) {
				if (responseObj != null) {
					List<OneShoppingCommentBean> list = (List<OneShoppingCommentBean>) responseObj;
					// Example: the first load returns 10 posts, so page becomes 1 and pull-up is
					// enabled. A pull-up then returns 4 posts, which are appended; page stays 1
					// and the mode drops back to pull-down only.
					if (page == 0) {
						oneEndList.clear();
					}
					if (list.size() > 0) {
						oneEndList.addAll(list);
						if (list.size() >= 10) {
							page++;
							mPullToRefreshList.setMode(Mode.BOTH);
						} else {
							mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						}
					} else {
						mPullToRefreshList.setMode(Mode.PULL_FROM_START);
						// An empty page keeps the items already loaded and only disables pull-up.
						ViewInject.toast(getString(R.string.toast_no_more));
					}
				}
				// The adapter and empty-state view are refreshed even when responseObj is null.
				oneEndListAdater.setData(oneEndList);
				initEndListLayout();
			} else {
				if (responseObj != null) {
					ViewInject.toast(responseObj.toString());
				}
			}
			break;

		default:
			break;
		}
	}

	protected void getEndListDatas() {
		OneShoppingRequestHelper.getOneShoppingCmtList(this, proId, page);
	}
}
