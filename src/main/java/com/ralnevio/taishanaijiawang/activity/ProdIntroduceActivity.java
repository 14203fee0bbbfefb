/*
 * Shows one block of introduction text under a title bar, both taken from the starting intent. The
 * "title" extra falls back to the house_show_info string when it is empty or missing, and the body
 * text comes from INTRODUCE_KEY.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * 产品详情介绍
 */
public class ProdIntroduceActivity extends BaseActivity {
	public static final String INTRODUCE_KEY = "prod_introduce";

	@BindView(id = R.id.prod_introduce_Text)
	TextView mIntroduceTv;

	private PublicTitleBarBuilder mTitleBar;
	private String title;

	public void initData() {
		super.initData();
		title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.house_show_info);
		}
		// TextUtils.isEmpty covers both null and "", so the title bar always gets a non-empty
		// title.
		mTitleBar = TitleBarUtils.createTextTitleBar(this,title);
		
		Bundle bundle = getIntent().getExtras();
		mIntroduceTv.setText(bundle.getString(INTRODUCE_KEY));
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.prod_introduce_activity);

	}

}
