/*
 * Hosts the shop home fragment as a page of its own, under a title bar whose right button opens a
 * menu. initWidget builds the title bar and places a new FindCommodityFragment into
 * fl_find_jump_shop. A right tap calls showMoreItem, which builds a two-item menu carrying the
 * latest unread count and toggles it under titleBar.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.fragment.FindCommodityFragment;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 逛商城：商品首页(FindCommodityFragment)单独成页，空购物车、空收藏的"随便逛逛"和没有具体目标的
 * 商品映射打开它。与商家列表 FindMerchantActivity 同样，标题栏右边是首页、消息菜单。
 */
public class FindJumpShopActivity extends BaseActivity {

    /**
     * Anchor for the pop-up menu, looked up in initWidget.
     */
    RelativeLayout titleBar;

    /** 消息数 */
    private int msgNumber = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_jump_shop);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleBar = (RelativeLayout) findViewById(R.id.public_title_bar_layout);
        PublicExpandTitleBar builder = TitleBarUtils.createMallHomeExpandTitleBar(this);
        builder.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... objs) {
                showMoreItem(titleBar);
            }
        });
        super.changeFragment(R.id.fl_find_jump_shop, new FindCommodityFragment());
    }

    /**
     * A new window and item list are built on every tap, so the message count shown is the one
     * held when the menu opens.
     */
    final void showMoreItem(View view) {
        List<OMenuItem> list = new ArrayList<OMenuItem>();
        list.add(MenuUtils.createMenuItem(1002));
        OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        list.add(item);
        TopNavMenuWindow window = new TopNavMenuWindow(this, list, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int position) {
                // The callback ignores the chosen item and always returns false.
                return false;
            }
        });
        window.togglePopup(view);
    }

    @Override
    public void onMessageNumberLisener(int messageNumber) {
        // The count is only stored here; a menu that is already open keeps the count it was built
        // with.
        msgNumber = messageNumber;
    }
}
