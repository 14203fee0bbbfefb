/*
 * Shows one supermarket's page with four tabs: menu, reviews, store info and related news. Each
 * tab is held in a fragment that is created on first selection and afterwards only shown or
 * hidden. The shop arrives as a serializable intent extra. If it has an id but no name, a detail
 * request is sent and the page is drawn once the response fills in the shop; otherwise the menu
 * tab is drawn at once. The title bar offers back, search within this shop, and a more menu with
 * sharing and a message count that onMessageNumberLisener keeps up to date.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市主菜单页面
 */

public class SupermarketMainMode1Activity extends BaseActivity {

    /**
     * Key for the shop in the starting intent. It is also the argument key for the store and news
     * fragments, while the menu and review fragments receive the shop under "KEY_SHOP_OBJ".
     */
    public static final String SHOP_ITEM_KEY = "item_key";
    @BindView(id = R.id.id_main_titlebar_content)
    RelativeLayout mTitleBarLayout;
    /**
     * Replaced by the fetched details when the intent only carries an id; the tab fragments and
     * the search and share actions all read this bean.
     */
    TakeAwayOutShopBean outShopBean;

    /**
     * 菜单选择
     */
    @BindView(id = R.id.dish_menu_tv, click = true)
    private TextView menuTv;
    /**
     * 口碑评价
     */
    @BindView(id = R.id.praise_comment_tv, click = true)
    private TextView discussTv;
    /**
     * 店铺信息
     */
    @BindView(id = R.id.shop_info_tv, click = true)
    private TextView storeTv;
    /**
     * 相关资讯
     */
    @BindView(id = R.id.related_info_tv, click = true)
    private TextView dynamicTv;

    /**
     * 二级页面fragment(主菜单，口碑评论，店铺信息，相关资讯)
     */
    private TakeAwayDynamicFragment dynamicFragment;
    private TakeAwayStoreFragment storeFragment;
    private TakeAwayDiscussMainFragment discussMainFragment;
    private SupermarketMenuFragment shopMenuFragment;
    /**
     * The fragment currently on screen. Each tab switch hides it before showing the new one and
     * then points it at the new fragment; it stays null until the first tab with a named shop is
     * shown.
     */
    private BaseFragment baseFragment;


    /**
     * 加载进度
     */
    @BindView(id = R.id.loadview)
    private LoadDataView loadView;

    private PublicTitleBarBuilder mTitleBar;
    private LoginBean loginBean;
    /**
     * Latest unread count from onMessageNumberLisener, copied into the message item each time the
     * more menu is built.
     */
    private int msgNumber;

