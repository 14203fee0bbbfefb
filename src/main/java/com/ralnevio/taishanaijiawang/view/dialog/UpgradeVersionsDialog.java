/*
 * Prompts the user about a new app version and lets them start the download, close the prompt, or
 * exit the app. onCreate fills the title and description from the AppVersionEntity and uses its
 * force value to choose between showing the close button or the exit button. onClick routes the
 * three buttons, and the update button hands the download URL to UpdateService.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppVersionEntity;
import com.ralnevio.taishanaijiawang.service.UpdateService;

public class UpgradeVersionsDialog extends Dialog implements
		View.OnClickListener {

	private Context context;
	private Activity activity;
	private TextView titleView;
	private TextView descriptionView;
	private TextView exitButton;
	private TextView updateButton;
	private ImageView closeButton;
	private AppVersionEntity versionInfo;

	public UpgradeVersionsDialog(Context context, Activity activity,
			AppVersionEntity versionInfo) {
		super(context, R.style.onekeyshare_theme);
		this.context = context;
		this.activity = activity;
		this.versionInfo = versionInfo;
	}

	/**
	 * 开启更新服务
	 * 
	 * @param updateInfo
	 */
	private void startUpdate(AppVersionEntity updateInfo) {
		// 版本检查: 升级链接为空时不更新
		if (updateInfo != null
				&& !StringUtils.isNullOrEmpty(updateInfo.getDownloadurl())) {
			// This is reached only with a non-empty download URL. The app name and URL travel as
			// the Key_App_Name and Key_Down_Url extras. The dialog is dismissed only after the
			// service starts, so with an empty URL it stays open.
			Intent intent = new Intent(context, UpdateService.class);
			intent.putExtra("Key_App_Name",
					context.getResources().getString(R.string.app_name));
			intent.putExtra("Key_Down_Url",
					updateInfo.getDownloadurl());
			context.startService(intent);
			dismiss();
		}
	}

	/**
	 * Left empty so the back key never dismisses the dialog. Together with
	 * setCanceledOnTouchOutside(false) in onCreate, a forced update can be left only through its
	 * buttons.
	 */
	public void onBackPressed() {
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_button:
			dismiss();
			// The dialog is dismissed first, and then the activity is handed to OActivityStack's
			// AppExit.
			OActivityStack.create().AppExit(activity);
			break;
		case R.id.update_button:
			if (versionInfo != null) {
				startUpdate(versionInfo);
			}
			break;
		case R.id.close_button:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upgrade_version);
		setCanceledOnTouchOutside(false);
		titleView = (TextView) findViewById(R.id.title_text);
		descriptionView = (TextView) findViewById(R.id.description_text);
		exitButton = (TextView) findViewById(R.id.exit_button);
		updateButton = (TextView) findViewById(R.id.update_button);
		closeButton = (ImageView) findViewById(R.id.close_button);

		exitButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// For version 2.1 and size 12 the title reads 最新版本: 2.1/12MB. versionInfo must be non-null
		// by the time onCreate runs.
		titleView.setText("最新版本: " + versionInfo.getVersion() + "/"
				+ versionInfo.getSize() + "MB");
		// An empty description leaves the layout's own text in place.
		if (!StringUtils.isNullOrEmpty(versionInfo.getDescription())) {
			descriptionView.setText(versionInfo.getDescription());
		}
		// 非强制升级：显示关闭按钮
		if (versionInfo.getForce() == 0) {
			closeButton.setVisibility(View.VISIBLE);
			exitButton.setVisibility(View.GONE);
		} else {
			// 需要升级
			exitButton.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);
		}
	}
}
