/*
 * Renders the signed-in user's personal centre: profile, experience bar, sign-in state, count
 * badges for orders, cart, points, balance and coupons, and entry rows that open other screens.
 * The current user is held in mLoginBean. It is loaded from mUserPreference under "APP_USER_KEY"
 * in initData and reloaded when the login-state broadcast arrives. When a counts reply is applied
 * in dispatchNetResponse, it is rewritten and saved back to the preference and the application.
 * onStart requests the counts, and onResume re-reads the stored user to refresh the upload-task
 * indicator and the delivery row. widgetClick maps each clickable row to a target screen, most of
 * them behind a login check that opens LoginActivity instead.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.CartActivity;
import com.ralnevio.taishanaijiawang.activity.KeFuActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MineCollectActivity;
import com.ralnevio.taishanaijiawang.activity.MineSelfSettingActivity;
import com.ralnevio.taishanaijiawang.activity.MoreActivity;
import com.ralnevio.taishanaijiawang.activity.MyForumItemActivity;
import com.ralnevio.taishanaijiawang.activity.MyIssueActivity;
import com.ralnevio.taishanaijiawang.activity.MyMoneyActivity;
import com.ralnevio.taishanaijiawang.activity.MyOneShoppingActivity;
import com.ralnevio.taishanaijiawang.activity.MyOrderActivity;
import com.ralnevio.taishanaijiawang.activity.StoreEnterActivity;
import com.ralnevio.taishanaijiawang.activity.TaskListActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.MineCouponActivity;
import com.ralnevio.taishanaijiawang.activity.delivery.DeliveryActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeAwayOrderListActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.MyCountBean;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.enums.ProductOrderStatus;
import com.ralnevio.taishanaijiawang.service.LocationPostService;
import com.ralnevio.taishanaijiawang.utils.ServicesUtil;
import com.ralnevio.taishanaijiawang.utils.ShareUrlUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.List;

/**
 * 首页-我的Fragment
 */
public class IndexMineFragment extends BaseFragment {


    /**
     * Profile block, shown only while a user is stored; its visibility is always set opposite to
     * myLoginTv, in the receiver and in initWidget.
     */
    @BindView(id = R.id.mine_self_infor)
    LinearLayout mySelfInfo;

    /**
     * Reads "今日已签到" when the user's signed field is 1 and "我要签到" otherwise; tapping it opens the
     * sign-in web page for a logged-in user.
     */
    @BindView(click = true, id = R.id.my_signin)
    TextView mySignTv;

    @BindView(id = R.id.maine_setting_headimg)
    CircleImageView myHeadImg;

    @BindView(id = R.id.my_login_tv)
    TextView myLoginTv;

    @BindView(id = R.id.mine_nickname)
    private TextView nickNameTv;
    @BindView(id = R.id.mine_location)
    private TextView addressTv;
    @BindView(id = R.id.mine_signIn_days)
    private TextView signNumberDayTv;

    /**
     * Shows the text "empiric/empiric_max" and is paired with jyProgressbar below.
     */
    @BindView(id = R.id.mine_jingyan_num)
    private TextView jy_label;
    @BindView(id = R.id.mine_jingyan_progress)
    private ProgressBar jyProgressbar;
    @BindView(id = R.id.mine_level_img)
    private ImageView levelImgView;
    @BindView(id = R.id.mine_medal_img)
    private ImageView metrolImgView;
    @BindView(id = R.id.sex_image)
    private ImageView sexImage;

    /**
     * This and the other fields marked click = true have ids that appear as cases in widgetClick.
     */
    @BindView(click = true, id = R.id.maine_setting_id_mung)
    private RelativeLayout headParentRl;

    /**
     * Decoded from R.drawable.my_bg_img; relaseResours recycles it and sets it to null, and
     * reloadResours decodes it again only when it is null.
     */
    private Bitmap headBgBitmap;
    @BindView(id = R.id.my_bg_img_container_id)
    private ImageView headBgIv;

    @BindView(click = true, id = R.id.my_ptm_send_id_rl)
    private RelativeLayout loadsendItemLl;

    @BindView(click = true, id = R.id.my_ptm_pay_id_rl)
    private RelativeLayout paymentItemLl;

    @BindView(click = true, id = R.id.my_ptm_rec_id_rl)
    private RelativeLayout loadreceiveItemLl;