    /**
     * Returns null when there is no shop. Otherwise it returns a share object built from the
     * shop's name, address, picture and id, and leaves the share URL unset when the shop's is null
     * or empty.
     */
    private ShareObj getShareObj() {
        ShareObj obj = null;
        if (outShopBean != null) {
            String picUrl = outShopBean.picture;
            obj = new ShareObj();
            String title = outShopBean.name;
            obj.setTitle(title);
            String detail = outShopBean.address;
            obj.setContent(detail);
            if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.share_url)) {
                obj.setShareUrl(outShopBean.share_url);
            }
            obj.setImgUrl(picUrl);
            obj.setShareType(21903);
            obj.setShareId(outShopBean.id + "");
        }
        return obj;
    }

    private void initTitleBar() {
        // onMessageNumberLisener checks mTitleBar for null because it may run before this method
        // has created the title bar.
        mTitleBar = TitleBarUtils.createSearchTitleBar(mActivity, mTitleBarLayout);
        mTitleBar.setOnLeftClickListener(new BackClickListener(this));
        mTitleBar.setOnCenterClickListener(new SearchClickListener(this));
        mTitleBar.setOnRightClickListener(new MoreMenuClickListener(this));
    }


    /**
     * Has a side effect: with no logged-in user it opens LoginActivity and returns false, so a
     * caller should stop when it gets false.
     */
    private boolean isLogined() {
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            showActivity(SupermarketMainMode1Activity.this, LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * 设置选择状态
     */
    private void setSelectStatus(int index) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here from
        // its minimum size; without this the underline would have empty bounds and would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.index_cart_item_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // One transaction per call, and each branch commits it at most once. When the shop has no
        // name, nothing is added and the transaction is left uncommitted.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (index) {
            // 在线点餐
            case 0:
                menuTv.setTextColor(getResources().getColor(R.color.bg_green));
                discussTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                storeTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                dynamicTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                menuTv.setCompoundDrawables(null, null, null, drawable);
                discussTv.setCompoundDrawables(null, null, null, null);
                storeTv.setCompoundDrawables(null, null, null, null);
                dynamicTv.setCompoundDrawables(null, null, null, null);
                // Tabs only swap fragments once the shop has a name, that is, once details are
                // known; before that only the tab colours and underline change.
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    // First selection adds the menu fragment without hiding anything, since no
                    // fragment is showing on the initial call from showdata. For example, the page
                    // opens on tab 0 and adds the menu fragment. Choosing tab 1 then hides it and
                    // adds the review fragment, and choosing tab 0 again hides reviews and shows
                    // the existing menu fragment with its state kept.
                    if (shopMenuFragment == null) {
                        shopMenuFragment = new SupermarketMenuFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
                        shopMenuFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.index_container_layout, shopMenuFragment).commit();
                    } else {
                        fragmentTransaction.hide(baseFragment).show(shopMenuFragment).commit();
                    }
                    baseFragment = shopMenuFragment;
                }
                break;
            // 超市点评
            case 1:
                discussTv.setTextColor(getResources().getColor(R.color.bg_green));
                menuTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                storeTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                dynamicTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                discussTv.setCompoundDrawables(null, null, null, drawable);
                menuTv.setCompoundDrawables(null, null, null, null);
                storeTv.setCompoundDrawables(null, null, null, null);
                dynamicTv.setCompoundDrawables(null, null, null, null);
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (discussMainFragment == null) {
                        discussMainFragment = new TakeAwayDiscussMainFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
                        discussMainFragment.setArguments(bundle);
                        // Hiding baseFragment first keeps only the selected tab visible in the
                        // shared container.
                        fragmentTransaction.hide(baseFragment).add(R.id.index_container_layout, discussMainFragment).commit();
                    } else {
                        fragmentTransaction.hide(baseFragment).show(discussMainFragment).commit();
                    }
                    baseFragment = discussMainFragment;
                }
                break;
            // 超市信息
            case 2:
                storeTv.setTextColor(getResources().getColor(R.color.bg_green));
                discussTv.setTextColor(getResources().getColor(R.color.text_hint_53));
                menuTv.setTextColor(getResources().getColor(R.color.text_hint_53));
                dynamicTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                storeTv.setCompoundDrawables(null, null, null, drawable);
                discussTv.setCompoundDrawables(null, null, null, null);
                menuTv.setCompoundDrawables(null, null, null, null);
                dynamicTv.setCompoundDrawables(null, null, null, null);
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (storeFragment == null) {
                        storeFragment = new TakeAwayStoreFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SHOP_ITEM_KEY, outShopBean);
                        storeFragment.setArguments(bundle);
                        fragmentTransaction.hide(baseFragment).add(R.id.index_container_layout, storeFragment).commit();
                    } else {
                        fragmentTransaction.hide(baseFragment).show(storeFragment).commit();
                    }
                    baseFragment = storeFragment;
                }
                break;
            // 相关资讯
            case 3:
                dynamicTv.setTextColor(getResources().getColor(R.color.bg_green));
                discussTv.setTextColor(getResources().getColor(R.color.text_hint_53));
                menuTv.setTextColor(getResources().getColor(R.color.text_hint_53));
                storeTv.setTextColor(getResources().getColor(R.color.text_hint_22));
                dynamicTv.setCompoundDrawables(null, null, null, drawable);
                discussTv.setCompoundDrawables(null, null, null, null);
                menuTv.setCompoundDrawables(null, null, null, null);
                storeTv.setCompoundDrawables(null, null, null, null);
                if (outShopBean != null && !StringUtils.isNullOrEmpty(outShopBean.name)) {
                    if (dynamicFragment == null) {
                        dynamicFragment = new TakeAwayDynamicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SHOP_ITEM_KEY, outShopBean);
                        dynamicFragment.setArguments(bundle);
                        fragmentTransaction.hide(baseFragment).add(R.id.index_container_layout, dynamicFragment).commit();
                    } else {
                        fragmentTransaction.hide(baseFragment).show(dynamicFragment).commit();
                    }
                    baseFragment = dynamicFragment;
                }
                break;
            default:
                break;
        }
    }


    /**
     * 显示 更多布局
     */
    final void showMoreItem(View view) {
        // The list is rebuilt on every call so the message item carries the current msgNumber;
        // MenuUtils creates both items from their codes.
        List<OMenuItem> menuItems = new ArrayList<>();
        OMenuItem shareItem = MenuUtils.createMenuItem(1002);
        menuItems.add(shareItem);
        OMenuItem messageItem = MenuUtils.createMenuItem(1003);
        messageItem.setMsgNumber(msgNumber);
        menuItems.add(messageItem);
        TopNavMenuWindow popwindow = new TopNavMenuWindow(SupermarketMainMode1Activity.this,
                menuItems, new MoreMenuItemCallback(this));
        // Only reached from MoreMenuClickListener after it has checked the shop, so getShareObj
        // returns a filled object here.
        popwindow.showShareMenu(getShareObj());
        // The popup is placed against the given view, which is the title bar layout when called
        // from MoreMenuClickListener.
        popwindow.togglePopup(view);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // A missing extra leaves outShopBean null and the page empty, since nothing below runs.
        outShopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra(
                SHOP_ITEM_KEY);

            // A shop without a positive id is ignored, and no tab content is shown.
            if (outShopBean != null && outShopBean.id > 0) {

                // A bean with only an id is completed from the server. The loading view stays up
                // until dispatchNetResponse handles request type 5641 and calls showdata.
                if (StringUtils.isNullOrEmpty(outShopBean.name)) {
                    loadView.showLoading();
                    TakeAwayRequestHelper.outShopDetail(this, String.valueOf(outShopBean.id));
                } else {
                    showdata();
                }
            }




    }

    private void showdata() {
        // Opens on the menu tab, index 0.
        setSelectStatus(0);
    }

    @Override
    public void onMessageNumberLisener(int number) {
        // Stored even when the title bar is missing, so the next more menu still shows it; a count
        // of zero or less hides the tip instead.
        msgNumber = number;
        if (mTitleBar != null && number > 0) {
            mTitleBar.showMessageTip(true, number);
        } else if (mTitleBar != null) {
            mTitleBar.hideMessageTip();
        }
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestType,
                                       String msg, Object data) {
        // The base class handles every response first; only the shop detail type is handled here.
        super.dispatchNetResponse(responseCode, requestType, msg, data);

        switch (requestType) {
            // 获取店铺详情
            case 5641:
                // Hidden for every outcome, then replaced by a no-data or failure view where
                // needed.
                loadView.hide();
                // This code takes "500" as the response carrying the shop details; a null body
                // shows the no-data view.
                if (responseCode.equals("500")) {
                    TakeAwayOutShopBean details = (TakeAwayOutShopBean) data;
                    if (details != null) {
                        // The fetched bean replaces the intent's one before showdata, so the
                        // fragments get the full shop, including the name that setSelectStatus
                        // requires.
                        outShopBean = details;
                        showdata();
                    } else {
                        loadView.showNoData();
                    }

                } else if (responseCode.equals("-1")) {
                    // "-1" shows the generic failure view. Any other code shows data's text as the
                    // failure message, or the no-data view when data is null.
                    loadView.showFailure();
                } else {
                    if (data != null) {
                        loadView.showFailure(data.toString());
                    } else {
                        loadView.showNoData();
                    }
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        // Maps the four tab labels to indexes 0 to 3; any other id is ignored.
        switch (v.getId()) {

            case R.id.shop_info_tv:
                setSelectStatus(2);
                break;
            case R.id.related_info_tv:
                setSelectStatus(3);
                break;
            case R.id.dish_menu_tv:
                setSelectStatus(0);
                break;
            case R.id.praise_comment_tv:
                setSelectStatus(1);
                break;


        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.act_supermarket_main_mode1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns to this activity the menu fragment refreshes, but only if it was
        // created and is still added.
        if (shopMenuFragment != null && shopMenuFragment.isAdded()) {
            shopMenuFragment.refreshData(null);
        }
    }

    /**
     * The title bar handlers and the more menu callback are static classes that hold the activity
     * explicitly.
     */
    static class BackClickListener implements PublicTitleBarBuilder.OnLeftClickListener {
      final SupermarketMainMode1Activity activity;

      BackClickListener(SupermarketMainMode1Activity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View view, Object... params) {
        activity.finish();
      }
    }

    static class SearchClickListener implements PublicTitleBarBuilder.OnCenterClickListener {
      final SupermarketMainMode1Activity activity;

      SearchClickListener(SupermarketMainMode1Activity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View view, Object... params) {
        // Nothing opens until a shop is known; the search screen receives the whole shop bean
        // under "market_id".
        if (activity.outShopBean != null) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("market_id", activity.outShopBean);
          IntentUtils.startActivityWithExtras(activity, SupermarketSearchActivity.class,
              bundle);
        }
      }
    }

    static class MoreMenuClickListener implements PublicTitleBarBuilder.OnRightClickListener {
      final SupermarketMainMode1Activity activity;

      MoreMenuClickListener(SupermarketMainMode1Activity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View view, Object... params) {
        // The popup is anchored to the title bar layout rather than to the clicked view.
        if (activity.outShopBean != null) {
          activity.showMoreItem(activity.mTitleBarLayout);
        }
      }
    }

    static class MoreMenuItemCallback implements MenuItemClickCallBack {
      final SupermarketMainMode1Activity activity;

      MoreMenuItemCallback(SupermarketMainMode1Activity activity) {
        this.activity = activity;
      }

      @Override
      public boolean onMenuItemClick(OMenuItem item, int position) {
        // Returns false for every item and takes no action itself.
        return false;
      }
    }
}
