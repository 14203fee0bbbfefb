/*
 * Searches forum posts by keyword and shows the results in a pull-to-refresh list that loads more
 * pages. Tapping the title bar's right text reads the keyword, resets mPage to 0 and calls
 * searchPostData. dispatchNetResponse handles the reply to request type 16386: it clears the list
 * when the page is 0, appends the results and decides whether pull-up loading stays available. The
 * three static listeners hold the activity and share its mPage, forumBBsList and mContext: refresh
 * reloads or pages, and item or avatar taps index forumBBsList by adapter position to open a post
 * or the author's profile.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumPostAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ForumSearchPostActivity extends BaseActivity
{
	/**
	 * Page index sent with the next search. It only advances after a full page arrives, so a
	 * pull-up requests the page after the last full one.
	 */
	int mPage = 0;
	/**
	 * Backing list owned by postAdapter. The response handler changes it in place and then
	 * notifies, so it must stay the same instance.
	 */
	List<ForumBBsListBean> forumBBsList;
	private ForumPostAdapter postAdapter;
	private PullToRefreshListView mPullListView;
	private ImageView backIv;
	private TextView searchNameIv;
	private EditText searchEt;
	private TextView searchResultNumber;
	private RelativeLayout mTitleBarLayout;
	private String mSearchStr;

	final void searchPostData()
	{
		// Uses the keyword last captured in mSearchStr, so a pull refresh repeats the last
		// submitted search even if the edit text has changed since.
		ForumRequestHelper.bbsforumSearchPost(this, mSearchStr, mPage);
	}

	@Override
	protected void dispatchNetResponse(String code, int requestType, String message, Object data)
	{
		super.dispatchNetResponse(code, requestType, message, data);
		// The dialog and the refresh spinner are stopped before the request type or code is
		// checked, so they end on every response, including failures.
		cancelProgressDialog();
		mPullListView.onRefreshComplete();
		switch (requestType)
		{
			case 16386:
				// Data is only read when code is "500"; any other code leaves the list and the
				// counter untouched.
				if ("500".equals(code))
				{
					List<ForumBBsListBean> datas = (List<ForumBBsListBean>) data;

					// Page 0 means a fresh search or a pull-down, so the old results are dropped
					// before the new ones are appended.
					if (mPage == 0)
					{
						forumBBsList.clear();
					}

					if (datas != null && datas.size() > 0)
					{
						// The total hit count is read from the first item only.
						if (datas.get(0).count > 0)
						{
							searchResultNumber.setVisibility(View.VISIBLE);
							searchResultNumber.setText("搜索结果共" + datas.get(0).count + "条");
						} else
						{
							searchResultNumber.setVisibility(View.GONE);
						}

						int size = datas.size();
						// Ten or more items count as a full page. For example, 10 results move
						// mPage from 0 to 1 and enable pull-up; a later reply of 4 appends them
						// and limits the list to pull-down, leaving mPage at 1.
						if (size >= 10)
						{
							mPage++;
							mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
						} else
						{
							mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						forumBBsList.addAll(datas);
					} else
					{
						mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						searchResultNumber.setVisibility(View.GONE);
					}
					postAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void initWidget()
	{
		super.initWidget();

		backIv = (ImageView) findViewById(R.id.titlebar_iv_back);
		searchNameIv = (TextView) findViewById(R.id.titlebar_tv_right);
		searchEt = (EditText) findViewById(R.id.titlebar_et_search);
		searchResultNumber = (TextView) findViewById(R.id.search_result_number);
		mPullListView = (PullToRefreshListView) findViewById(R.id.post_listview);
		mTitleBarLayout = (RelativeLayout) findViewById(R.id.search_title_layout);

		backIv.setOnClickListener(this);
		searchNameIv.setOnClickListener(this);

		// Three columns after 30dp of spacing; with a 1080px screen and dip2px returning 90 this
		// gives (1080 - 90) / 3 = 330.
		int posterItemWidth = (mAppcation.screenWidth - DensityUtils.dip2px(ForumSearchPostActivity.this, 30)) / 3;
		forumBBsList = new ArrayList<ForumBBsListBean>();
		postAdapter = new ForumPostAdapter(mContext, forumBBsList, posterItemWidth, mPullListView, false);
		postAdapter.setShowTypeName(true);
		mPullListView.setAdapter(postAdapter);
		// Pull-up stays off until a first full page arrives.
		mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullListView.setOnRefreshListener(new SearchListRefreshListener(this));

		postAdapter.setPostItemClickListener(new PostClickListener(this));

		postAdapter.setHeadClickListener(new AuthorHeadClickListener(this));
	}

	@Override
	public void setRootView()
	{
		setContentView(R.layout.activity_forum_seach_post);
	}

	@Override
	public void widgetClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titlebar_iv_back:
				finish();
				break;
			case R.id.titlebar_tv_right:
				// The page is reset even when the keyword is empty and no request is sent.
				mPage = 0;
				mSearchStr = searchEt.getText().toString();
				if (!TextUtils.isEmpty(mSearchStr))
				{
					showProgressDialog("正在努力为您查找中...");
					searchPostData();
				}else
				{
					ViewInject.toast("请输入搜索关键字");
				}
		}
	}

	 static class SearchListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	    final ForumSearchPostActivity activity;

	     SearchListRefreshListener(ForumSearchPostActivity tActivity) {
	        activity = tActivity;
	    }

	    @Override
	    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	    {
	        // 下拉刷新
	        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatNow(activity.mContext));
	        // Resetting to 0 makes the response clear the list before adding.
	        activity.mPage = 0;
	        activity.searchPostData();
	    }

	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	    {
	        // No reset here, because mPage already points past the last full page.
	        activity.searchPostData();
	    }
	}

	 static class PostClickListener implements ForumPostAdapter.PostItemClickListener{
	    final ForumSearchPostActivity activity;

	     PostClickListener(ForumSearchPostActivity tActivity) {
	        activity = tActivity;
	    }

	    @Override
	    public void onPostItemClick(int position)
	    {
	        // The position is used directly as an index into forumBBsList, so the adapter's
	        // positions must match that list.
	        ForumBBsListBean bean = activity.forumBBsList.get(position);
	        ForumDetailActivity.launcher(activity.mContext, bean.id + "", bean.type_id);
	    }
	}

	 static class AuthorHeadClickListener implements ForumHeadClickListener{
	    final ForumSearchPostActivity activity;

	     AuthorHeadClickListener(ForumSearchPostActivity tActivity) {
	        activity = tActivity;
	    }

	    @Override
	    public void onHeadClick(int position)
	    {
	        Intent intent = new Intent(activity.mContext, ForumSelfActivity.class);
	        intent.putExtra(ForumSelfActivity.USE_ID, activity.forumBBsList.get(position).userid);
	        intent.putExtra(ForumSelfActivity.USE_NAME,activity.forumBBsList.get(position).nickname);
	        activity.mContext.startActivity(intent);
	    }
	}
}
