/*
 * Shows a merchant's business hours and whether it is open now, with the content 4/5 of the screen
 * wide. The constructor stores the merchant bean and onCreate reads it, setting the hours text and
 * choosing the status text and colour through isClosedNow.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindGZMerchantBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;

public class OpeningTimeDialog extends Dialog {

	private Context context;
	private FindGZMerchantBean merchant;

	public OpeningTimeDialog(Context context, FindGZMerchantBean merchant) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
		this.merchant = merchant;
	}
	
	private boolean isClosedNow(FindGZMerchantBean ms_bean) {
		// Closed when isClose is 1 or the current time falls outside fromTime–toTime as DateUtils
		// judges it; either condition alone is enough.
		if (ms_bean.getIsClose() == 1 || !DateUtils.isCurrentTimeInRange(ms_bean.getFromTime(), ms_bean.getToTime()))
			return true;
		else
			return false;
	}
	
	private LinearLayout layout;
	private TextView timeText;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwin_opening_time);
		
		timeText = (TextView) findViewById(R.id.openingTime_text);
		statusText = (TextView) findViewById(R.id.openingTime_status);
		layout = (LinearLayout) findViewById(R.id.openingTimeLayout);
		
		// 4/5 of the screen width, for example 864 on a 1080-pixel screen.
		int layoutWidth = (int) (DensityUtils.getScreenWidth(context) * 4.0F / 5.0F);
		layout.getLayoutParams().width = layoutWidth;
		
		// Written when at least one bound is non-empty; otherwise the layout's own text stays.
		if (!StringUtils.isNullOrEmpty(merchant.getFromTime()) || !StringUtils.isNullOrEmpty(merchant.getToTime())) {
			// 营业时间
			timeText.setText(merchant.getFromTime() + "-" + merchant.getToTime());
		}
		
		if (isClosedNow(merchant)) {
			statusText.setText("休息中");
			statusText.setTextColor(context.getResources().getColor(R.color.status_close));
		} else {
			statusText.setText("正在营业中");
			statusText.setTextColor(context.getResources().getColor(R.color.status_open));
		}
	}
}
