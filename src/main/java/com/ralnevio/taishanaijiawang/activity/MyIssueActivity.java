/*
 * A menu screen with two clickable rows: one opens the house list and one opens the used-item
 * list. The rows are bound through @BindView with click = true, and taps arrive in widgetClick,
 * which dispatches on the view id.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class MyIssueActivity extends BaseActivity {

    @BindView(id = R.id.myAccount_myHouse, click = true)
    private RelativeLayout myHouseItem;
    @BindView(id = R.id.myAccount_myUsed, click = true)
    private RelativeLayout myUsedItem;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lay_my_issue);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createAccountTitleBar(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.myAccount_myHouse:
                // No extras are passed, so MyHouseActivity falls back to mode 0 and shows the
                // logged-in user's own list with deletion enabled.
                showActivity(this, MyHouseActivity.class);

                break;
            case R.id.myAccount_myUsed:
                showActivity(this, MyUsedActivity.class);
                break;
            default:
                break;
        }
    }

}
