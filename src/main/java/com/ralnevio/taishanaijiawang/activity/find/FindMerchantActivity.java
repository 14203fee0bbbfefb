/*
 * Shows the merchant list screen. initWidget builds an expandable title bar and puts a
 * FindMerchantFragment into the fl_find_merchant container through changeFragment. The title bar's
 * right button opens a popup with two items built by MenuUtils, and the second item carries the
 * latest message count. That count arrives through onMessageNumberLisener, which stores it in
 * msgNumber for the next popup and shows the right button only while the count is above zero.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.fragment.FindMerchantFragment;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 类的描述-->商家列表
 */

public class FindMerchantActivity extends BaseActivity {
    // 标题栏
    private PublicExpandTitleBar builder;

    // 商家模块Fragment
    private FindMerchantFragment merchantFragment;

    /**
     * Anchor view for the popup menu. It is found in initWidget, which must run before the right
     * button can be clicked.
     */
    RelativeLayout titleBar;

    /** 消息数*/
    private int msgNumber = 0;

    /**
     * 跳转到当前Activity
     *
     * @param context
     */
    public static void launcher(final Context context) {
        final Intent intent = new Intent(context, FindMerchantActivity.class);
        // CLEAR_TOP reuses an existing instance in the task by finishing the activities above it.
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示更多菜单
     */
    final void showMoreItem(final View view) {
        final List<OMenuItem> list = new ArrayList<>();
        list.add(MenuUtils.createMenuItem(1002));
        // The menu list is rebuilt on each click, so the second item is created with whatever
        // msgNumber holds at that moment.
        final OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        list.add(item);
        final TopNavMenuWindow window = new TopNavMenuWindow(this, list, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(final OMenuItem menuItem, final int whichMenuIndex) {
                return false;
            }
        });
        window.togglePopup(view);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_merchant);
    }

    @Override
    public void widgetClick(final View view) {

    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    public void exchangeFragment(final BaseFragment fragment) {
        super.changeFragment(R.id.fl_find_merchant, fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 初始化组件
    @Override
    public void initWidget() {
        titleBar = findViewById(R.id.title_bar);
        builder = TitleBarUtils.createMerchantExpandTitleBar(this);
        builder.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {

            @Override
            public void onRightClick(final View v, final Object... objs) {
                showMoreItem(titleBar);
            }
        });
        merchantFragment = new FindMerchantFragment();
        exchangeFragment(merchantFragment);
    }

    /**
     * 监听消息数量
     */
    @Override
    public void onMessageNumberLisener(final int oMessageNumber) {
        msgNumber = oMessageNumber;
        // Example: a count of 3 shows the right button, and a count of 0 or below hides it once
        // the views have been initialised.
        if (builder != null && oMessageNumber > 0) {
            builder.setRightButtonVisible(true);
        } else if (titleBar != null) {
            builder.setRightButtonVisible(false);
        }

    }
}
