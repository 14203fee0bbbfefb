/*
 * Shows all comments for one product by placing a ProductOrdinaryCommentInfoFragment, built from
 * the product id, into the body container. launcher writes the id under "prodid" and initData
 * reads that same key, so this screen expects to be opened through launcher.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductOrdinaryCommentInfoFragment;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 产品详情评论
 */
public class ProdDetailsCommentActivity extends BaseActivity {

	private String prodId;

	public static void launcher(Context activity, String prodId) {
		Bundle bundle = new Bundle();
		bundle.putString("prodid", prodId);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, ProdDetailsCommentActivity.class);
		activity.startActivity(intent);

	}

	public void initData() {
		super.initData();
		// Reads the key that launcher writes; initWidget then hands the id to the fragment.
		prodId = getIntent().getExtras().getString("prodid");

	};

	public void initWidget() {
		super.initWidget();
		TitleBarUtils.createAllCommentsTitleBar(this);
		exchangeFragment(ProductOrdinaryCommentInfoFragment
				.newInstance(prodId));
	}

	public void exchangeFragment(BaseFragment targetFragment) {
		// Passes the fragment to the base changeFragment with R.id.body as the container.
		super.changeFragment(R.id.body, targetFragment);
	}

	@Override
	protected void dispatchNetResponse(String actionName, int status,
			String message, Object returnObj) {
		// Only delegates to the base class.
		super.dispatchNetResponse(actionName, status, message, returnObj);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.prod_details_comment_activity);
	}
}
