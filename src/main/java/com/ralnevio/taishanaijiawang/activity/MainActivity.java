/*
 * Runs the app's main screen: a bottom radio bar of four tab buttons (mHome, mFind, mBBS, mMine),
 * each tagged with an OFragment that is swapped into R.id.main_layout when its tab is selected.
 * initData creates the four fragments and applies the server-supplied bottom menu titles and
 * order. It then starts location, the chat service and any push-driven jump. initWidget relies on
 * the tags set there to select the saved or first tab, and then runs the version check, which
 * chains into the first-order or registration dialog. Two receivers let other screens switch tabs
 * or open detail pages, and they show or hide a no-network banner unless the user has dismissed
 * it; that choice is kept in MemoryCache under CACHE_NO_NET_ISCANCEL.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.fragment.FragmentState;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.cache.MemoryCache;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.OFragment;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.NetUtil;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.home.AppBottomMenuEntity;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity.Mapping;
import com.ralnevio.taishanaijiawang.data.home.AppVersionEntity;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;
import com.ralnevio.taishanaijiawang.utils.LBSUtils.LocationCallback;
import com.ralnevio.taishanaijiawang.utils.ServicesUtil;
import com.ralnevio.taishanaijiawang.view.dialog.IndexMessageDialog;
import com.ralnevio.taishanaijiawang.view.dialog.UpgradeVersionsDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    /**
     * Parent of the four tab buttons. loadBottomData can reorder its children, so getChildAt(0) is
     * whichever tab the server placed first, not necessarily mHome.
     */
    @BindView(id = R.id.main_bottom_bar)
    private RadioGroup mBottombarGroup;

    @BindView(id = R.id.home_bottom_bar_check, click = true)
    private RadioButton mHome;

    @BindView(id = R.id.find_bottom_bar_check, click = true)
    private RadioButton mFind;

    @BindView(id = R.id.forum_bottom_bar_check, click = true)
    private RadioButton mBBS;

    @BindView(id = R.id.mine_bottom_bar_check, click = true)
    RadioButton mMine;

    /**
     * No-network banner; clicking it opens the system network settings through NetUtil.
     */
    @BindView(id = R.id.base_search_suggest_not_net, click = true)
    RelativeLayout mNotNetLayout;

    /**
     * Close button of the banner; its click stores the dismiss flag that both receivers and
     * setNoNet check before showing the banner.
     */
    @BindView(id = R.id.home_not_net_layout_cancle, click = true)
    private ImageView mCancel;

    private static final int PERMISSION_REQEUST_LOCATION = 0x103;
    /**
     * View id of the selected tab button, where 0 means none yet and initWidget falls back to the
     * first child. It is saved in onSaveInstanceState and read back in onCreate.
     */
    private int checkId;
    private List<AppBottomMenuEntity> mBottomMenus;

    private Dialog mComfirmDialog;

    private Map<String, Integer> moveTops = new HashMap<String, Integer>();

    /**
     * Tab fragments. Each button's tag points at the same instance, and widgetClick copies the tag
     * back into the field, so replacing one fragment means updating both; refreshalldata does this
     * through setDefaultBottomBar.
     */
    private OFragment mHomeIndex;
    private OFragment mFindIndex;
    private OFragment mForumIndex;
    private OFragment mMineIndex;
    /**
     * Last fragment passed to changeFragment; used to skip re-adding the shown page and to forward
     * onActivityResult.
     */
    private OFragment mCurrentFragment;

    /**
     * onNewIntent selects the first tab only when this extra equals TO_HOME_TYPE exactly; a
     * missing extra reads as 0.
     */
    public static final String TO_HOME = "go_home";
    public static final int TO_HOME_TYPE = 1010;

    private Handler mHandler = new Handler();
    /**
     * Reacts to system connectivity changes by toggling the banner.
     */
    private BroadcastReceiver mNetStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception in this block, including one from reading or unboxing the cached
            // dismiss flag, is swallowed and leaves the banner as it was.
            try {
                boolean isCancle = (Boolean) MemoryCache.get("CACHE_NO_NET_ISCANCEL");
                if(!isCancle) {
                    boolean isNet = NetUtil.isNetworkConnected(mContext);
                    if (isNet) {
                        mNotNetLayout.setVisibility(View.GONE);
                    } else {
                        // The banner is never shown while the Mine tab is checked, matching
                        // widgetClick, which hides it on that tab.
                        if(!mMine.isChecked())
                            mNotNetLayout.setVisibility(View.VISIBLE);
                    }
                } else{
                    mNotNetLayout.setVisibility(View.GONE);
                }
            }catch (Exception ex){}
        }
    };
    /**
     * Handles the in-app shortcut actions registered in registerBroadcast: tab switches, product
     * or merchant detail, and banner control.
     */
    private BroadcastReceiver mShopCartJumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(action.equals("csl.shortcuts.home.jump.broadcast")){
                changeByNotClick(R.id.home_bottom_bar_check);
            } else if(action.equals("csl.shortcuts.find.jump.broadcast")){
                // Only extras that are present are copied, so the Find page sees missing keys
                // instead of null values.
                Bundle mBundle = new Bundle();
                int[] parentIdArray = intent.getIntArrayExtra("intent.parentId");
                if(parentIdArray != null){
                    mBundle.putIntArray("intent.parentId",parentIdArray);
                }
                String showType = intent.getStringExtra("intent.showtype");
                if(showType != null){
                    mBundle.putString("intent.showtype",showType);
                }
                // Uses the bundle overload, which skips the identity check, so the extras are
                // delivered even when Find is already shown.
                changeByNotClick(R.id.find_bottom_bar_check,true,mBundle);
            } else if(action.equals("csl.shortcuts.forum.jump.broadcast")){
                changeByNotClick(R.id.forum_bottom_bar_check);
            } else if(action.equals("csl.shortcuts.mine.jump.broadcast")){
                changeByNotClick(R.id.mine_bottom_bar_check);
            }else if(action.equals("csl.shortcuts.good.detail.jump.broadcast")){
                String detailId = intent.getStringExtra("intent.detailId");
                ProductDetailsActivity.laucnher(mActivity,detailId);
            }else if(action.equals("csl.shortcuts.shop.detail.jump.broadcast")){
                // Reuses the incoming intent, so all of its extras travel to
                // FindMerchantMainActivity.
                intent.setClass(mContext, FindMerchantMainActivity.class);
                showActivity(mActivity,intent);
            }else if(action.equals("csl.main.receiver.main_network")){
                // Visibility follows the extra directly: true shows the banner, while false or
                // absent hides it. The dismiss flag is not consulted here.
                boolean isNet = intent.getBooleanExtra("intent.network",false);
                if(isNet){
                    mNotNetLayout.setVisibility(View.VISIBLE);
                }else{
                    mNotNetLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /** 非点击方式切换底部标签 */
    final void changeByNotClick(int btnId) {
        // Clears all four buttons before checking the target. Unlike the bundle overload, this one
        // leaves checkId unchanged.
        reset();
        switch (btnId) {
            case R.id.home_bottom_bar_check:
                mHome.setChecked(true);
                changeFragment(mHomeIndex);
                break;
            case R.id.find_bottom_bar_check:
                mFind.setChecked(true);
                changeFragment(mFindIndex);
                break;
            case R.id.forum_bottom_bar_check:
                mBBS.setChecked(true);
                changeFragment(mForumIndex);
                break;
            case R.id.mine_bottom_bar_check:
                mMine.setChecked(true);
                changeFragment(mMineIndex);
                break;
            // An unknown id leaves every button unchecked and the shown fragment as it was.
            default:
                break;
        }
    }

    /** 非点击方式切换底部标签，并向页面传递参数 */
    final void changeByNotClick(int btnId,boolean isBundle,Bundle bundle) {
        reset();
        switch (btnId) {
            case R.id.home_bottom_bar_check:
                mHome.setChecked(true);
                changeFragment(mHomeIndex);
                break;
            case R.id.find_bottom_bar_check:
                mFind.setChecked(true);
                changeFragment(mFindIndex,isBundle,bundle);
                break;
            case R.id.forum_bottom_bar_check:
                mBBS.setChecked(true);
                changeFragment(mForumIndex);
                break;
            case R.id.mine_bottom_bar_check:
                mMine.setChecked(true);
                changeFragment(mMineIndex);
                break;
            default:
                break;
        }
        // Stored so the chosen tab survives recreation through onSaveInstanceState.
        checkId = btnId;
    }

    /**
     * Shows at most one dialog at a time. If the home result has a version with a non-empty
     * download URL, the upgrade dialog appears and the first-order dialog waits for its dismissal;
     * otherwise the first-order dialog is shown at once. Without a home result, neither dialog
     * appears.
     */
    private void checkVersion() {
        if (mAppcation.getHomeResult() == null) {
            return;
        }
        AppVersionEntity appVersionEntity = mAppcation.getHomeResult()
                .getmVersion();
        if (appVersionEntity != null
                && !StringUtils.isNullOrEmpty(appVersionEntity
                .getDownloadurl())) {
            UpgradeVersionsDialog dialog = new UpgradeVersionsDialog(mContext, this, appVersionEntity);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    showFirstOrderDialog();
                }
            });
        } else {
            showFirstOrderDialog();
        }
    }

    /**
     * Starts the chat service only when a user object is stored under APP_USER_KEY, so logged-out
     * sessions never start it.
     */
    private void goMsgService() { // 消息登录

        LoginBean mUser = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if (mUser != null) {
            IMManager.getInstance().startChatService(this);
        }
    }

    private void initBottomTxtColor() {
    }

    /**
     * A non-empty JSON extra is parsed as a Mapping, tagged with "from" (default 0) and routed by
     * MappingUtils. Only when there is no such extra and "type" is 0 or more does it open the chat
     * list. For example, an intent with type=2 and no JSON calls
     * ChatMsgMainActivity.launcher(this, 2), while an intent with neither does nothing.
     */
    private void jumpToPageFormJpush(Intent intent) {
        String extra = intent.getStringExtra("INTENT_JPUSH_EXTRA_KEY");
        int from = intent.getIntExtra("from", 0);
        int msgType = intent.getIntExtra("type",-1);
        if(!StringUtils.isNullOrEmpty(extra)){
            Gson gson = new Gson();
            Mapping mapping = gson.fromJson(extra, Mapping.class);
            mapping.setFrom(from);
            MappingUtils.jumpByShortcutMapping(this,mapping);
        }else if(msgType >= 0){
            ChatMsgMainActivity.launcher(this,msgType);
        }


    }

    private void reset() {
        mHome.setChecked(false);
        mFind.setChecked(false);
        mBBS.setChecked(false);
        mMine.setChecked(false);
    }

    /**
     * Fallback used when there is no server menu: it binds each button to its fragment and keeps
     * the layout's own order and titles.
     */
    private void setDefaultBottomBar() {
        mHome.setTag(mHomeIndex);
        mFind.setTag(mFindIndex);
        mBBS.setTag(mForumIndex);
        mMine.setTag(mMineIndex);
    }

    /**
     * Same banner rule as mNetStateReceiver, but it uses isNetwork() and does not exempt the Mine
     * tab; the Mine click hides the banner itself instead.
     */
    private void setNoNet() {
        try{
            boolean isCancle = (Boolean) MemoryCache.get("CACHE_NO_NET_ISCANCEL");
            if(!isCancle) {
                boolean isNet = isNetwork();
                if (isNet) {
                    mNotNetLayout.setVisibility(View.GONE);
                } else {
                    mNotNetLayout.setVisibility(View.VISIBLE);
                }
            } else{
                mNotNetLayout.setVisibility(View.GONE);
            }
        }catch (Exception ex){}
    }

    /**
     * Needs the home result's about data. A logged-in user with an id, a first-order amount above
     * 0 and order_first_used == 0 gets dialog type 1 with that amount. Otherwise, a registration
     * amount above 0 with no logged-in user gets type 2. A logged-in user who already used the
     * discount sees neither. Amounts are strings parsed with Double.valueOf; for example, "5"
     * qualifies and "0" does not.
     */
    final void showFirstOrderDialog() {
        if (mAppcation.getHomeResult() != null
                && mAppcation.getHomeResult().getAbout() != null) {
            LoginBean mUser = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
            if (null != mUser && !StringUtils.isNullOrEmpty(mUser.id)
                    && Double.valueOf(mAppcation.getHomeResult().getAbout().getOrderFirst()) > 0
                    && mUser.order_first_used == 0) { // 如果有用户 且未使用过首单优惠
                IndexMessageDialog dialog = new IndexMessageDialog(mContext, mAppcation.getHomeResult().getAbout().getOrderFirst(),1);
                dialog.show();
            } else if (Double.valueOf(mAppcation.getHomeResult().getAbout().getRegisterMoney()) > 0
                    && (null == mUser || StringUtils.isNullOrEmpty(mUser.id))) {
                IndexMessageDialog dialog = new IndexMessageDialog(mContext, mAppcation.getHomeResult().getAbout().getRegisterMoney(),2);
                dialog.show();
            }
        }
    }

    public void changeFragment(OFragment fragment) {
        // Selecting the already-shown page does nothing, so repeated clicks do not add the
        // fragment again.
        if (fragment != mCurrentFragment) { // 防止重复添加fragment
            mCurrentFragment = fragment;
            super.changeFragment(R.id.main_layout, fragment);
        }
    }

    /**
     * Has no identity check, so the base call always runs and the bundle reaches the fragment even
     * when it is already current.
     */
    public void changeFragment(OFragment fragment,boolean isBundle,Bundle bundle) {
            mCurrentFragment = fragment;
            super.changeFragment(R.id.main_layout, fragment,isBundle,bundle);
    }

    @Override
    public void initData() {
        super.initData();
        // 创建底部各页面
        mHomeIndex = FragmentState.createFragment(FragmentState.indexHome.getId());
        mFindIndex = FragmentState.createFragment(FragmentState.indexFind.getId());
        mForumIndex = FragmentState.createFragment(FragmentState.indexForum.getId());
        mMineIndex = FragmentState.createFragment(FragmentState.indexMine.getId());
        loadBottomData();
        // Location starts only after the permission is granted; the result callbacks do nothing
        // here.
        requestLBS(new PermissCallback() {
            @Override
            public void onGranted() {
                // 加载位置
                LBSUtils.startLocation(MainActivity.this, new LocationCallback() {
                    @Override
                    public void onLocationReceived(AMapLocation aMapLocation) {
                    }

                    @Override
                    public void onLocationFailed() {

                    }
                });
            }

            @Override
            public void onDenied() {

            }
        });
        /** 加载推送消息 */
        goMsgService();
        jumpToPageFormJpush(getIntent());
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Uses the restored checkId to find the button, then shows the fragment held in its tag.
        if (checkId > 0) {
            RadioButton rdo = (RadioButton) mBottombarGroup
                    .findViewById(checkId);
            rdo.setChecked(true);
            changeFragment((OFragment) rdo.getTag());
        } else {
            // 默认选中第一项
            RadioButton rdo = (RadioButton) mBottombarGroup.getChildAt(0);
            checkId = rdo.getId();
            rdo.setChecked(true);
            changeFragment((OFragment) rdo.getTag());
        }

        // 设置默认的颜色
        initBottomTxtColor();

        /** 检查新版本 */
        checkVersion();

    }

    /**
     * Each menu entry of type 1 to 4 retitles its button, rebinds the tag and moves it to location
     * - 1, so location is 1-based. For example, type 4 with location 1 moves Mine to index 0,
     * making it the default tab. Entries are applied in list order, so a later move can shift
     * buttons placed earlier. Other types are ignored.
     */
    public void loadBottomData() {
        if (mAppcation.getHomeResult() == null) { // 没有数据则加载默认的底部数据
            setDefaultBottomBar();
            return;
        }
        mBottomMenus = mAppcation.getHomeResult().getmBottomMenuList();
        if (mBottomMenus == null || mBottomMenus.size() <= 0) {
            setDefaultBottomBar();
            return;
        }
        for (int i = 0; i < mBottomMenus.size(); i++) {
            AppBottomMenuEntity menu = mBottomMenus.get(i);
            switch (menu.getType()) {
                case 1: // 首页
                    mHome.setText(menu.getTitle());
                    mHome.setTag(mHomeIndex);
                    mBottombarGroup.removeView(mHome);
                    mBottombarGroup.addView(mHome, menu.getLocation() - 1);
                    break;
                case 2: // 发现
                    mFind.setText(menu.getTitle());
                    mFind.setTag(mFindIndex);
                    mBottombarGroup.removeView(mFind);
                    mBottombarGroup.addView(mFind, menu.getLocation() - 1);
                    break;
                case 3: // 论坛
                    mBBS.setText(menu.getTitle());
                    mBBS.setTag(mForumIndex);
                    mBottombarGroup.removeView(mBBS);
                    mBottombarGroup.addView(mBBS, menu.getLocation() - 1);
                    break;
                case 4: // 我的
                    mMine.setText(menu.getTitle());
                    mMine.setTag(mMineIndex);
                    mBottombarGroup.removeView(mMine);
                    mBottombarGroup.addView(mMine, menu.getLocation() - 1);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the shown tab; this relies on a tab having been selected in
        // initWidget.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value is in place for any setup that super.onCreate
        // triggers.
        if (savedInstanceState != null) {
            checkId = savedInstanceState.getInt("checkid");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // When the location post service is running, it is told to stop through a local broadcast
        // carrying stop_service=true.
        if (ServicesUtil.isServiceRunning(mContext, "com.ralnevio.taishanaijiawang.service.LocationPostService")) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            Intent intentCount = new Intent("csl.delivery.post.location.action");
            intentCount.putExtra("stop_service", true);
            localBroadcastManager.sendBroadcast(intentCount);
        }
        super.onDestroy();
    }

    /**
     * True during the 2000 ms window after the first back press.
     */
    boolean isOnKeyBacking;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press inside the window cancels the pending reset and exits the app.
            if (isOnKeyBacking) {
                mMainLoopHandler.removeCallbacks(onBackTimeRunnable);
                isOnKeyBacking = false;
                appExit();
            } else {
                isOnKeyBacking = true;
                ViewInject.toast(mContext, getString(R.string.press_again_exit));
                // Clears the flag after 2000 ms, so a later press starts over with the toast.
                mMainLoopHandler.postDelayed(onBackTimeRunnable, 2000);
            }
            // Back is always consumed here, so the default finish never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private final Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int to_home = intent.getIntExtra(TO_HOME, 0);
        // 要求回到首页时选中第一项
        if (to_home == TO_HOME_TYPE) {
            RadioButton rdo = (RadioButton) mBottombarGroup.getChildAt(0);
            rdo.setChecked(true);
            changeFragment((OFragment) rdo.getTag());
        }
        // Push routing also runs for intents delivered to the existing activity, after the
        // optional return to the first tab.
        jumpToPageFormJpush(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A checkId of 0 is not stored, so restoring it yields 0 and the first-tab default.
        if (checkId > 0) {
            outState.putInt("checkid", checkId);
        }
    }

    /**
     * Drops the Forum, Mine and Find fragments in one transaction and creates fresh ones; Home is
     * kept. The new instances differ from mCurrentFragment, so reselecting those tabs adds them
     * again. Button titles and order are not touched, only their tags.
     */
    public void refreshalldata() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mForumIndex != null) {
            transaction.remove(mForumIndex);
        }
        if (mMineIndex != null) {
            transaction.remove(mMineIndex);
        }
        if (mFindIndex != null) {
            transaction.remove(mFindIndex);
        }
        transaction.commitAllowingStateLoss();
        mForumIndex = FragmentState.createFragment(FragmentState.indexForum.getId());
        mMineIndex = FragmentState.createFragment(FragmentState.indexMine.getId());
        mFindIndex = FragmentState.createFragment(FragmentState.indexFind.getId());
        setDefaultBottomBar();
    }

    @Override
    public void registerBroadcast() {
        // Each action here matches a branch in mShopCartJumpReceiver.
        IntentFilter filterJump = new IntentFilter(); // 设置filter
        filterJump.addAction("csl.shortcuts.home.jump.broadcast");
        filterJump.addAction("csl.shortcuts.find.jump.broadcast");
        filterJump.addAction("csl.shortcuts.forum.jump.broadcast");
        filterJump.addAction("csl.shortcuts.mine.jump.broadcast");
        filterJump.addAction("csl.shortcuts.good.detail.jump.broadcast");
        filterJump.addAction("csl.shortcuts.shop.detail.jump.broadcast");
        filterJump.addAction("csl.main.receiver.main_network");

        IntentFilter filterNet = new IntentFilter();// 设置filter
        // System connectivity changes go to a separate receiver from the app's own actions.
        filterNet.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(mNetStateReceiver, filterNet);
        registerReceiver(mShopCartJumpReceiver, filterJump);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main_layout);
    }

    @Override
    public void unRegisterBroadcast() {
        // Exceptions from unregistering, such as a receiver that was never registered, are
        // ignored.
        try {
            unregisterReceiver(mShopCartJumpReceiver);
            unregisterReceiver(mNetStateReceiver);
        } catch (Exception ex) {

        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.home_bottom_bar_check: // 首页
                checkId = v.getId();
                mHomeIndex = (OFragment) v.getTag();
                changeFragment(mHomeIndex);
                setNoNet();
                break;
            case R.id.find_bottom_bar_check:
                checkId = v.getId();
                mFindIndex = (OFragment) v.getTag();
                changeFragment(mFindIndex);
                setNoNet();
                break;
            case R.id.forum_bottom_bar_check:

                checkId = v.getId();
                mForumIndex = (OFragment) v.getTag();
                changeFragment(mForumIndex);

                setNoNet();
                break;
            case R.id.mine_bottom_bar_check:

                checkId = v.getId();
                mMineIndex = (OFragment) v.getTag();
                changeFragment(mMineIndex);
                // Mine hides the banner directly instead of calling setNoNet.
                mNotNetLayout.setVisibility(View.GONE);
                break;
            case R.id.base_search_suggest_not_net: // 网络检测
                NetUtil.openNetworkSettings(this);
                break;
            // The dismiss flag stays in MemoryCache, so the banner remains hidden across tab
            // switches and connectivity changes.
            case R.id.home_not_net_layout_cancle: { // 网络检测中的X号
                MemoryCache.put("CACHE_NO_NET_ISCANCEL", true);
                mNotNetLayout.setVisibility(View.GONE);
            }
            default:
                break;
        }
    }
}
