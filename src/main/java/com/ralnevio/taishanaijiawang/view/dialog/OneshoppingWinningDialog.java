/*
 * A full-screen winning notice whose parts are scaled in code from the display width against a
 * 720-pixel-wide design, so their proportions match on any screen. onCreate inflates the layout
 * and sizes each part. onClick closes the dialog on either registered click, and when the record
 * row is tapped it first opens the winning-record screen.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

public class OneshoppingWinningDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * Kept because onCreate and onClick run after construction and need display metrics and
	 * startActivity.
	 */
	private Context context;

	public OneshoppingWinningDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		this.context = context;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwin_oneshopping_winning);
        
        RelativeLayout bgView = (RelativeLayout) findViewById(R.id.shoppingWinning_rl);
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(context);
        int parentWidth = dm.widthPixels;
        // The background keeps the 720:600 design ratio, so a 1080-pixel width gives a height of
        // 900.
        int parentHeight = (int) (parentWidth * 600.0f / 720.0f);
        bgView.getLayoutParams().width = parentWidth;
        bgView.getLayoutParams().height = parentHeight;
        
        ImageView titleView = (ImageView) findViewById(R.id.shoppingWinningDialog_title);
        // The title is 560/720 of the width and keeps its own 560:500 ratio, so 1080 gives 840 x
        // 750.
        int titleWidth = (int) (parentWidth * 560.0f / 720.0f);
        int titleHeight = (int) (titleWidth * 500.0f / 560.0f);
        titleView.getLayoutParams().width = titleWidth;
        titleView.getLayoutParams().height = titleHeight;
        
        ImageView closeView = (ImageView) findViewById(R.id.shoppingWinningDialog_close);
        // The close button is a square of width/9, which is 120 on a 1080 screen.
        int closeLength = (int) (parentWidth / 9.0f);
        closeView.getLayoutParams().width = closeLength;
        closeView.getLayoutParams().height = closeLength;
        closeView.setOnClickListener(this);
        
        RelativeLayout titleRl = (RelativeLayout) findViewById(R.id.shoppingWinningDialog_title_rl);
        // The title container adds the close size to the width and half of it to the height,
        // giving 960 x 810 for 1080.
        int titleRlWidth = titleWidth + closeLength;
        int titleRlHeight = titleHeight + closeLength / 2;
        titleRl.getLayoutParams().width = titleRlWidth;
        titleRl.getLayoutParams().height = titleRlHeight;
        
        ImageView lightBgView = (ImageView) findViewById(R.id.shoppingWinningDialog_light);
        lightBgView.getLayoutParams().width = parentWidth;
        lightBgView.getLayoutParams().height = (int) (parentWidth * 455.0f / 720.0f);
        
        LinearLayout recordLl = (LinearLayout) findViewById(R.id.shoppingWinningDialog_record_ll);
        // The record row is 120/600 of the background height and 513/720 of the width. The casts
        // truncate, so 1080 gives 180 x 769 (769.5 cut down).
        int recordLlHeight = (int) (parentHeight * 120.0f / 600.0f);
        int recordLlWidth = (int) (parentWidth * 513.0f / 720.0f);
        recordLl.getLayoutParams().width = recordLlWidth;
        recordLl.getLayoutParams().height = recordLlHeight;
        recordLl.setOnClickListener(this);
        
        TextView codeTodayView = (TextView) findViewById(R.id.shoppingWinningDialog_code_today);
        codeTodayView.setVisibility(View.GONE);
        
        TextView viewRecordView = (TextView) findViewById(R.id.shoppingWinningDialog_record);
        viewRecordView.setText("查看中奖记录>>");
        // The size is in raw pixels, a third of the row height (60 px for a 180-px row), so it
        // follows the row and ignores the font-scale setting.
        viewRecordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, recordLlHeight / 3.0f);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoppingWinningDialog_record_ll:
			Intent MyWinnerRecord = new Intent(context, OneShoppingMyWinnerRecordActivity.class);
			context.startActivity(MyWinnerRecord);
			break;

		default:
			break;
		}
		// Reached for both the record row and the close button, so either click closes the dialog.
		this.dismiss();
	}

}
