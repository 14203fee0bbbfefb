/*
 * Shows one takeaway shop's detail screen, with four tabs (menu, reviews, store info, dynamics)
 * whose fragments share a single container. initWidget reads the shop bean from the intent. When
 * the bean has a positive id but no name, a detail request runs and dispatchNetResponse stores the
 * returned bean; otherwise showdata runs at once. showdata builds the titled bar, hooks its right
 * button to a popup menu carrying share data, and opens tab 0. setSelectStatus creates each tab
 * fragment once, then hides baseFragment and shows the chosen one. msgNumber, pushed by
 * onMessageNumberLisener, decides whether the right button shows.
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
import com.ralnevio.taishanaijiawang.base.BaseActivity.PermissCallback;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayShopMainActivity extends BaseActivity {
    /**
     * Shop shown on this screen, filled from the intent extra and replaced by the detail response.
     * Fragment tabs are only built while it is non-null and has a non-empty name.
     */
    private TakeAwayOutShopBean outShopBean;
    /**
     * Intent extra key for the shop bean. The store and dynamic fragments also receive the bean
     * under this same string, while the menu and review fragments get it under KEY_SHOP_OBJ.
     */
    public static final String SHOP_ITEM_KEY = "item_key";
    @BindView(id = R.id.title_bar_relative_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(id = R.id.stateView)
    private EmptyLayout emptyLayout;

    private TakeAwayShopMenuFragment shopMenuFragment; //商家菜单详情页面片段
    private TakeAwayDiscussMainFragment discussMainFragment; //商家评论详情页面片段
    private TakeAwayStoreFragment storeFragment; //商家信息详情页面片段
    private TakeAwayDynamicFragment dynamicFragment; //企业动态详情页面片段
    @BindView(id = R.id.shop_menu_tv, click = true)
    private TextView menuTv; //商家菜单TextView
    @BindView(id = R.id.shop_discuss_tv, click = true)
    private TextView discussTv; //商家评论TextView
    @BindView(id = R.id.shop_store_tv, click = true)
    private TextView storeTv; //商家信息TextView
    @BindView(id = R.id.shop_dynamic_tv, click = true)
    private TextView dynamicTv; //企业动态TextView
    /**
     * Fragment currently shown in the container. Each tab switch hides it before showing the next
     * one, then points it at the new fragment.
     */
    private BaseFragment baseFragment; //基类Fragent
    private PublicExpandTitleBar titleBar;
    private LoginBean loginBean;
    /**
     * Latest unread-message count. It is kept even before the title bar exists so showdata can
     * apply it later, and it is copied into the second popup item as its badge.
     */
    private int msgNumber;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_shop_main);
    }
    @Override
    public void initWidget() {
        super.initWidget();
        outShopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra(SHOP_ITEM_KEY);
        // A missing bean, or an id of zero or less, shows no shop content; only the location
        // request below still runs.
        if(null!=outShopBean&&outShopBean.id>0){
            // A bean with an id but no name is only a stub, so the full shop is fetched and the
            // screen waits for request 5641 in dispatchNetResponse.
            if(StringUtils.isNullOrEmpty(outShopBean.name)){
                showProgressDialog();
                TakeAwayRequestHelper.outShopDetail(this,String.valueOf(outShopBean.id));
            }else{
                showdata();
            }
        }
        getLocationData();
    }

    private void getLocationData() {
        // Asks for location permission; both the granted and the denied outcome are ignored here.
        requestLBS(new PermissCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Builds the share payload from the shop's name, address, picture and id, with a fixed share
     * type code. Returns null when no shop is loaded, and leaves the share URL unset when the shop
     * has none.
     */
    private ShareObj getShareObj() {
        ShareObj obj = null;
        if (null != outShopBean) {
            obj = new ShareObj();
            String picture = outShopBean.picture;
            obj.setTitle(outShopBean.name);
            obj.setContent(outShopBean.address);
            if (null != outShopBean && !StringUtils.isNullOrEmpty(outShopBean.share_url)) {
                obj.setShareUrl(outShopBean.share_url);
            }
            obj.setImgUrl(picture);
            obj.setShareType(21903);
            obj.setShareId(String.valueOf(outShopBean.id));
        }
        return obj;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads the menu fragment with a null argument, but only if
        // that fragment was created and is attached.
        if(null!=shopMenuFragment&&shopMenuFragment.isAdded()){
            shopMenuFragment.refreshData(null);
        }
    }

    /**
     * Reads the login bean from the application and keeps it in loginBean. With no login it opens
     * LoginActivity and returns false; otherwise it returns true.
     */
    private boolean isLogined() {
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            showActivity(TakeAwayShopMainActivity.this, LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * 设置fragment切换信息界面与页面状态
     */
    private void setSelectStatus(int mSelectedIndex) {
        Drawable selecDraw = this.getResources().getDrawable(R.drawable.merchant_menu_select_icon);
        // setCompoundDrawables draws nothing without bounds, so the underline drawable first gets
        // its minimum size as bounds.
        selecDraw.setBounds(0, 0, selecDraw.getMinimumWidth(), selecDraw.getMinimumHeight());
        FragmentManager fmanager = getSupportFragmentManager();
        // One transaction is begun per call, and it is committed only on the paths that add or
        // show a fragment.
        FragmentTransaction fTransaction = fmanager.beginTransaction();
        switch (mSelectedIndex) {
            case 0: //商家菜单详情
                menuTv.setTextColor(this.getResources().getColor(R.color.btn_color_blue));
                discussTv.setTextColor(this.getResources().getColor(R.color.black));
                storeTv.setTextColor(this.getResources().getColor(R.color.black));
                dynamicTv.setTextColor(this.getResources().getColor(R.color.black));
                menuTv.setCompoundDrawables(null, null, null, selecDraw);
                discussTv.setCompoundDrawables(null, null, null, null);
                storeTv.setCompoundDrawables(null, null, null, null);
                dynamicTv.setCompoundDrawables(null, null, null, null);
                // Without a named shop the tab styling still changes, but the fragment swap is
                // skipped and the begun transaction is left unused.
                if(null==outShopBean||StringUtils.isNullOrEmpty(outShopBean.name))return;
                if (null == shopMenuFragment) {
                    shopMenuFragment = new TakeAwayShopMenuFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
                    shopMenuFragment.setArguments(bundle);
                    // The first tab adds its fragment without hiding anything, since it is the
                    // first fragment put into the container.
                    fTransaction.add(R.id.fragment_container_shop, shopMenuFragment).commit();
                } else {
                    // Later visits hide whichever tab is current and reveal the existing menu
                    // fragment, keeping its state instead of recreating it.
                    fTransaction.hide(baseFragment).show(shopMenuFragment).commit();
                }
                baseFragment = shopMenuFragment;
                break;
            case 1: //商家评论详情
                discussTv.setTextColor(this.getResources().getColor(R.color.btn_color_blue));
                menuTv.setTextColor(this.getResources().getColor(R.color.black));
                storeTv.setTextColor(this.getResources().getColor(R.color.black));
                dynamicTv.setTextColor(this.getResources().getColor(R.color.black));
                discussTv.setCompoundDrawables(null, null, null, selecDraw);
                menuTv.setCompoundDrawables(null, null, null, null);
                storeTv.setCompoundDrawables(null, null, null, null);
                dynamicTv.setCompoundDrawables(null, null, null, null);
                if(null==outShopBean||StringUtils.isNullOrEmpty(outShopBean.name))return;
                if (null == discussMainFragment) {
                    discussMainFragment = new TakeAwayDiscussMainFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
                    discussMainFragment.setArguments(bundle);
                    fTransaction.hide(baseFragment).add(R.id.fragment_container_shop, discussMainFragment).commit();
                } else {
                    fTransaction.hide(baseFragment).show(discussMainFragment).commit();
                }
                baseFragment = discussMainFragment;
                break;
            case 2: //商家信息详情
                storeTv.setTextColor(this.getResources().getColor(R.color.btn_color_blue));
                discussTv.setTextColor(this.getResources().getColor(R.color.btn_color_gray));
                menuTv.setTextColor(this.getResources().getColor(R.color.btn_color_gray));
                dynamicTv.setTextColor(this.getResources().getColor(R.color.black));
                storeTv.setCompoundDrawables(null, null, null, selecDraw);
                discussTv.setCompoundDrawables(null, null, null, null);
                menuTv.setCompoundDrawables(null, null, null, null);
                dynamicTv.setCompoundDrawables(null, null, null, null);
                if(null==outShopBean||StringUtils.isNullOrEmpty(outShopBean.name))return;
                if (null == storeFragment) {
                    storeFragment = new TakeAwayStoreFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item_key", outShopBean);
                    storeFragment.setArguments(bundle);
                    fTransaction.hide(baseFragment).add(R.id.fragment_container_shop, storeFragment).commit();
                } else {
                    fTransaction.hide(baseFragment).show(storeFragment).commit();
                }
                baseFragment = storeFragment;
                break;
            case 3: //企业动态详情
                dynamicTv.setTextColor(this.getResources().getColor(R.color.btn_color_blue));
                storeTv.setTextColor(this.getResources().getColor(R.color.black));
               discussTv.setTextColor(this.getResources().getColor(R.color.btn_color_gray));
                menuTv.setTextColor(this.getResources().getColor(R.color.btn_color_gray));
                dynamicTv.setCompoundDrawables(null, null, null, selecDraw);
                discussTv.setCompoundDrawables(null, null, null, null);
               menuTv.setCompoundDrawables(null, null, null, null);
                storeTv.setCompoundDrawables(null, null, null, null);
                if(null==outShopBean||StringUtils.isNullOrEmpty(outShopBean.name))return;
                if (null == dynamicFragment) {
                    dynamicFragment = new TakeAwayDynamicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item_key", outShopBean);
                    dynamicFragment.setArguments(bundle);
                    fTransaction.hide(baseFragment).add(R.id.fragment_container_shop, dynamicFragment).commit();
                } else {
                    fTransaction.hide(baseFragment).show(dynamicFragment).commit();
                }
                baseFragment = dynamicFragment;
                break;

            default:
                break;
        }
    }

    /**
     * Opens the title bar's drop-down with two items built by MenuUtils from codes 1002 and 1003,
     * the second carrying the message count. The click callback handles nothing and returns false,
     * and the share object is null when no shop is loaded.
     */
    final void showMoreItem(View v) {
        List<OMenuItem> showMenuData = new ArrayList<OMenuItem>();
        showMenuData.add(MenuUtils.createMenuItem(1002));
        OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        showMenuData.add(item);
        final TopNavMenuWindow menuWindow = new TopNavMenuWindow(this,
                showMenuData, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menu, int position) {
                return false;
            }
        });
        menuWindow.showShareMenu(getShareObj());
        menuWindow.togglePopup(v);
    }

    private void showdata() {
        // Expects outShopBean to be non-null. It is called after the intent bean is found to have
        // a name, or after the detail response stores a bean.
        titleBar = TitleBarUtils.createExpandTitleBarForText(this,outShopBean.name);
        // The right button shows only for a positive message count: msgNumber 3 shows it, 0 hides
        // it.
        if(msgNumber>0&&null!=titleBar){
            titleBar.setRightButtonVisible(true);
        }else if(null!=titleBar){
            titleBar.setRightButtonVisible(false);
        }
        titleBar.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View leftButton, Object... tag) {
                // The popup anchors to the whole title bar layout, not to the tapped button.
                showMoreItem(mTitleBarLayout);
            }
        });
        // Opening on tab 0 also adds the menu fragment, which later tab switches hide.
        setSelectStatus(0);
    }


    @Override
    protected void dispatchNetResponse(String state, int requestCode, String resp,
                                       Object object) {
        super.dispatchNetResponse(state, requestCode, resp, object);
        switch (requestCode) {
            // Shop detail response for the request sent from initWidget; the progress dialog is
            // closed whatever the outcome.
            case 5641:
                cancelProgressDialog();
                // Only state "500" is read as a reply that may carry a shop bean in object.
                if(state.equals("500")){
                    TakeAwayOutShopBean outShopBean = (TakeAwayOutShopBean) object;
                    if(null!=outShopBean){
                        this.outShopBean = outShopBean;
                        showdata();
                        // Breaking here skips the toast below once a shop has been shown.
                        break;
                    }else{
                        // With no shop returned, an untitled bar still gets the menu button, and
                        // the empty layout shows error type 3 with a no-data message.
                        titleBar = TitleBarUtils.createExpandTitleBarForText(this,"");
                        titleBar.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
                            @Override
                            public void onRightClick(View leftButton, Object... tag) {
                                showMoreItem(mTitleBarLayout);
                            }
                        });
                        emptyLayout.applyErrorType(3,"抱歉,该商家暂无数据!");
                    }
                }
                // Other states toast the object's text when it is present. With state "500" and no
                // bean, object is null, so no toast appears.
                if(null!=object)ViewInject.toast(object.toString());
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        // Each of the four bound tab labels selects its tab index, 0 to 3.
        switch (v.getId()) {
            case R.id.shop_menu_tv: //点击商家菜单
                setSelectStatus(0);
                break;
            case R.id.shop_discuss_tv: //点击商家评论
                setSelectStatus(1);
                break;
            case R.id.shop_store_tv: //点击商家信息
                setSelectStatus(2);
                break;
            case R.id.shop_dynamic_tv: //点击动态信息
                setSelectStatus(3);
                break;
            default:
                break;
        }
    }

    /**
     * 消息接收监听
     */
    @Override
    public void onMessageNumberLisener(int msgNumber) {
        // Stored first, so a count that arrives before the title bar exists is used when showdata
        // builds the bar.
        this.msgNumber = msgNumber;
        if(null!=titleBar&&msgNumber>0){//大于0显示
            titleBar.setRightButtonVisible(true);
        }else if(null!=titleBar){
            titleBar.setRightButtonVisible(false);
        }
    }
}
