/*
 * Shows the result of a balance payment. The order bean arrives in the intent extras under
 * SUCCED_DATA, its buy_list fills the list view, and the first line switches to a failure text
 * when every item has status 2. One button opens OneShoppingMainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, the other opens the record screen, and both close this screen.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShopBuySuccedAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 显示订单完成信息
 */
public class OneShoppingOrderSuccedActivity extends BaseActivity {

	public static final String SUCCED_DATA = "succed_data";

	@BindView(id = R.id.pay_succed_item1, click = false)
	private TextView pay_succed_item1;

	@BindView(id = R.id.succed_view_log, click = true)
	private TextView mViewlogTv;

	@BindView(id = R.id.go_panic_in, click = true)
	private TextView panicInTv;

	@BindView(id = R.id.buy_succed_shows, click = false)
	private ListView showAttendList;

	private OneShoppingOrderBean orderSuccedBean;
	private OneShopBuySuccedAdapter mBuySuccedAdapter;

	@Override
	public void initWidget() {
		super.initWidget();

		TitleBarUtils.createOrderTitleBar(this);

		// Extras and bean are used without null checks, so callers must pass a bean with a
		// non-null buy_list.
		orderSuccedBean = (OneShoppingOrderBean) getIntent().getExtras().getSerializable(SUCCED_DATA);
		mBuySuccedAdapter = new OneShopBuySuccedAdapter(this, orderSuccedBean.buy_list);
		showAttendList.setAdapter(mBuySuccedAdapter);

		// 所有购买项的状态都为 2 时显示抽奖失败
		boolean haveErrorLuck = true;
		// With an empty buy_list the loop never runs, so the failure text is still shown.
		for (int i = 0; i < orderSuccedBean.buy_list.size(); i++) {
			if (orderSuccedBean.buy_list.get(i).status != 2) {
				haveErrorLuck = false;
				break;
			}
		}
		if (haveErrorLuck) {
			pay_succed_item1.setText("参与同城抽奖失败");
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.oneshopping_order_payed_succed);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.go_panic_in: {
				// 进入一元夺宝首页
				Intent intent = new Intent(OneShoppingOrderSuccedActivity.this, OneShoppingMainActivity.class);
				// CLEAR_TOP returns to an OneShoppingMainActivity already in the task and drops
				// the screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
				break;
			case R.id.succed_view_log: // 进入查看夺宝记录
				showActivity(OneShoppingOrderSuccedActivity.this, OneShoppingORecordActivity.class);
				finish();
				break;
		}
	}
}
