/*
 * Lets the user pick a sex and returns it to the calling screen: a tap on either bound TextView
 * finishes with result code SEX_FLAG and an int extra "sex".
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 性别选择：点男/女后以结果码 203 和 "sex"（1 男，2 女）返回 MineSelfSettingActivity。
 */
public class SexSettingActivity extends BaseActivity {

	public static final int SEX_FLAG = 203;

	@BindView(id = R.id.sex_setting_male_tv, click = true)
	private TextView maleTv;
	@BindView(id = R.id.sex_setting_female_tv, click = true)
	private TextView femaleTv;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_sex_setting);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.createSimpleTextTitleBar(mActivity, "性别");
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Any click other than the male view counts as female, so male gives 1 and female gives 2.
		int sex = v.getId() == R.id.sex_setting_male_tv ? 1 : 2;
		Intent intent = new Intent();
		intent.putExtra("sex", sex);
		setResult(SEX_FLAG, intent);
		finish();
	}
}
