/*
 * Acts as a menu for the one-yuan shopping section: it shows the win count passed in the intent
 * and opens a separate screen for each tapped row. Rows are bound with click enabled, so every tap
 * reaches widgetClick. The rule link opens WebViewActivity with a URL and a title in a Bundle.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class MyOneShoppingActivity extends BaseActivity {

    /**
     * Holds the win count text.
     */
    @BindView(id = R.id.win_count_tv)
    private TextView winCountTv;
    /**
     * 中奖次数
     */
    public static final String WIN_COUNT_NUMBER = "win_count_number";

    /**
     * 我的订单
     */
    @BindView(id = R.id.my_one_city_item, click = true)
    private RelativeLayout myOneCityItem;

    /**
     * 我的中奖
     */
    @BindView(id = R.id.my_win_item, click = true)
    private RelativeLayout myWinItem;

    /**
     * 我的晒单
     */
    @BindView(id = R.id.my_show_order_item, click = true)
    private RelativeLayout myShowOrderItem;

    /**
     * 查看一元购物规则
     */
    @BindView(id = R.id.look_one_buy_rule, click = true)
    private TextView lookOneBuyRule;

    @Override
    public void initWidget() {
        super.initWidget();

        TitleBarUtils.createMyInfoTitleBar(this);
        // A missing extra reads as 0, which leaves the layout's own text; a count of 3 shows "3".
        int count = getIntent().getIntExtra(WIN_COUNT_NUMBER, 0);
        if (count != 0) {
            winCountTv.setText(count + "");
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_one_shopping);

    }


    /**
     * Dispatches on the tapped view's id; the first three rows open their screen with no extras.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {

            case R.id.my_one_city_item:
                //跳转到我的订单记录
                showActivity(this, OneShoppingORecordActivity.class);
                break;
            case R.id.my_win_item:
                //跳转到我的中奖记录
                showActivity(this, OneShoppingMyWinnerRecordActivity.class);
                break;

            case R.id.my_show_order_item:
                //跳转到我的晒单
                showActivity(this, OneShoppingMyCommentActivity.class);
                break;

            case R.id.look_one_buy_rule:
                //查看同城抽奖规则
                Bundle bundles = new Bundle();
                bundles.putString("uri_key", AppConfig.ONE_SHOPPING_RULE_URL);
                bundles.putString("name", "同城抽奖规则");
                showActivity(this, WebViewActivity.class, bundles);
                break;
        }
    }
}
