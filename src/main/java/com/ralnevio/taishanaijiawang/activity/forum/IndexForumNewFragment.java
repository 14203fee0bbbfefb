package com.ralnevio.taishanaijiawang.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;

/**
 * 首页-论坛：论坛标签页的容器。标题栏下放论坛首页(ForumMainFragment)，子页选中版块时通知这里更新标题。
 */
public class IndexForumNewFragment extends BaseFragment {

	private TextView mTitleTv;
	private ForumMainFragment mForumMainFragment;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_forum_new, container,
				false);
		mTitleTv = (TextView) view.findViewById(R.id.forum_title);
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		if (mForumMainFragment == null) {
			mForumMainFragment = new ForumMainFragment();
			getChildFragmentManager().beginTransaction()
					.add(R.id.forum_container, mForumMainFragment)
					.commitAllowingStateLoss();
		}
	}

	/** 论坛首页选中了一个版块 */
	public void onSelectTypeListener(AppForumCategoryEntity entity) {
		if (entity != null && mTitleTv != null) {
			mTitleTv.setText(entity.getTitle());
		}
	}

	@Override
	protected void dispatchNetResponse(String result, int taskId, String msg,
			Object object) {
	}
}
