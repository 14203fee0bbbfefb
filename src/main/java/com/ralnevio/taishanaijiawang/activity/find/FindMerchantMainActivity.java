/*
 * Shows one merchant's page. It reads the shop id from the launching intent, shows a loading state
 * and requests the shop detail; dispatchNetResponse then either fills the cart badge and share
 * link or switches the page to an empty or failure state. Once a shop arrives, initTitleCheck
 * labels the two tabs from the app's shop settings, stores each setting as its tab's tag, and
 * checks the tab matching the first setting's type. That check fires onCheckedChanged, which maps
 * type 1 to the introduction fragment and type 2 to the menu fragment; both fragments are created
 * once and swapped by hide and show. The title bar offers back, a more menu with sharing, a cart
 * that needs a stored login, and an in-shop search, and a local broadcast can switch the page to
 * the type-2 tab.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.find.FindBusinessShop;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppShopSetEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

//in　发现商家
public class FindMerchantMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Extra key for the shop id; the same key carries the id into both fragments' arguments.
     */
    public static final String MERCHANT_ID = "merchant_id";
    /**
     * Argument key under which the loaded shop is passed to the introduction fragment.
     */
    public static final String MERCHANT_DATA = "merchant_data";

    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.right_more_iv)
    ImageView rightMoreIv;
    @BindView(R.id.right_msg_num)
    Button rightMsgNum;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.buy_cart_iv)
    ImageView buyCartIv;
    @BindView(R.id.cart_number_tv)
    TextView cartNumberTv;
    @BindView(R.id.rlayout_buy_cart)
    RelativeLayout rlayoutBuyCart;
    //店铺的标题
    @BindView(R.id.merchant_rb1)
    RadioButton merchantRb1;
    @BindView(R.id.merchant_rb2)
    RadioButton merchantRb2;
    @BindView(R.id.find_radio_rg)
    RadioGroup findRadioRg;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    /**
     * Set by ButterKnife.bind in initWidget and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.mLoadDataView)
    LoadDataView mLoadDataView;

    /**
     * Fragment currently visible in fragment_container, or null before the first tab is checked;
     * setChangedFragment hides it before showing another.
     */
    private BaseFragment mShowFragment;
    private FindShopMenuFragment menuFragment;
    private FindMerchantIntroduceFragment introduceFragment;
    private String shopId;

    /**
     * Latest unread count from onMessageNumberLisener, copied onto the 1003 menu item each time
     * the more menu opens.
     */
    private int msgNumber;

    /**
     * Type of the first shop setting; stays -1 when there are no settings, so checkRBwithType then
     * matches no tab.
     */
    private int shotype = -1;

    /**
     * Share link from the shop detail, kept only when non-empty, otherwise left null.
     */
    private String mShareUrl;
    /**
     * Request code for the cart screen, matched in onActivityResult to read the new cart count.
     */
    private int CarNumRequestCode = 2010;

    /**
     * Shop detail from the last successful response; null until then, in which case search does
     * nothing and getShareObj returns null.
     */
    private FindBusinessShop findBusinessShop;
    /**
     * Set as a side effect of isLogin; onClick reads its id right after isLogin returns true.
     */
    private LoginBean loginBean;


    /**
     * 跳转
     *
     * @param context
     */
    public static void launcher(Context context, String merchant_id) {
        //todo 发现 此处没有做登录判断
        Intent intent = new Intent(context, FindMerchantMainActivity.class);
        // CLEAR_TOP removes activities above an existing instance of this screen, and NEW_TASK
        // lets a context that is not an activity start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MERCHANT_ID, merchant_id);
        context.startActivity(intent);
    }

    public static void launcher(Context context, String merchant_id, int flag) {
        //todo 发现 此处没有做登录判断
        Intent intent = new Intent(context, FindMerchantMainActivity.class);
        // With flag 1 only NEW_TASK applies; any other value gives CLEAR_TOP plus the NEW_TASK
        // added below, the same as the two-argument launcher.
        if (flag == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MERCHANT_ID, merchant_id);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_findmerchant_main);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Views must be bound before mLoadDataView is used below.
        unbinder = ButterKnife.bind(this);