    @BindView(click = true, id = R.id.my_ptm_more_id_rl)
    private RelativeLayout endreceiveItemLl;

    @BindView(click = true, id = R.id.my_ptm_cancer_id_rl)
    private RelativeLayout cancelLayout;

    /** 未支付订单数量 */
    @BindView(id = R.id.ptm_mpay_order_number_id_tv)
    private TextView paymentNumberTv;

    /** 待送货订单数量 */
    @BindView(id = R.id.mo_ptm_send_order_number_id_tv)
    private TextView sendoutNumberTv;

    /** 待收货订单数量 */
    @BindView(id = R.id.ptm_receiving_order_number_id_tv)
    private TextView reveivingNumberTv;

    /** 已完成订单数量 */
    @BindView(id = R.id.ptm_complete_order_number_id_tv)
    private TextView completedNumberTv;

    /** 取消订单数量 */
    @BindView(id = R.id.ptm_cancer_order_number_id_tv)
    private TextView cancelNumberTv;

    /**
     * The cart case in widgetClick launches CartActivity itself and returns before the shared
     * startActivity.
     */
    @BindView(click = true, id = R.id.my_shop_cart_id_rl)
    private RelativeLayout shoppCartItemRl;
    // 购物车数量
    @BindView(id = R.id.shop_cart_id_tv)
    private TextView cartCountNumberTv;

    @BindView(click = true, id = R.id.my_ing_id_rl)
    private RelativeLayout collectItemRl;

    /**
     * Its click passes the oneyuan value of the latest counts reply as the "win_count_number"
     * extra.
     */
    @BindView(click = true, id = R.id.ptm_myfb3_id_rl)
    private RelativeLayout myOneShopItem;

    /****************************** 积分，金额 *****************************/


    @BindView(id = R.id.ptm_jifen_number_tv)
    private TextView jifenNumberTv;

    /**
     * Shows the balance text followed by Constant.TypeLable.moneyUnit.
     */
    @BindView(id = R.id.ptm_money_number_tv)
    private TextView myMoneyTv;

    // 我的钱包
    @BindView(click = true, id = R.id.my_money_item)
    private RelativeLayout mMyMoneyItem;

    /**
     * 消费/我的积分item
     */
    @BindView(click = true, id = R.id.my_mark_item)
    private RelativeLayout my_xiaofei_item;
    @BindView(click = true, id = R.id.my_consume_item_id_rl)
    private RelativeLayout mXiaofeiItem;


    @BindView(id = R.id.my_jifen_title_id_tv)
    private TextView jifenTitleTv;


    /********************
     * 更多
     *********************/

    @BindView(click = true, id = R.id.ptm_more_id_rl)
    private RelativeLayout moreItem;

    @BindView(click = true, id = R.id.my_ems_order_item)
    private RelativeLayout issuceItemRl;
    /**
     * Filled from the oneyuan count of the counts reply; a zero count writes a single space rather
     * than changing visibility.
     */
    @BindView(id = R.id.ptm_mpostal_order_number_id_tv)
    private TextView oneshopOrdernumberTv;


    // 优惠券
    @BindView(click = true, id = R.id.my_jcommodity_item_id_rl)
    private RelativeLayout couponItemRl;

    @BindView(id = R.id.my_jcommodity_order_number_id_tv)
    private TextView couponCountNumberTv;


    /**
     * Visible only when the user's send field is 1; setPersonInfo and onResume both set its
     * visibility from that field.
     */
    @BindView(click = true, id = R.id.ptm_mydeliver_item_rl)
    private RelativeLayout myDeliveryItemLayout;

    @BindView(id = R.id.delivery_num_tv)
    private TextView deliveryNumTv;

    // 分享
    @BindView(click = true, id = R.id.ptm_share_id_rl)
    private RelativeLayout shareItemLayout;

    @BindView(click = true, id = R.id.my_store_into_id_rl)
    private RelativeLayout myStoreEnterItem;

    @BindView(id = R.id.ptm_mo_order_number_id_tv)
    private TextView takeawayOrdernumberTv;
    // 外卖订单
    @BindView(click = true, id = R.id.ptm_takeera_item_id_rl)
    private RelativeLayout myTakeawayOrderItem;

    @BindView(click = true, id = R.id.ptm_kefu_id_rl)
    private ImageView kefuIv;

