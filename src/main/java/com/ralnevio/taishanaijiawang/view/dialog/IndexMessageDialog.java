/*
 * Shows a full-screen reward or registration prompt whose card, texts and font sizes are all
 * scaled to the device width from one 720-pixel-wide layout. The constructor's type picks the
 * title and subtitle strings, and amount is rendered by PriceUtil in three font sizes. onCreate
 * binds and places the views, then calls updateContent, which needs them. Tapping confirm opens
 * registration for type 2, notifies the listener and closes.
 */
package com.ralnevio.taishanaijiawang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.RegisterActivity;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.PriceUtil;

public class IndexMessageDialog extends Dialog implements View.OnClickListener {

	/**
	 * 弹窗布局
	 * */
	private RelativeLayout frame;

	/**
	 * 窗口布局
	 * */
	private RelativeLayout card;

	/**
	 * 标题文本
	 * */
	private TextView titleText;

	/**
	 * 详细描述文本
	 * */
	private TextView messageText;

	/**
	 * 描述文本
	 * */
	private TextView subtitleText;

	/**
	 * 关闭按钮
	 * */
	private ImageView closeButton;

	/**
	 * 红包文本
	 * */
	private TextView priceText;
	private Context context;
	private String amount;
	/**
	 * 1 and 2 select texts in updateContent; any other value keeps the layout's texts, and only 2
	 * makes confirm open registration.
	 */
	private int type;
	/**
	 * Notified on confirm when non-null, for any type.
	 */
	private IndexMessageListener listener;

	/**
	 * 确定按钮
	 * */
	private TextView confirmButton;

	public IndexMessageDialog(Context context, String amount, int type) {
		super(context, R.style.common_dialog);
		this.context = context;
		this.amount = amount;
		this.type = type;
	}

	/**
	 * txtSize is the largest font size in pixels; long amounts shrink it, e.g. with txtSize 100 a
	 * 6- or 7-character amount gets 25 and an amount of 8 or more characters about 16.7.
	 */
	private void updateContent(float txtSize) {

		if (type == 1) {
			titleText.setText(context.getResources().getString(R.string.register_award_str));
			subtitleText.setText(context.getResources().getString(R.string.default_award_content2));
		} else if (type == 2) {

			titleText.setText(context.getResources().getString(R.string.dialog_register_title));
			subtitleText.setText(context.getResources().getString(R.string.dialog_register_subtitle));
			confirmButton.setText("立即注册");
		}

		float superSize = txtSize;

		// A null or empty amount keeps the full size and is still passed to PriceUtil.
		if (!StringUtils.isNullOrEmpty(amount)) {

			// 太长要处理
			if (amount.length() >= 8) {
				superSize = txtSize / 6f;
			} else if (amount.length() >= 6) {
				superSize = txtSize / 4f;
			}
		}

		// 中、小字号按大字号的 1/2、1/4
		priceText.setText(PriceUtil.formatPriceWithSizes(context, amount, superSize, superSize / 2f, superSize / 4f));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		case R.id.confirm:
			// Registration is launched before the listener runs and before the dialog is
			// dismissed.
			if (type == 2) {
				IntentUtils.startActivityNewTask(context, RegisterActivity.class);
			}

			if (listener != null) {
				listener.onRegister();
			}

			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_home_idex);

		Window w = this.getWindow();
		// Clearing the decor padding and filling the window lets the frame span the full screen
		// width.
		w.getDecorView().setPadding(0, 0, 0, 0);
		w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		frame = (RelativeLayout) findViewById(R.id.lay);
		card = (RelativeLayout) findViewById(R.id.main);
		messageText = (TextView) findViewById(R.id.content);
		priceText = (TextView) findViewById(R.id.redpacket);
		titleText = (TextView) findViewById(R.id.title);

		// All sizes below scale with this width: on a 720-pixel screen the frame is 738 high, the
		// card 420 by 555 with a 160 top margin, the confirm button 390 wide and the margins 40;
		// on 1080 pixels the frame is 1107 high and the card 630 by 832.
		int deviceWidth = DensityUtils.getScreenWidth(context);

		// 外层按 720x738 的比例铺满屏幕宽
		int dialogLayoutHeight = (int) (deviceWidth * 738f / 720f);

		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogLayoutHeight);
		frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		frame.setLayoutParams(frameParams);

		// Card height is a fixed fraction of frame height, so every margin and text size taken
		// from it also follows the screen width.
		int cardHeigeht = (int) (dialogLayoutHeight * (555f / 738f));

		RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams((int) ((420f / 720f) * deviceWidth), cardHeigeht);
		cardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardParams.topMargin = (int) (160f * dialogLayoutHeight / 738f);

		card.setPadding(0, 0, 0, (int) (cardHeigeht * (30f / 555)));
		card.setLayoutParams(cardParams);

		subtitleText = (TextView) findViewById(R.id.tip);
		closeButton = (ImageView) findViewById(R.id.close);
		confirmButton = (TextView) findViewById(R.id.confirm);

		int messageBottomMargin = (int) ((40f / 555) * cardHeigeht);

		// 确定按钮
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) (deviceWidth * (390f / 720f)), ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.bottomMargin = messageBottomMargin;
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Views stack upward from the subtitle: confirm sits above it and the message above
		// confirm, each with the same bottom margin.
		params1.addRule(RelativeLayout.ABOVE, R.id.tip);
		confirmButton.setLayoutParams(params1);

		// 详细文本
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params4.bottomMargin = messageBottomMargin;
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params4.addRule(RelativeLayout.ABOVE, R.id.confirm);
		messageText.setLayoutParams(params4);

		// 红包文本
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.topMargin = (int) ((10f / 555) * cardHeigeht);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The amount text hangs below the title, 10/555 of card height down.
		params2.addRule(RelativeLayout.BELOW, R.id.title);
		priceText.setLayoutParams(params2);

		// Sizes are worked out in pixels from card height and converted to sp because setTextSize
		// without a unit takes sp; at card height 555 this gives 30 for title and message, 24 for
		// subtitle and 40 for confirm, before conversion.
		float messageHtextSize = cardHeigeht * (30f / 555);

		titleText.setTextSize(DensityUtils.px2sp(context, messageHtextSize));
		messageText.setTextSize(DensityUtils.px2sp(context, messageHtextSize));
		subtitleText.setTextSize(DensityUtils.px2sp(context, (24f / 555) * cardHeigeht));
		confirmButton.setTextSize(DensityUtils.px2sp(context, (40f / 555) * cardHeigeht));

		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// Runs last because updateContent writes to titleText, subtitleText, confirmButton and
		// priceText, all bound above; 100/555 of card height is the amount's largest size.
		updateContent((100f / 555) * cardHeigeht);
	}

	/**
	 * Run when confirm is tapped, after any registration screen is launched.
	 */
	public interface IndexMessageListener {
		void onRegister();
	}

}