//      设置进来没有进来之前的视图
        shopId = getIntent().getStringExtra(MERCHANT_ID);
        // The loading state stays until dispatchNetResponse replaces it with content, an empty
        // state or a failure.
        mLoadDataView.showLoading();
//        加载数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The answer arrives through dispatchNetResponse, not as a return value.
        FindRequestHelper.getShopDetail(this, shopId);
    }

    @Override
    protected void dispatchNetResponse(String method, int resultCode, String response, Object resultlt) {
        super.dispatchNetResponse(method, resultCode, response, resultlt);
        // Only result code 4113 is handled here; anything else is left to the base class.
        switch (resultCode) {
            case 4113:
                // Method "500" carries the shop detail; a null result or one of another type is
                // shown as no data.
                if ("500".equals(method)) {
                    if (null == resultlt || !(resultlt instanceof FindBusinessShop)) {
                        noDataView();
                        return;
                    }
                    mLoadDataView.hide();
                    //có dữ liệu
                    findBusinessShop = (FindBusinessShop) resultlt;
                    if (findBusinessShop != null) {
                        // An empty share_url leaves mShareUrl as it was, so sharing may go out
                        // without a link.
                        if (!StringUtils.isNullOrEmpty(findBusinessShop.share_url)) {
                            mShareUrl = findBusinessShop.share_url;
                        }
                        //显示购物车数量
                        if (findBusinessShop.cart > 0) {
                            // A cart count of 3 shows "3"; zero or a negative count hides the
                            // badge.
                            cartNumberTv.setVisibility(View.VISIBLE);
                            cartNumberTv.setText("" + findBusinessShop.cart);
                        } else {
                            cartNumberTv.setVisibility(View.GONE);
                        }
                        // Tabs are set up only after the shop is stored, so the first fragment
                        // created already has it in its arguments.
                        initTitleCheck();
                    } else {
                        noDataView();
                    }
                } else if ("-1".equals(method)) {
                    //网络异常，请检查网络
                    mLoadDataView.showFailure();
                } else {
                    // Any other method shows the result's text as the failure message when
                    // present, else the empty state, and hides the more, cart and tab controls.
                    if (resultlt != null) {
                        mLoadDataView.showFailure(resultlt.toString());
                    } else {
                        mLoadDataView.showNoData();
                    }
                    rightMoreIv.setVisibility(View.GONE);
                    buyCartIv.setVisibility(View.GONE);
                    findRadioRg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Leaves the empty state with the more button, cart icon and tabs hidden; the search icon
     * stays visible.
     */
    private void noDataView() {
        //没有数据
        rightMoreIv.setVisibility(View.GONE);
        buyCartIv.setVisibility(View.GONE);
        mLoadDataView.showNoData();
        findRadioRg.setVisibility(View.GONE);
    }

    /**
     * 初始化标签
     */
    private void initTitleCheck() {
        // Shop settings come from the app-wide config, not from the shop detail.
        List<AppShopSetEntity> shopset = mAppcation.getAppConfig().getShopset();
        if (shopset != null) {
            for (int i = 0; i < shopset.size(); i++) {
                AppShopSetEntity shopSetData = shopset.get(i);
                switch (i) {
                    case 0:
                        // Only the first setting decides which tab starts checked.
                        shotype = shopSetData.getType();
                        merchantRb1.setTag(shopSetData);
                        // Titles over three characters use 11dp, turned into px and then into sp
                        // because setTextSize takes sp, so the size stays the same on every screen
                        // density.
                        if (shopSetData.getTitle().length() > 3) {
                            merchantRb1.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 11.0F)));
                        }
                        merchantRb1.setText(shopSetData.getTitle());
                        break;
                    case 1:
                        merchantRb2.setTag(shopSetData);
                        if (shopSetData.getTitle().length() > 3) {
                            merchantRb2.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 11.0F)));
                        }
                        merchantRb2.setText(shopSetData.getTitle());
                        break;
                    // Settings past the second have no tab and are ignored.
                    default:
                        break;
                }
            }
        }
        // The listener is attached before checking so the check below fires onCheckedChanged; for
        // settings [type 2, type 1], shotype is 2, merchantRb1 is checked and the menu fragment
        // appears.
        findRadioRg.setOnCheckedChangeListener(this);
        checkRBwithType(shotype);
    }

    /**
     * Checks the first tab whose stored setting has the given type, merchantRb1 winning when both
     * match; with no match, or before any tags are set, nothing changes.
     */
    final void checkRBwithType(int type) {
        AppShopSetEntity rb1 = (AppShopSetEntity) merchantRb1.getTag();
        AppShopSetEntity rb2 = (AppShopSetEntity) merchantRb2.getTag();
        // tags are only set once the shop settings have been loaded
        if (rb1 != null && rb1.getType() == type) {
            merchantRb1.setChecked(true);
        } else if (rb2 != null && rb2.getType() == type) {
            merchantRb2.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is looked up from the id the group reports.
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        // Each tab's tag is set in initTitleCheck; a tab without a tag is ignored here.
        AppShopSetEntity item = (AppShopSetEntity) rb.getTag();
        if (item == null) {
            return;
        }
        // Type 1 opens the introduction fragment and type 2 the menu fragment; any other type
        // keeps the current fragment on screen.
        switch (item.getType()) {
            case 1:
                setChangedFragment(1);
                break;
            case 2:
                setChangedFragment(2);
                break;
            default:
                break;
        }
    }

    /**
     * Each fragment is built once with its arguments, added on first use, then only hidden and
     * shown, so switching tabs keeps each fragment's state.
     */
    private void setChangedFragment(int pos) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (pos) {
            case 1:
                if (introduceFragment == null) {
                    introduceFragment = new FindMerchantIntroduceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(MERCHANT_ID, shopId);
                    // Arguments are fixed when the fragment is created, so the shop passed here is
                    // the one loaded at that moment.
                    if (findBusinessShop != null) {
                        bundle.putSerializable(MERCHANT_DATA, findBusinessShop);
                    }
                    introduceFragment.setArguments(bundle);
                }
                if (mShowFragment != introduceFragment) {
                    // Adding an already added fragment again would fail, so it is added only the
                    // first time.
                    if (!introduceFragment.isAdded()) {
                        transaction.add(R.id.fragment_container, introduceFragment);
                    }
                    if (mShowFragment != null)
                        transaction.hide(mShowFragment);
                    transaction.show(introduceFragment);
                    mShowFragment = introduceFragment;
                }
                break;
            case 2:
                if (menuFragment == null) {
                    menuFragment = new FindShopMenuFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(MERCHANT_ID, shopId);
                    menuFragment.setArguments(bundle);
                }
                if (mShowFragment != menuFragment) {
                    if (!menuFragment.isAdded()) {
                        transaction.add(R.id.fragment_container, menuFragment);
                    }
                    if (mShowFragment != null)
                        transaction.hide(mShowFragment);
                    transaction.show(menuFragment);
                    mShowFragment = menuFragment;
                }
                break;
        }
        // Unlike commit, commitAllowingStateLoss does not throw after the activity's state is
        // saved, but such a change can be lost on restore; for any pos other than 1 or 2 an empty
        // transaction is committed.
        transaction.commitAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.left_iv, R.id.rl_right, R.id.rlayout_buy_cart, R.id.search_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_right:
                // The more menu drops down from the whole title bar, not from the tapped icon.
                showMoreItem(rlTitleBar);//更多
                break;
            case R.id.rlayout_buy_cart:
                // Without a stored user, isLogin opens the login screen and the cart is not
                // opened.
                if (isLogin())
                    CartActivity.launcherForResult(this, loginBean.id, CarNumRequestCode);
                break;
            case R.id.search_iv:
                // Search works only after the shop has loaded and passes its shopid under
                // "shop_id".
                if (findBusinessShop != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_id", findBusinessShop.shopid);
                    IntentUtils.startActivityWithExtras(mContext, FindMerchantShopSearchActivity.class, bundle);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the cart request updates the badge; a missing "shopcount" reads as
        // 0 and hides it.
        if (requestCode == CarNumRequestCode && resultCode == RESULT_OK) {
            int shopcount = data.getIntExtra("shopcount", 0);
            setCartNum(shopcount);
        }
    }

    /**
     * Same rule as the badge in dispatchNetResponse: a positive number is shown, anything else
     * hides it.
     */
    public void setCartNum(int number) {
        if (number > 0) {
            cartNumberTv.setVisibility(View.VISIBLE);
            cartNumberTv.setText("" + number);
        } else {
            cartNumberTv.setVisibility(View.GONE);
        }
    }

    private void showMoreItem(View view) {
        List<OMenuItem> list = new ArrayList<>();
        // The menu always has the two items built from codes 1002 and 1003, in that order, with
        // the unread count on the second.
        OMenuItem item2 = MenuUtils.createMenuItem(1002);
        list.add(item2);
        OMenuItem item3 = MenuUtils.createMenuItem(1003);
        item3.setMsgNumber(msgNumber);
        list.add(item3);


        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, list, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {

                // No item is handled here; every click returns false.
                return false;
            }
        });
        // Share details are handed over before the popup opens; before the shop loads they are
        // null.
        menuWindow.showShareMenu(getShareObj());
        menuWindow.togglePopup(view);
    }

    /**
     * 分享的参数
     *
     * @return
     */
    private ShareObj getShareObj() {
        // Stays null until a shop detail has arrived.
        ShareObj obj = null;
        if (findBusinessShop != null) {
            obj = new ShareObj();
            String img_url = findBusinessShop.logoImage;
            obj.setTitle(findBusinessShop.shopname);
            obj.setContent(findBusinessShop.description);
            obj.setImgUrl(img_url);
            // May be null when the shop detail had no share link.
            obj.setShareUrl(mShareUrl);
            obj.setShareType(21901);
            obj.setShareId(String.valueOf(findBusinessShop.shopid));
        }
        return obj;
    }

    @Override
    public void onMessageNumberLisener(int messageNum) {
        // Stored for the next time the more menu opens; the badge shows only for a positive count.
        this.msgNumber = messageNum;
        if (messageNum > 0)
            rightMsgNum.setVisibility(View.VISIBLE);
        else
            rightMsgNum.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the view fields and click listeners set by the
        // binding.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Any matching broadcast checks the type-2 tab, which shows the menu fragment through
     * onCheckedChanged when such a tab exists.
     */
    private BroadcastReceiver pageChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkRBwithType(2);
        }
    };
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        IntentFilter intentFilter = new IntentFilter("csl.merchant.page.change.action");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        localBroadcastManager.registerReceiver(pageChangeBroadcastReceiver, intentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        // Uses the manager obtained in registerBroadcast, so registration must have run first.
        localBroadcastManager.unregisterReceiver(pageChangeBroadcastReceiver);
    }

    /**
     * 判断是否需要登录
     *
     * @return
     */
    private boolean isLogin() {
        // The stored user is read under "APP_USER_KEY" on every call, so a login made meanwhile is
        // seen next time.
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginBean == null) {
            Intent it = new Intent(mContext, LoginActivity.class);
            startActivity(it);
            return false;
        } else {
            return true;
        }
    }
}
