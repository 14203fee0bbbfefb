/*
 * Asks the user to confirm a call to a yellow-page listing's phone number and, once confirmed,
 * starts the call flow and reports it. The call button dismisses the dialog and passes the number
 * to the activity's requestPhonePerssion. It then saves the listing to the call history database
 * and, when the network is up, posts a task that sends the call count. The same handler runs that
 * task and receives the request's reply, which is only logged.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.YellowPageCallHistoryDB;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.utils.ResourceFormat;
import com.ralnevio.taishanaijiawang.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageCallPhoneDialog extends Dialog {

	BaseActivity activity;
	private LinearLayout container;  
	private TextView titleView;
	private TextView messageView;
	private TextView cancelButton;
	private TextView callButton;
	YellowPageBean bean;

	public YellowPageCallPhoneDialog(BaseActivity activity, YellowPageBean bean) {
		super(activity, R.style.onekeyshare_theme);
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_home_message);
		container = (LinearLayout)findViewById(R.id.container);
		titleView = (TextView)findViewById(R.id.title_text);
		messageView = (TextView)findViewById(R.id.message_text);
		cancelButton = (TextView)findViewById(R.id.cance_button);
		callButton = (TextView)findViewById(R.id.up_button);
		// The dialog is four fifths of the screen width, for example 864 pixels on a
		// 1080-pixel-wide screen.
		int dialogW = (int)(DensityUtils.getScreenWidth(activity) * 4.0f/5);
		container.getLayoutParams().width = dialogW;
		((LinearLayout)findViewById(R.id.none_layout)).setVisibility(View.GONE);
		titleView.setText(activity.getString(R.string.call_phone_dialog_title));
		cancelButton.setText(activity.getString(R.string.dialog_cancel));
		callButton.setText(activity.getString(R.string.dialog_call));
		// The message is built from a format string with the listing's telephone number filled in.
		String msgContent = ResourceFormat.getString2(activity, R.string.wifi_toast_after, bean.getTelephone());
		messageView.setText(msgContent);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		callButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				activity.requestPhonePerssion(bean.getTelephone());
				// History is saved whether or not the network is available; only the count report
				// depends on it.
				YellowPageCallHistoryDB.getInstance(activity).saveOrUpdate(bean);
				if (Util.isNetworkAvailable(activity)) {
					// The task runs on the handler's thread. The handler is also passed as the
					// reply target, so the result arrives in handleMessage.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The signed-in user is read from the user preferences under
							// APP_USER_KEY each time the task runs.
							LoginBean loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
							// Signed out there is no user object: the count is sent without a user id.
							YellowPageRequestHelper.setCallCount(activity, loginBean == null ? null : loginBean.id, ""+bean.getShopid(), handler);
						}
					});
				}
			}
		});
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the dialog. Each message's obj is cast to NetStatus and dispatched on reponseTag, and
	 * tags other than 4356 are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			NetStatus netStatus;
			netStatus = (NetStatus) msg.obj;
			switch (netStatus.reponseTag) {
				/** 设置电话拨打次数 */
				case 4356:
					// Only a reply whose info is "500" is inspected, and its msg field is logged.
					// Unparseable JSON is logged as an error instead of being thrown.
					if("500".equals(netStatus.info)) {
						try {
							JSONObject phoneJson = new JSONObject(netStatus.json);
							String msgInfo = phoneJson.getString("msg");
							OLog.logInfoWithTag("TAG", "msgInfo: "+msgInfo);
						} catch (JSONException e) {
							OLog.logDebugWithTag("TAG", "callphone is error!!!");
						}
					}
					break;
			}
		};

	};
}