    //我的论坛
    @BindView(click = true, id = R.id.jm_myforme_item_rl)
    private RelativeLayout myForumLayout;

    //上传图片任务列表
    @BindView(click = true, id = R.id.upload_task_parent_id_rl)
    private RelativeLayout uploadLy;
    /**
     * Its drawable must be an AnimationDrawable, because initUploadTaskView casts it to start or
     * stop the animation.
     */
    @BindView(id = R.id.upload_task_id_image)
    private ImageView uploadImageView;






    /**
     * One loader instance serves the head, level and medal images.
     */
    private BitmapManager mImageLoder = new BitmapManager();
    /**
     * Created in initData and reused by every click in widgetClick; each case sets its target
     * class on this same object before the shared startActivity at the end.
     */
    private Intent intent;
    /**
     * Current user, or null when logged out; isLogin, the counts request, the share link and the
     * web-page URLs all read it.
     */
    LoginBean mLoginBean;
    /**
     * Last applied counts reply; it stays null until dispatchNetResponse stores one.
     */
    private MyCountBean myCountBean;

    private LocalBroadcastManager mBroadcastManager;
    /**
     * Handles two local broadcasts: the login-state change and an upload-task update.
     */
    private BroadcastReceiver mLoginChangeBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("csl.loginchangstate.broadcast".equals(action)) {
                // The new login state is taken from the preference stored under "APP_USER_KEY";
                // the broadcast itself carries no user data that is read here.
                mLoginBean = (LoginBean) mUserPreference
                        .getObject("APP_USER_KEY");
                if (mLoginBean != null) {
                    mySelfInfo.setVisibility(View.VISIBLE);
                    myLoginTv.setVisibility(View.GONE);
                    setPersonInfo(mLoginBean);
                    // Logged in, so location posting is started or told the user id; a new service
                    // starts only when the user's send field is 1.
                    locactionPostServiceIsAlive(true);
                } else {
                    mySelfInfo.setVisibility(View.GONE);
                    myLoginTv.setVisibility(View.VISIBLE);
                    myHeadImg.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_default_headimg));
                    // Logged out: hides every badge and resets Constant.cartCount to 0, then asks
                    // a running location service to stop.
                    setMyCountVisibility(false, null);
                    locactionPostServiceIsAlive(false);
                }
                // Set after both branches so the label also returns to "我要签到" on logout.
                if (mLoginBean != null && mLoginBean.signed == 1) {
                    mySignTv.setText("今日已签到");
                } else {
                    mySignTv.setText("我要签到");
                }
            } else if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                // Only an item whose status is 2 refreshes the indicator, and it uses the item's
                // own user id rather than mLoginBean.
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (item.getStatus() == 2) {
                    initUploadTaskView(item.getUserId());
                }
            }
        }
    };
    /**
     * Shows the upload row and runs its animation while queryUnTaskWithTaskByUser returns at least
     * one task for the user; otherwise stops the animation and hides the row. A null or empty
     * userId leaves the row as it is.
     */
    final void initUploadTaskView(String userId){
        if(!StringUtils.isNullOrEmpty(userId)){
            List<TaskInfoEntity> queryUnTaskWithTaskByUser = TaskInfoDB.getInstance(mContext).queryUnTaskWithTaskByUser(userId);
            if(null != queryUnTaskWithTaskByUser && !queryUnTaskWithTaskByUser.isEmpty()){
                uploadLy.setVisibility(View.VISIBLE);
                ((AnimationDrawable)uploadImageView.getDrawable()).start();
            }else{
                ((AnimationDrawable)uploadImageView.getDrawable()).stop();
                uploadLy.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Requests the counts for the current user through MineRemoteRequestHelper, passing this
     * fragment and the user id; nothing is sent while logged out, so onStart sends nothing for
     * guests.
     */
    private void getMyCountThread() {
        if (mLoginBean != null)
            MineRemoteRequestHelper.getMyCount(this, mLoginBean.id);
    }

    /**
     * Builds the share payload from the about section of the home result cached in
     * BaseApplication; it returns null when that section is absent.
     */
    private ShareObj getShareObj() {
        AppAboutEntity appAboutEntity = BaseApplication.getInstance()
                .getHomeResult().getAbout();
        if (null != appAboutEntity) {
            ShareObj shareObj = new ShareObj();
            shareObj.setTitle(getString(R.string.share_title));
            shareObj.setContent(appAboutEntity.share_content);
            shareObj.setImgUrl(appAboutEntity.logoImageUrl);
            shareObj.setShareType(601);
            shareObj.setShareId("");
            shareObj.setUserId("");
            // The link is the about share_url with the login code for mLoginBean appended by
            // ShareUrlUtils.
            shareObj.setShareUrl(ShareUrlUtils.appendLoginCode(appAboutEntity.share_url, mLoginBean));
            return shareObj;
        }
        return null;
    }

    /**
     * Requests sign-in info for the given user id, passing this fragment along.
     */
    private void getSign(String userid) {
        MineRemoteRequestHelper.getSignInfo(this, userid);
    }

    /**
     * 是否登录，若没登录，跳转到登录页面
     */
    private boolean isLogin() {
        // Side effect: a guest is sent to LoginActivity here, so callers only need to return or
        // skip their own navigation.
        if (mLoginBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 开启或停止位置上传服务
     *
     * @param isStartService true 开启服务，false 停止服务
     */
    final void locactionPostServiceIsAlive(boolean isStartService) {
        // The service is detected by its class name. When it is running, commands go to it by
        // local broadcast; when it is not, it can only be started here, and a stop request does
        // nothing.
        if (ServicesUtil.isServiceRunning(mContext, "com.ralnevio.taishanaijiawang.service.LocationPostService")) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
            Intent intent_ = new Intent("csl.delivery.post.location.action");
            if (isStartService) {
                // The only caller passing true does so after confirming mLoginBean is non-null,
                // which this read of its id needs.
                intent_.putExtra("used_id", mLoginBean.id);
            } else {
                intent_.putExtra("stop_service", true);
            }
            localBroadcastManager.sendBroadcast(intent_);
        } else {
            if (isStartService) {
                // Starting a new service requires a stored user whose send field is 1; any other
                // user starts nothing.
                if (null == mLoginBean) return;
                if (mLoginBean.send == 1) {
                    Intent service_ = new Intent(mContext, LocationPostService.class);
                    service_.putExtra("used_id", mLoginBean.id);
                    mContext.startService(service_);
                }
            }
        }
    }

    /**
     * 设置首页数量提示
     */
    final void setMyCountVisibility(boolean flag, MyCountBean bean) {
        // flag false hides every badge whatever bean holds; flag true with a null bean changes
        // nothing.
        if (flag) {
            if (bean != null) {

                // Each order badge shows only for a positive count, formatted by
                // Util.formatBadgeCount; a count of 0 or less hides it.
                if (bean.order1 > 0) {
                    paymentNumberTv.setVisibility(View.VISIBLE);
                    paymentNumberTv.setText(Util.formatBadgeCount(bean.order1));
                } else {
                    paymentNumberTv.setVisibility(View.GONE);
                }
                if (bean.order2 > 0) {
                    sendoutNumberTv.setVisibility(View.VISIBLE);
                    sendoutNumberTv.setText(Util.formatBadgeCount(bean.order2));
                } else {
                    sendoutNumberTv.setVisibility(View.GONE);
                }
                if (bean.order3 > 0) {
                    reveivingNumberTv.setVisibility(View.VISIBLE);
                    reveivingNumberTv.setText(Util.formatBadgeCount(bean.order3));
                } else {
                    reveivingNumberTv.setVisibility(View.GONE);
                }
                if (bean.order4 > 0) {
                    completedNumberTv.setVisibility(View.VISIBLE);
                    completedNumberTv.setText(Util.formatBadgeCount(bean.order4));
                } else {
                    completedNumberTv.setVisibility(View.GONE);
                }
                if (bean.order5 > 0) {
                    cancelNumberTv.setVisibility(View.VISIBLE);
                    cancelNumberTv.setText(Util.formatBadgeCount(bean.order5));
                } else {
                    cancelNumberTv.setVisibility(View.GONE);
                }
                // Constant.cartCount is written here only for a positive cart count; it is reset
                // to 0 only in the flag-false branch.
                if (bean.cart > 0) {
                    cartCountNumberTv.setVisibility(View.VISIBLE);
                    cartCountNumberTv.setText(String.valueOf(bean.cart));
                    Constant.cartCount = bean.cart;
                } else {
                    cartCountNumberTv.setVisibility(View.GONE);
                }


                // score is text: the badge is hidden when it is null or exactly "0".
                if (bean.score != null && !bean.score.equals("0")) {
                    jifenNumberTv.setVisibility(View.VISIBLE);
                    jifenNumberTv.setText(bean.score);
                } else {
                    jifenNumberTv.setVisibility(View.GONE);
                }
                // Double.valueOf compares the balance numerically, so "0.00" counts as zero and
                // hides the badge, while "12.5" shows as "12.5" followed by the money unit.
                if (!TextUtils.isEmpty(bean.balance)
                        && Double.valueOf(bean.balance) != 0) {
                    myMoneyTv.setVisibility(View.VISIBLE);
                    myMoneyTv.setText(bean.balance + Constant.TypeLable.moneyUnit);
                } else {
                    myMoneyTv.setVisibility(View.GONE);
                }

                // For outorder, a zero count writes a single space and leaves the badge's
                // visibility as it was last set.
                if (bean.outorder > 0) {
                    takeawayOrdernumberTv.setVisibility(View.VISIBLE);
                    takeawayOrdernumberTv.setText(bean.outorder + "");
                } else {
                    takeawayOrdernumberTv.setText(" ");
                }
                if (bean.oneyuan > 0) {
                    oneshopOrdernumberTv.setVisibility(View.VISIBLE);
                    oneshopOrdernumberTv.setText(bean.oneyuan + "");
                } else {
                    oneshopOrdernumberTv.setText(" ");
                }

                // The coupon badge shows the raw count for any positive value and is hidden at
                // zero.
                if (bean.coupon > 0) {
                    couponCountNumberTv.setVisibility(View.VISIBLE);
                    couponCountNumberTv.setText(bean.coupon + "");
                } else {
                    couponCountNumberTv.setVisibility(View.GONE);
                }
            }
        } else {
            paymentNumberTv.setVisibility(View.GONE);
            sendoutNumberTv.setVisibility(View.GONE);
            reveivingNumberTv.setVisibility(View.GONE);
            reveivingNumberTv.setVisibility(View.GONE);
            cartCountNumberTv.setVisibility(View.GONE);
            Constant.cartCount = 0;
            completedNumberTv.setVisibility(View.GONE);
            jifenNumberTv.setVisibility(View.GONE);
            myMoneyTv.setVisibility(View.GONE);
            cancelNumberTv.setVisibility(View.GONE);

            takeawayOrdernumberTv.setVisibility(View.GONE);
            oneshopOrdernumberTv.setVisibility(View.GONE);
            couponCountNumberTv.setVisibility(View.GONE);
        }
    }

    final void setPersonInfo(LoginBean loginBean) {
        // The sign label reads the field mLoginBean, not the argument; every caller here passes
        // that same field.
        if (mLoginBean != null && mLoginBean.signed == 1) {
            mySignTv.setText("今日已签到");
        } else {
            mySignTv.setText("我要签到");
        }
        nickNameTv.setText(loginBean.nickname);
        // A null or empty city shows "未知".
        if (loginBean.city != null && !loginBean.city.equals("")) {
            addressTv.setText(loginBean.city);
        } else {
            addressTv.setText("未知");
        }

        if (loginBean.send == 1) {
            myDeliveryItemLayout.setVisibility(View.VISIBLE);
        } else {
            myDeliveryItemLayout.setVisibility(View.GONE);
        }

        // Example: a sign_count of 5 gives "已签到5天".
        signNumberDayTv.setText("已签到" + loginBean.sign_count + "天");
        mImageLoder
                .loadImage(myHeadImg, loginBean.headimage);

        // 设置经验和等级
        jy_label.setText(loginBean.empiric + "/" + loginBean.empiric_max);
        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // empiric 30 and empiric_max 100, the label reads "30/100" and the bar stands at 30 of
        // 100.
        jyProgressbar.setMax(loginBean.empiric_max);
        jyProgressbar.setProgress(loginBean.empiric);
        mImageLoder.loadImage(levelImgView, loginBean.level_pic);

        //勋章
        if (StringUtils.isNullOrEmpty(loginBean.medal_pic)) {
            // A null or empty medal_pic hides the medal icon; otherwise the icon is loaded from
            // that picture.
            metrolImgView.setVisibility(View.GONE);
        } else {
            metrolImgView.setVisibility(View.VISIBLE);
            mImageLoder.loadImage(metrolImgView, loginBean.medal_pic);
        }

        // A sex of 1 shows the man icon, 2 shows the female icon, and any other value hides the
        // icon.
        if (loginBean.sex == 1) {
            sexImage.setVisibility(View.VISIBLE);
            Drawable mDrawable = getResources().getDrawable(R.drawable.ic_man);
            sexImage.setImageDrawable(mDrawable);
        } else if (loginBean.sex == 2) {
            sexImage.setVisibility(View.VISIBLE);
            Drawable mDrawable = getResources().getDrawable(R.drawable.ic_female);
            sexImage.setImageDrawable(mDrawable);
        } else {
            sexImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int api, String url,
                                       Object data) {
        // Only this one api value is handled; every other reply falls to the default and is
        // ignored.
        switch (api) {
            case 20481:// 获取用户数量
                // A reply is applied only when its status equals "500" and a user is still stored.
                if (status.equals("500") && mLoginBean != null) {
                    // Badges are updated first. The reply's level, experience, medal, sign and
                    // forbid fields are then copied into the stored user, saved, pushed to the
                    // application and redrawn, so the header follows the latest reply.
                    myCountBean = (MyCountBean) data;
                    setMyCountVisibility(true, myCountBean);
                    // This runs only after the mLoginBean check in getMyCountThread, so the bean
                    // is expected to be non-null here. A reply that arrives after the user logged
                    // out is ignored by the check above.
                    mLoginBean.empiric_max = myCountBean.empiric_max;
                    mLoginBean.empiric = myCountBean.empiric;
                    mLoginBean.empiric_min = myCountBean.empiric_min;
                    mLoginBean.level_id = myCountBean.level_id;
                    mLoginBean.level_name = myCountBean.level_name;
                    mLoginBean.level_pic = myCountBean.level_pic;
                    mLoginBean.medal_pic = myCountBean.medal_pic;
                    mLoginBean.sign_count = myCountBean.sign_count;
                    mLoginBean.signed = myCountBean.signed;
                    mLoginBean.forbid = myCountBean.forbid;
                    // Saving keeps the preference in step, since the receiver and onResume reload
                    // the user from it.
                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginBean(mLoginBean);
                    setPersonInfo(mLoginBean);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup group,
                                Bundle bundle) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against a container.
        return inflater.inflate(R.layout.widget_user_center_l, null);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = new Intent();
        // Loaded once here; later changes arrive through the login broadcast or a counts reply.
        mLoginBean = (LoginBean) mUserPreference
                .getObject("APP_USER_KEY");
        // Decoded here and displayed by initWidget; relaseResours and reloadResours later recycle
        // and rebuild it.
        headBgBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.my_bg_img);

    }

    @Override
    protected void initWidget(View parentView) {
        headBgIv.setImageBitmap(headBgBitmap);
        // Example: the title reads "我的" followed by the configured points name.
        jifenTitleTv.setText("我的" + Constant.TypeLable.jifenName);
        if (mLoginBean != null && mLoginBean.signed == 1) {
            mySignTv.setText("今日已签到");
        } else {
            mySignTv.setText("我要签到");
        }

        // For a guest neither the profile block nor the login prompt is touched here.
        if (mLoginBean != null) {
            mySelfInfo.setVisibility(View.VISIBLE);
            myLoginTv.setVisibility(View.GONE);
            setPersonInfo(mLoginBean);
        }

        // The one-yuan shopping entry is shown only when Constant.TypeLable.oneyuanFlag is not 0.
        if (Constant.TypeLable.oneyuanFlag == 0) {

            myOneShopItem.setVisibility(View.GONE);

        } else {

            myOneShopItem.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        //初始化上传图片
        LoginBean bean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // Reads the preference instead of mLoginBean, so the upload row and the delivery row
        // follow the stored user on every resume.
        if(bean != null){
            initUploadTaskView(bean.id);
        }
        if (bean != null && bean.send == 1) {
            myDeliveryItemLayout.setVisibility(View.VISIBLE);
        } else {
            myDeliveryItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts are requested again on every start, so badges refresh each time the screen comes
        // back.
        getMyCountThread();

    }

    @Override
    protected void registerBroadcast() {
        // 注册登录状态和上传任务广播
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Both actions share one receiver; unRegisterBroadcast removes it through the same
        // manager.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("csl.loginchangstate.broadcast");
        mIntentFilter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
        mBroadcastManager.registerReceiver(mLoginChangeBroadCast,
                mIntentFilter);

    }

    @Override
    public void relaseResours() {
        super.relaseResours();
        // For a logged-in user, the immediate tag is set on the head view before its bitmap is
        // cleared; reloadResours clears the tag again and reloads headimage.
        if (myHeadImg != null && mLoginBean != null) {
            myHeadImg.setTag(R.id.tag_bitmapmanager_immediate, true);
            myHeadImg.setImageBitmap(null);
        }
        if (headBgIv != null && headBgBitmap != null) {
            headBgIv.setImageBitmap(null);
            // headBgBitmap becomes null only when it is recycled here, which is the condition
            // reloadResours checks before decoding again.
            if (!headBgBitmap.isRecycled()) {
                headBgBitmap.recycle();
                headBgBitmap = null;
            }
        }
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        if (myHeadImg != null && mLoginBean != null) {
            myHeadImg.setTag(R.id.tag_bitmapmanager_immediate, null);
            mImageLoder
                    .loadImage(myHeadImg, mLoginBean.headimage);
        }
        // Decodes the background again only after relaseResours has released it.
        if (headBgIv != null && headBgBitmap == null) {
            headBgBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.my_bg_img);
            headBgIv.setImageBitmap(headBgBitmap);
        }

    }

    @Override
    protected void unRegisterBroadcast() {
        // 取消广播
        mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
    }

    @Override
    protected void widgetClick(View view) {

        // Cases that should not navigate either return early or set this to false; the rest reach
        // startActivity with the shared intent.
        boolean isChangePage = true;

        switch (view.getId()) {

            case R.id.ptm_mydeliver_item_rl:
                // isNetwork is checked only once the user is logged in, so a guest goes straight
                // to the login page.
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, DeliveryActivity.class);
                break;

            // 我的钱包
            case R.id.my_money_item:
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MyMoneyActivity.class);
                break;

            // 外卖订单
            case R.id.ptm_takeera_item_id_rl:
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, TakeAwayOrderListActivity.class);
                break;

            case R.id.maine_setting_id_mung:
                if (!isLogin() || !isNetwork()) {
                    return;
                }
                intent.setClass(mContext, MineSelfSettingActivity.class);

                break;
            case R.id.my_signin:
                // 签到

                if (!isLogin()) {
                    // A guest has already been sent to LoginActivity by isLogin; clearing the flag
                    // stops the shared intent from also being started.
                    isChangePage = false;
                    break;
                }
                if (isNetwork()) {
                    intent.setClass(mContext, WebViewActivity.class);
                    // The URL is AppConfig.signInUrlFormat with the user id substituted by
                    // String.format, opened in WebViewActivity through the "uri_key" and "name"
                    // extras.
                    String uri = String.format(AppConfig.signInUrlFormat, mLoginBean.id);

                    intent.putExtra("uri_key", uri);
                    intent.putExtra("name", "签到");

                } else {// 没有网络时
                    return;
                }

                break;

            // Collections need a login but, unlike the order rows, no network check.
            case R.id.my_ing_id_rl:

                if (!isLogin()) {
                    return;
                }
                intent.setClass(mContext, MineCollectActivity.class);

                break;


            // Each order row opens MyOrderActivity with a "code" extra taken from the matching
            // ProductOrderStatus filter value; only the pay and send rows put "isMy".
            case R.id.my_ptm_pay_id_rl:// 待付款
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MyOrderActivity.class);
                intent.putExtra("isMy", true);
                intent.putExtra(
                        "code", ProductOrderStatus.ToBePay.getFilterValue());
                break;
            case R.id.my_ptm_send_id_rl:// 待发货
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MyOrderActivity.class);
                intent.putExtra("isMy", true);
                intent.putExtra(
                        "code",
                        ProductOrderStatus.ToBeSend.getFilterValue());
                break;
            case R.id.my_ptm_rec_id_rl:// 待收货
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MyOrderActivity.class);
                intent.putExtra(
                        "code",
                        ProductOrderStatus.TobeReceiver.getFilterValue());
                break;

            case R.id.my_ptm_more_id_rl:// 已完成


                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MyOrderActivity.class);
                intent.putExtra(
                        "code",
                        ProductOrderStatus.Finish.getFilterValue());
                break;
            case R.id.my_ptm_cancer_id_rl:// 取消订单
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MyOrderActivity.class);
                intent.putExtra(
                        "code",
                        ProductOrderStatus.Cancel.getFilterValue());
                break;

            case R.id.my_shop_cart_id_rl:
                // 购物车

                if (!isLogin() || !isNetwork())
                    return;
                // CartActivity.launcher starts the screen itself, so this case returns instead of
                // using the shared intent.
                CartActivity.launcher(mContext, mLoginBean.id);

                return;
            // The upload task list opens without a login check.
            case R.id.upload_task_parent_id_rl:
                // 上传任务列表

                intent.setClass(mContext, TaskListActivity.class);

                break;

            case R.id.my_ems_order_item:// 我的发布

                if (!isLogin()) {
                    return;
                }
                intent.setClass(mContext, MyIssueActivity.class);
                break;
            case R.id.my_mark_item:// 我的积分
                if (!isLogin())
                    return;

                // The points page URL is AppConfig.baseUrl plus a fixed path, with the user id
                // appended as member_id, and the page title uses the configured points name.
                String uriForJFLinstener = AppConfig.baseUrl + "wweb_8/jf_lottery.php?accid=219&member_id=" + mLoginBean.id;
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("uri_key", uriForJFLinstener);
                intent.putExtra("name", "我的" + Constant.TypeLable.jifenName);
                break;
            case R.id.my_jcommodity_item_id_rl:
                // 优惠券
                if (!isLogin() || !isNetwork())
                    return;
                intent.setClass(mContext, MineCouponActivity.class);

                break;

            case R.id.my_consume_item_id_rl:// 消费
                if (!isLogin())
                    return;

                // Same pattern as the points page, pointing at the spending page with the title
                // "我的消费".
                String uri = AppConfig.baseUrl + "wweb_8/cost.php?accid=219&member_id=" + mLoginBean.id;
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("uri_key", uri);
                intent.putExtra("name", "我的消费");
                break;
            // The more, customer-service and store-entry rows open without a login check.
            case R.id.ptm_more_id_rl:
                // 更多

                intent.setClass(mContext, MoreActivity.class);
                break;

            case R.id.ptm_kefu_id_rl:
                // 客服
                intent.setClass(mContext, KeFuActivity.class);
                break;

            case R.id.ptm_share_id_rl:
                // Sharing opens a popup, not an activity, so isChangePage is cleared.
                shareApp();
                isChangePage = false;
                break;

            case R.id.ptm_myfb3_id_rl:
                if (!isLogin()) {
                    return;
                }

                // myCountBean is set only by a successful counts reply, so before that reply
                // arrives no count is passed.
                if (myCountBean != null) {
                    intent.putExtra("win_count_number", myCountBean.oneyuan);
                }
                intent.setClass(mContext, MyOneShoppingActivity.class);
                break;

            case R.id.jm_myforme_item_rl:
                /**
                 * 我的论坛
                 */
                if (!isLogin()) {
                    return;
                }

                intent.setClass(mContext, MyForumItemActivity.class);
                break;
            case R.id.my_store_into_id_rl:// 我要开店
                intent.setClass(mContext, StoreEnterActivity.class);
                break;
            default:
                break;
        }
        // Reached by every case that did not return; the target is whatever class that case set on
        // the shared intent.
        if (isChangePage)
            startActivity(intent);
    }

    /**
     * 分享应用
     */
    private void shareApp() {
        // The share popup is anchored to the header background image.
        showMenuDialog(headBgIv);
    }

    private void showMenuDialog(View v) {
        // The popup is built on the hosting activity cast to BaseActivity, and its item callback
        // does nothing except return false.
        TopNavMenuWindow mTopNavMenuWindow = new TopNavMenuWindow((BaseActivity) mActivity, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int itemIndex) {
                return false;
            }
        });

        // showShareMenu receives getShareObj's result, which is null when the home result has no
        // about section.
        mTopNavMenuWindow.showShareMenu(getShareObj());
        mTopNavMenuWindow.togglePopup(v);
    }




}
