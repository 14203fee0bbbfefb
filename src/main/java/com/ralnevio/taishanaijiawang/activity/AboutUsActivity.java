/*
 * Shows the company's about page from the about entity cached in the application's home result:
 * name, phone, email, website, description and a logo. The header banner is sized to the screen
 * width at a 740:193 ratio, and the logo is a centered square two-thirds of the banner height.
 * Tapping the phone row opens a confirm dialog whose confirm button passes the number to
 * requestPhonePerssion. Tapping the website row opens WebViewActivity on the address shown.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 关于我们
 * 
 */
public class AboutUsActivity extends BaseActivity {
	@BindView(id = R.id.public_about_me_text)
	private TextView mAboutMeText;
	@BindView(id = R.id.public_company_name)
	private TextView mCompanyText;
	@BindView(id = R.id.about_call_phone_text)
	private TextView mPhoneText;
	@BindView(id = R.id.about_email_text)
	private TextView mEmailText;
	@BindView(id = R.id.about_mine_intent_text)
	private TextView mIntentText;
	@BindView(click = true, id = R.id.about_call_phone)
	private RelativeLayout mCallPhone;
	@BindView(click = true, id = R.id.about_mine_intent)
	private RelativeLayout mToIntent;
	@BindView(id = R.id.public_base_bg_layout)
	private FrameLayout mBaseBgLayout;
	@BindView(id = R.id.public_base_icon_iv)
	private ImageView baseIconIv;

	/**
	 * Held as a field so the confirm callback can dismiss the dialog that showTextDialog returned.
	 */
	Dialog mCallDialog;

	/**
	 * Banner size in pixels; initParams sets both, and initView reuses longinHeight to size the
	 * logo.
	 */
	private int loginWidth, longinHeight;

	private AppAboutEntity mAppAboutEntity;

	private final BitmapManager mImageLoder = new BitmapManager();

	@Override
	public void initData() {
		super.initData();
		// May be null, in which case initView leaves every text and the logo unset.
		mAppAboutEntity = mAppcation.getHomeResult().getAbout();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		// initParams must run before initView, because the logo size is derived from longinHeight.
		initParams();
		initView();
	}

	private void initTitleBar() {
		TitleBarUtils.createAboutUsTitleBar(mActivity);
	}

	private void initParams() {
		loginWidth = DensityUtils.getScreenWidth(mContext);// 获得窗口宽度
		// Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives 1080
		// * 193 / 740 = 281 pixels.
		longinHeight = loginWidth * 193 / 740;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(loginWidth, longinHeight);
		mBaseBgLayout.setLayoutParams(layoutParams);
	}

	private void initView() {// 初始化控件

		if (mAppAboutEntity != null) {
			mCompanyText.setText(mAppAboutEntity.name);
			mPhoneText.setText(mAppAboutEntity.phone);
			mEmailText.setText(mAppAboutEntity.email);
			mIntentText.setText(mAppAboutEntity.officialWebsite);
			mAboutMeText.setText(mAppAboutEntity.description);
			// With a 281-pixel banner the logo is 281 * 2 / 3 = 187 pixels square.
			FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
					(longinHeight * 2) / 3, (longinHeight * 2) / 3);
			layoutParams2.gravity = Gravity.CENTER;
			baseIconIv.setLayoutParams(layoutParams2);
			mImageLoder.displayImage(baseIconIv, mAppAboutEntity.logoImageUrl);
		}
	}

	@Override
	public void setRootView() {

		setContentView(R.layout.activity_about_us);
	}

	@Override
	public void widgetClick(View v) {

		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.about_call_phone:
			// The number is read back from the shown text, so when the entity was null or its
			// phone is blank the tap does nothing.
			String phoneNumber = mPhoneText.getText().toString().trim();
			if (!phoneNumber.isEmpty()) {
				callPhone(phoneNumber);
			}
			break;

		case R.id.about_mine_intent:
			String url = mIntentText.getText().toString().trim();
			if (!url.isEmpty()) {
				Intent intent = new Intent(AboutUsActivity.this,
						WebViewActivity.class);
				// WebViewActivity receives the address under "uri_key" and the about-us label
				// under "name".
				intent.putExtra("uri_key", url);
				intent.putExtra("name", getString(R.string.about_us));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void callPhone(final String phoneNumber) {

		mCallDialog = DialogUtils.ComfirmDialog.showTextDialog(mContext, phoneNumber,
				new DialogCallBack() {
					@Override
					public void onConfirm() {
						mCallDialog.dismiss();
						requestPhonePerssion(phoneNumber);
					}

				});
	}

}
