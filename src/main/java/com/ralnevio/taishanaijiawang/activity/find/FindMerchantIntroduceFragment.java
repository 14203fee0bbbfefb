/*
 * Shows a shop's profile page and handles the user's actions on it. The shop record and shop id
 * come from the fragment arguments, and setData copies the record into the views: photos, logo,
 * name, fans, opening hours, recommended products, address, takeaway, coupons, red packets,
 * discount rules and the latest news item. onClick sends each tap to a handler that opens another
 * screen, shows a dialog or popup, or sends a follow or unfollow request. Network replies come
 * back through dispatchNetResponse and update the follow button, the fan count and the host
 * activity's cart count. Actions that need a login save their kind in loginOperation, open
 * LoginActivity, and resume in onActivityResult.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MapActivity;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantDetailsRecomAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.FocusBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.ShopCartBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.FindBusinessShop;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.MerchantLucksAndRedEnitity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.RemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.MyRecyclerView;
import com.ralnevio.taishanaijiawang.view.dialog.ConnWifiDialog;
import com.ralnevio.taishanaijiawang.view.dialog.KeFuDialog;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FindMerchantIntroduceFragment extends BaseFragment {

    /**
     * 点击登录后需要操作请求
     */
    private static final int OPERATION_FOCUS = 0x10010;
    /**
     * Kept in loginOperation so that a successful login from onActivityResult reopens customer
     * service.
     */
    private static final int OPERATION_CALL_KEFU = 0x10011;
    /**
     * Root view inflated in inflaterView; ButterKnife binds the annotated fields against it.
     */
    private View mView;
    /**
     * Binding handle from ButterKnife.bind; onDestroyView releases it so the bound views are not
     * held after the view is gone.
     */
    private Unbinder unbinder;

    @BindView(R.id.loadDataView)
    LoadDataView mLoadDataView;
    @BindView(R.id.scroller_parent_view)
    ScrollView scrollerParentView;

    /**
     * Logged-in user read from mUserPreference under "APP_USER_KEY", or null. isLogined reads it
     * again before each action that needs a login, and onActivityResult may replace it with the
     * user returned by LoginActivity.
     */
    private LoginBean loginBean;
    /**
     * Shop id from the "merchant_id" argument. It is sent with the follow-state request and passed
     * to the news list screen; the follow and unfollow requests use findBusinessShop.shopid.
     */
    private String mShopId;
    /**
     * Kind of action waiting for a login: OPERATION_FOCUS, OPERATION_CALL_KEFU, or -1 before any
     * such tap. It is overwritten on every follow or customer-service tap, so only the latest one
     * resumes after login.
     */
    private int loginOperation = -1;

    /**
     * 商家图片相关
     */
    @BindView(R.id.stote_images_layout)
    FrameLayout storeImgsLayout;
    @BindView(R.id.merchant_photos_iv)
    ImageView merchantPhotosIv;
    @BindView(R.id.merchant_photos_tv)
    TextView merchantPhotosTv;

    /**
     * 店铺头像以及名称相关
     */
    @BindView(R.id.merchant_icon_iv)
    RoundedImageView merchantIconIv;
    @BindView(R.id.merchant_name_tv)
    TextView merchantNameTv;
    @BindView(R.id.focus_tv)
    TextView focusTv;
    @BindView(R.id.collect_fans_num_tv)
    TextView collectFansNumTv;
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;
    @BindView(R.id.new_use_flag_iv)
    ImageView newUseFlagIv;

    /**
     * Local fan count. It starts from collect_count and changes by one only after a follow or
     * unfollow reply with operation true, so the label can update without fetching the shop again.
     */
    private int fansCount;

    /**
     * 商家推荐菜品相关
     */
    @BindView(R.id.merchant_recommend_layout)
    LinearLayout merchantRecommendLayout;
    @BindView(R.id.merchant_recommend_num_tv)
    TextView merchantRecommendNumTv;
    @BindView(R.id.recommend_shop_lv)
    IListView recommendShopLv;

    /**
     * Adapter for the recommended product list. It is created only when prodlist has items.
     */
    private MerchantDetailsRecomAdapter recomAdapter;
    @BindView(R.id.loading_more_layout)
    RelativeLayout loadingMoreLayout;
    @BindView(R.id.loading_more_shop_tv)
    TextView loadingMoreShopTv;

    // 地址
    @BindView(R.id.location_icon_iv)
    ImageView locationIconIv;
    @BindView(R.id.loction_tv)
    TextView locationTv;

    // 优惠卷和红包
    @BindView(R.id.coupon_layout)
    RelativeLayout couponLayout;
    @BindView(R.id.redpacket_layout)
    RelativeLayout redpacketLayout;
    @BindView(R.id.coupon_desc_info_tv)
    TextView couponDescInfoTv;
    @BindView(R.id.redpacket_desc_info_tv)
    TextView redpacketDescInfoTv;

    // 折扣卷信息
    @BindView(R.id.coupon_info_layout)
    RelativeLayout couponInfoLayout;

    @BindView(R.id.shop_reduce_ly)
    LinearLayout shopReduceLy;
    @BindView(R.id.shop_reduce_tv)
    TextView shopReduceTv;
    @BindView(R.id.shop_give_ly)
    LinearLayout shopGiveLy;
    @BindView(R.id.shop_give_tv)
    TextView shopGiveTv;
    @BindView(R.id.shop_return_ly)
    LinearLayout shopReturnLy;
    @BindView(R.id.shop_return_tv)
    TextView shopReturnTv;
    @BindView(R.id.coupon_bar_layout)
    RelativeLayout couponBarLayout;

    /**
     * Shop record taken from the "merchant_data" argument. Every view and handler reads it, and
     * focusMerchant and cancelMerchant change its collect_flag in place so the next follow tap
     * picks the right request.
     */
    FindBusinessShop findBusinessShop;

    @BindView(R.id.takeaway_layout)
    LinearLayout takeawayLayout;
    @BindView(R.id.call_phone_iv)
    ImageView callphoneIv;

    // 动态
    @BindView(R.id.merchant_dynamic_layout)
    LinearLayout merchantDynamicLayout;
    @BindView(R.id.merchant_dynamic_rv)
    MyRecyclerView merchantDynamicRv;
    @BindView(R.id.merchant_dynamic_title_layout)
    RelativeLayout merchantDynamicTitleLayout;

    @BindView(R.id.call_service_layout)
    LinearLayout callServiceLayout;
    @BindView(R.id.wifi_layout)
    LinearLayout wifiLayout;
    @BindView(R.id.wifi_text_view)
    TextView wifiTextView;
    /**
     * Customer-service dialog. It is created on the first use and shown again on later taps.
     */
    private KeFuDialog dialog;// 客服弹框

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Views are inflated and bound before anything uses the @BindView fields. The loading view
        // is shown first, and setData hides it once the content is filled.
        mView = inflater.inflate(R.layout.fragment_find_merchant_introduct,
                container, false);
        unbinder = ButterKnife.bind(this, mView);
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mLoadDataView.showLoading();
        initView();
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's view is created, so findBusinessShop and mShopId are
        // set when initView runs. With no arguments both stay null, and nothing is filled in.
        if (getArguments() != null) {
            mShopId = getArguments().getString("merchant_id");
            findBusinessShop = (FindBusinessShop) getArguments().getSerializable("merchant_data");
        }
    }

    private void initView() {

        // The photo strip keeps a 265:640 height-to-width ratio with integer division. For
        // example, a 1080 px wide screen gives 1080 * 265 / 640 = 447 px.
        int heigth = mAppcation.screenWidth * 265 / 640;
        storeImgsLayout.getLayoutParams().height = heigth;

        if (findBusinessShop != null) {
            setData();
        }
        // With a user logged in, ask whether that user follows the shop (and the cart count).
        if (loginBean != null) {
            getFocusFlagThread();
        }
    }

    private void setData() {

        // On a null shop the page shows the no-data state and hides the scroller. initView calls
        // this only with a non-null record, so this branch is reached only by other callers.
        if (findBusinessShop == null) {
            mLoadDataView.showNoData();
            scrollerParentView.setVisibility(View.GONE);
        } else {
            scrollerParentView.setVisibility(View.VISIBLE);

            // 商家的图片
            BitmapManager bitman = new BitmapManager();
            // Only the first image is shown; the label gives the total number of images. With no
            // images the photo view and label are left as laid out.
            if (findBusinessShop.images != null
                    && findBusinessShop.images.length > 0) {
                bitman.display(merchantPhotosIv, findBusinessShop.images[0]);
                merchantPhotosTv.setText(String.format(
                        getString(R.string.merchant_photo_num),
                        findBusinessShop.images.length));
            }

            // 商家的图标
            bitman.display(merchantIconIv, findBusinessShop.logoImage);

            // 商家的名称
            merchantNameTv.setText(findBusinessShop.shopname);
            // Only a newopen value of exactly 1 shows the new-shop flag.
            if (findBusinessShop.newopen == 1) {
                newUseFlagIv.setVisibility(View.VISIBLE);
            } else {
                newUseFlagIv.setVisibility(View.GONE);
            }

            // An empty or non-positive collect_count leaves fansCount at 0 and the fan label
            // unchanged. Otherwise the label shows the raw string from the record.
            if (StringUtils.isNullOrEmpty(findBusinessShop.collect_count)
                    || Integer.valueOf(findBusinessShop.collect_count) <= 0) {
                fansCount = 0;
            } else {
                fansCount = Integer.valueOf(findBusinessShop.collect_count);
                collectFansNumTv.setText("粉丝"
                        + findBusinessShop.collect_count);
            }

            // 是否关注
            if (!StringUtils.isNullOrEmpty(findBusinessShop.collect_flag)) {
                // An empty collect_flag hides the follow button. "0" means not followed (white
                // "follow" style); any other number shows the grey "cancel follow" style.
                focusTv.setVisibility(View.VISIBLE);
                if (Integer.valueOf(findBusinessShop.collect_flag) == 0) {
                    focusTv.setText(getResources().getString(R.string.focus));
                    focusTv.setTextColor(getResources().getColor(
                            android.R.color.white));
                    // setBackground exists only from API 16 (Jelly Bean); older releases use the
                    // deprecated setBackgroundDrawable. The same split is used everywhere the
                    // button's background changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        focusTv.setBackground(getResources().getDrawable(
                                R.drawable.bg_find_collection));
                    } else {
                        focusTv.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.bg_find_collection));
                    }
                } else {
                    focusTv.setText(getResources().getString(
                            R.string.focus_cancel));
                    focusTv.setTextColor(getResources().getColor(
                            R.color.text_color_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        focusTv.setBackground(getResources().getDrawable(
                                R.drawable.bg_find_cancel_collection));
                    } else {
                        focusTv.setBackgroundDrawable(getResources()
                                .getDrawable(
                                        R.drawable.bg_find_cancel_collection));
                    }
                }
            } else {
                focusTv.setVisibility(View.GONE);
            }

            // 营业时间
            if (!StringUtils.isNullOrEmpty(findBusinessShop.rest_from)
                    && !StringUtils.isNullOrEmpty(findBusinessShop.rest_to)) {
                // The lunch break is shown only when both break times exist. For example, from
                // 09:00, rest 12:00 to 14:00, to 21:00 gives "09:00-12:00   14:00-21:00".
                // Otherwise only from_time-to_time is shown.
                businessTimeTv.setText("营业时间:  " + findBusinessShop.from_time
                        + "-" + findBusinessShop.rest_from + "   "
                        + findBusinessShop.rest_to + "-"
                        + findBusinessShop.to_time);
            } else {
                businessTimeTv.setText("营业时间:  " + findBusinessShop.from_time
                        + "-" + findBusinessShop.to_time);
            }

            // 推荐
            if (findBusinessShop.prodlist != null
                    && findBusinessShop.prodlist.size() > 0) {
                // The count in the header is the number of products received. With fewer than 3
                // products the "load more" row is hidden.
                merchantRecommendLayout.setVisibility(View.VISIBLE);
                merchantRecommendNumTv.setText(String.format(
                        getString(R.string.find_merchant_details_recommend_tip),
                        findBusinessShop.prodlist.size()));
                recomAdapter = new MerchantDetailsRecomAdapter(
                        findBusinessShop.prodlist);
                recommendShopLv.setAdapter(recomAdapter);
                if (findBusinessShop.prodlist.size() < 3) {
                    loadingMoreLayout.setVisibility(View.GONE);
                } else {
                    loadingMoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                merchantRecommendLayout.setVisibility(View.GONE);
            }

            // 地址
            if (!StringUtils.isNullOrEmpty(findBusinessShop.address)) {
                locationTv.setText(findBusinessShop.address);
            }

            // 外卖标识
            if (findBusinessShop.outid > 0) {
                // A positive outid means the shop also has a takeaway store. toTakeawayActivity
                // opens it by that id.
                takeawayLayout.setVisibility(View.VISIBLE);
            } else {
                takeawayLayout.setVisibility(View.GONE);
            }

            // 优惠券
            MerchantLucksAndRedEnitity coupons = findBusinessShop.coupons;
            // Shown only when the total (getT) is non-zero. The text gives total, claimed (getG)
            // and unclaimed (getU), for example "已发10优惠券,已领取4个,未领取6个".
            if (coupons != null && coupons.getT() != 0) {
                couponLayout.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                builder.append("已发").append(coupons.getT()).append("优惠券,")
                        .append("已领取").append(coupons.getG()).append("个,")
                        .append("未领取").append(coupons.getU()).append("个");
                couponDescInfoTv.setText(builder);
            } else {
                couponLayout.setVisibility(View.GONE);
            }

            // 红包
            MerchantLucksAndRedEnitity lucks = findBusinessShop.lucks;
            // Same rule as the coupons: a zero total or a missing object hides the red-packet row.
            if (lucks != null && lucks.getT() != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("已发").append(lucks.getT()).append("红包,")
                        .append("已领取").append(lucks.getG()).append("个,")
                        .append("未领取").append(lucks.getU()).append("个");
                redpacketLayout.setVisibility(View.VISIBLE);
                redpacketDescInfoTv.setText(builder);
            } else {
                redpacketLayout.setVisibility(View.GONE);
            }

            if (findBusinessShop != null) {
                // 设置wifi显示图标
                if (findBusinessShop.wifi == 1) {
                    // With wifi == 1 the row gets the Wi-Fi icon and keeps its layout text.
                    // Otherwise it gets the phone icon and the call-phone text, and
                    // wifiOrPhoneShow makes a call instead. setBounds is needed because
                    // setCompoundDrawables draws nothing for a drawable without bounds.
                    Drawable callPhoneIcon = getResources().getDrawable(
                            R.drawable.find_service_call_wifi_normal);
                    callPhoneIcon.setBounds(0, 0,
                            callPhoneIcon.getIntrinsicWidth(), callPhoneIcon.getIntrinsicHeight());
                    wifiTextView.setCompoundDrawables(callPhoneIcon, null, null, null);
                } else {
                    Drawable callPhoneIcon = getResources().getDrawable(
                            R.drawable.find_icon_call_phone_normal);
                    callPhoneIcon.setBounds(0, 0,
                            callPhoneIcon.getIntrinsicWidth(), callPhoneIcon.getIntrinsicHeight());
                    wifiTextView.setCompoundDrawables(callPhoneIcon, null, null, null);
                    wifiTextView.setText(getString(R.string.call_phone));
                }
            }

            // 优惠券设置
            setDiscountCoupnDesc();
            // 动态设置
            setMerchantDynamic(findBusinessShop.news);
            // Each row opens the product page for prodlist at the same position, so the list and
            // the adapter must stay the same size.
            recommendShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProductDetailsActivity.laucnher(mContext, findBusinessShop.prodlist.get(position).id);
                }
            });
            // The loading view is hidden only after every section is filled, so the user never
            // sees a half-built page.
            mLoadDataView.hide();

            // 延迟滚动到顶部
            new Handler().postDelayed(new Runnable() {
                // The reset is posted 100 ms later so it runs after the new content has been
                // added, not before.
                @Override
                public void run() {
                    scrollerParentView.scrollTo(0, 0);
                }
            }, 100);
        }
    }

    /**
     * 商家动态
     */
    private void setMerchantDynamic(FindShopNewsDynamicBean dynamicBean) {
        // A news item with no id counts as no news and hides the section. The single item is
        // wrapped in a one-element list because the adapter takes a list.
        if (dynamicBean != null
                && !StringUtils.isNullOrEmpty(dynamicBean.getId())) {
            merchantDynamicLayout.setVisibility(View.VISIBLE);

            final List<FindShopNewsDynamicBean> list = new ArrayList<FindShopNewsDynamicBean>();
            list.add(dynamicBean);

            FindMerchantDynamicAdapter merchantDynamicAdapter = new FindMerchantDynamicAdapter(
                    mContext, list, mAppcation.screenWidth);
            // setShowDetails(false) is passed to the adapter; the full list lives in
            // FindMerchantDynamicActivity, opened from the section title.
            merchantDynamicAdapter.setShowDetails(false);
            merchantDynamicRv.setLayoutManager(new LinearLayoutManager(mContext));
            merchantDynamicRv.setAdapter(merchantDynamicAdapter);
            merchantDynamicAdapter
                    .setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped view's tag must hold the Integer position in the list.
                            // Any other tag makes the tap do nothing.
                            if (v.getTag() != null && v.getTag() instanceof Integer) {
                                int pos = (int) v.getTag();
                                Bundle bundle = new Bundle();
                                bundle.putString(
                                        "uri_key",
                                        String.format(AppConfig.MERCHANT_DYNAMIC_URL,
                                                list.get(pos).getId()));
                                bundle.putString("name", "商家动态");
                                // The share flag is added only when Constant.APP_ID is 61. Other
                                // app ids open the same page without it.
                                if (Constant.APP_ID == 61) {
                                    bundle.putBoolean(
                                            "shareflag",
                                            true);
                                }
                                IntentUtils.startActivityWithExtras(mContext,
                                        WebViewActivity.class, bundle);
                            }
                        }
                    });
        } else {
            merchantDynamicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品优惠券信息
     */
    private void setDiscountCoupnDesc() {

        // The whole discount block is hidden only when all three lists are null or empty. If any
        // list has items the block shows, and each row is then shown or hidden by its own list.
        List<DeductEntity> deduct = findBusinessShop.deduct;
        List<GiveEntity> give = findBusinessShop.give;
        List<ReturnEntity> mreturn = findBusinessShop.mreturn;
        if ((deduct == null || deduct.size() == 0)
                && (give == null || give.size() == 0)
                && (mreturn == null || mreturn.size() == 0)) {
            couponInfoLayout.setVisibility(View.GONE);
        } else {
            couponInfoLayout.setVisibility(View.VISIBLE);

            // Each row needs both a non-empty list and a non-empty built text. The get*Tip helpers
            // return null for null or empty lists.
            String reduceTip = getReduceTip(deduct);
            if (deduct != null && deduct.size() > 0
                    && !StringUtils.isNullOrEmpty(reduceTip)) {
                shopReduceLy.setVisibility(View.VISIBLE);
                shopReduceTv.setText(reduceTip);
            } else {
                shopReduceLy.setVisibility(View.GONE);
            }

            String giveTip = getGiveTip(give);
            if (give != null && give.size() > 0
                    && !StringUtils.isNullOrEmpty(giveTip)) {
                shopGiveLy.setVisibility(View.VISIBLE);
                shopGiveTv.setText(giveTip);
            } else {
                shopGiveLy.setVisibility(View.GONE);
            }

            String retunTip = getRetunTip(mreturn);
            if (mreturn != null && mreturn.size() > 0
                    && !StringUtils.isNullOrEmpty(retunTip)) {
                shopReturnLy.setVisibility(View.VISIBLE);
                shopReturnTv.setText(retunTip);
            } else {
                shopReturnLy.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds one "满cost减money" phrase per entry, with each amount passed through
     * MathExtendUtil.trimTrailingZeros. Phrases are joined by commas with none after the last; two
     * entries give "满100减20,满200减50".
     */
    private String getReduceTip(List<DeductEntity> deduct) {
        String reduceTip = null;
        if (deduct != null && !deduct.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            // size is read once, and the comma goes after every entry except index size - 1.
            for (int i = 0, size = deduct.size(); i < size; i++) {
                DeductEntity entity = deduct.get(i);
                buffer.append("满"
                        + MathExtendUtil.trimTrailingZeros(String
                        .valueOf(entity.getCost())) + "减"
                        + MathExtendUtil.trimTrailingZeros(String
                        .valueOf(entity.getMoney())));
                if (i != size - 1) {
                    buffer.append(",");
                }
            }

            reduceTip = buffer.toString();
        }
        return reduceTip;
    }

    /**
     * One "满cost赠送<name><count>份" phrase per entry, comma-joined like getReduceTip. Only the cost
     * goes through trimTrailingZeros; name and count are appended as they are.
     */
    private String getGiveTip(List<GiveEntity> give) {
        String giveTip = null;
        if (give != null && !give.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0, size = give.size(); i < size; i++) {
                GiveEntity entity = give.get(i);
                buffer.append("满"
                        + MathExtendUtil.trimTrailingZeros(String
                        .valueOf(entity.getCost())) + "赠送"
                        + entity.getName() + entity.getCount() + "份");
                if (i != size - 1) {
                    buffer.append(",");
                }
            }

            giveTip = buffer.toString();
        }
        return giveTip;

    }

    /**
     * One phrase per entry: "每满¥cost返¥money,¥max_money封顶", using the Unicode yen/yuan sign. The
     * comma inside a phrase is the same character as the one between entries, so two entries read
     * as four comma-separated parts.
     */
    private String getRetunTip(List<ReturnEntity> mreturn) {
        String rteunTip = null;
        if (mreturn != null && !mreturn.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0, size = mreturn.size(); i < size; i++) {
                ReturnEntity entity = mreturn.get(i);
                buffer.append("每满" + "\u00A5"
                        + MathExtendUtil.trimTrailingZeros(String
                        .valueOf(entity.getCost())) + "返" + "\u00A5"
                        + MathExtendUtil.trimTrailingZeros(String
                        .valueOf(entity.getMoney())) +"," + "\u00A5" + MathExtendUtil.trimTrailingZeros(String
                        .valueOf(entity.getMax_money())) + "封顶");
                if (i != size - 1) {
                    buffer.append(",");
                }
            }

            rteunTip = buffer.toString();
        }
        return rteunTip;
    }

    /**
     * One handler for all the bound clickable views; the switch below picks the action by view id.
     */
    @Override
    @OnClick({R.id.loading_more_shop_tv, R.id.merchant_photos_tv,
            R.id.call_phone_iv, R.id.loction_tv, R.id.location_icon_iv,
            R.id.takeaway_layout, R.id.coupon_layout, R.id.redpacket_layout,
            R.id.call_service_layout, R.id.wifi_layout, R.id.focus_tv,
            R.id.merchant_photos_iv, R.id.coupon_bar_layout,
            R.id.merchant_dynamic_title_layout})
    public void onClick(View v) {
        // Ids with no matching case are ignored.
        switch (v.getId()) {
            case R.id.location_icon_iv:
            case R.id.location_tv:
                if (findBusinessShop != null) {
                    goLBSMap(findBusinessShop.latitude,
                            findBusinessShop.longitude);
                }
                break;

            case R.id.merchant_photos_iv:
            case R.id.merchant_photos_tv:
                if (findBusinessShop != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("MERCHANT_PHOTOS",
                            findBusinessShop.images);
                    IntentUtils.startActivityWithExtras(mContext, MerchantPhotosActivity.class, bundle);
                }
                break;

            // This tap only sends the "csl.merchant.page.change.action" local broadcast. Whatever
            // receives it decides what to show.
            case R.id.loading_more_shop_tv:
                Intent liveStateIntent = new Intent(
                        "csl.merchant.page.change.action");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                        liveStateIntent);
                break;

            case R.id.callphone_iv:
                callPhone();
                break;

            // The Wi-Fi/phone row shows the Wi-Fi list or calls the shop, depending on the wifi
            // flag; see wifiOrPhoneShow.
            case R.id.wifi_layout:
                wifiOrPhoneShow();
                break;

            case R.id.focus_tv:
                onFocusMethod();
                break;

            case R.id.takeaway_layout:
                toTakeawayActivity();
                break;

            case R.id.coupon_layout:
                goToCoupon();
                break;

            case R.id.redpacket_layout:
                goToRedpacket();
                break;

            case R.id.call_service_layout:
                callServiceShow();
                break;

            case R.id.coupon_bar_layout:
                showDiscountInfoPopWindow(scrollerParentView);
                break;
            // The full news list needs the shop id; with an empty id the tap does nothing.
            case R.id.merchant_dynamic_title_layout:
                if (!StringUtils.isNullOrEmpty(mShopId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("merchant_id",
                            mShopId);
                    IntentUtils.startActivityWithExtras(mContext,
                            FindMerchantDynamicActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 关注
     */
    private void onFocusMethod() {
        // The kind of action is saved before the login check, so a login started here will resume
        // it in onActivityResult.
        loginOperation = OPERATION_FOCUS;
        // isLogined opens LoginActivity when nobody is logged in, so this tap sends no request in
        // that case.
        if (isLogined() && findBusinessShop != null) {
            // The button stays disabled until reply 1795 or 1794 comes back, so repeated taps
            // cannot send two requests at once.
            focusTv.setEnabled(false);
            // The request follows the local flag: "1" removes the follow, any other value adds
            // one. Both use type 4 and the logged-in user's id. The follow request needs shopid to
            // be a number.
            if (findBusinessShop.collect_flag.equals("1")) {
                MineRemoteRequestHelper.deteteCollectData(FindMerchantIntroduceFragment.this, 4,
                        findBusinessShop.shopid, loginBean.id);
            } else {
                CommonRequestHelper.collection(FindMerchantIntroduceFragment.this, Integer.valueOf(findBusinessShop.shopid),
                        4, loginBean.id);
            }
        }
    }

    /**
     * wifi或者电话展示
     */
    private void wifiOrPhoneShow() {
        if (findBusinessShop != null) {
            // wifi == 1 shows the shop's Wi-Fi list in a dialog. The dismiss listener calls
            // setCancelled(true) on that dialog. Any other value falls back to a phone call.
            if (findBusinessShop.wifi == 1) {
                final ConnWifiDialog dialog = new ConnWifiDialog(mContext,
                        findBusinessShop.wifilist);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.setCancelled(true);
                    }
                });
                dialog.show();
            } else {
                callPhone();
            }
        }
    }

    /**
     * 打电话
     */
    private void callPhone() {

        // Nothing happens when the shop has no phone number. Otherwise a confirm dialog shows the
        // number, and only on confirm is the phone permission requested with that number.
        if (!StringUtils.isNullOrEmpty(findBusinessShop.phone)) {
            DialogUtils.ComfirmDialog.showTextDialog(mContext,
                    findBusinessShop.phone, new DialogCallBack() {

                        @Override
                        public void onConfirm() {
                            requestPhonePerssion(findBusinessShop.phone);
                        }
                    });
        }
    }

    /**
     * 客服显示
     */
    private void callServiceShow() {

        // Saved so that onActivityResult reruns this method once the login succeeds.
        loginOperation = OPERATION_CALL_KEFU;
        if (isLogined() && findBusinessShop != null) {
            // Shops with staff (clerk_cnt > 0) get the customer-service dialog. Otherwise a chat
            // opens straight to the shop's own account, using its userid, logo and nickname as a
            // person sender.
            if (findBusinessShop.clerk_cnt > 0) {
                // The dialog is created once with the shop id and reused on later taps.
                if (dialog == null) {
                    dialog = new KeFuDialog(mContext, findBusinessShop.shopid);
                }
                dialog.show();
            } else {
                Intent intent = new Intent(mContext,
                        ChatMsgWindowActivity.class);
                ChatGroupMsgEntity entity = new ChatGroupMsgEntity();
                entity.setSenderId(findBusinessShop.userid);
                entity.setSenderIcon(findBusinessShop.logoImage);
                entity.setSenderName(findBusinessShop.nickname);
                entity.setSenderType(IMMsgFromType.PERSON.getFilterValue());
                intent.putExtra("KEY_CHATGROUPMSGENTITY", entity);
                startActivity(intent);
            }
        }

    }

    /**
     * Opens a map centred on the shop. Both coordinates are parsed with Double.valueOf and sent
     * with "csl.map.lbs" false.
     */
    private void goLBSMap(String lat, String lng) {

        // A missing latitude or longitude shows a toast and stops here, so no map opens without a
        // position.
        if (StringUtils.isNullOrEmpty(lat) || StringUtils.isNullOrEmpty(lng)) {
            ToastUtils
                    .showTextImmediately(mContext,
                            getString(R.string.merchant_address_not_exist_tip));
            return;
        }
        // App ids 61 and 157 use BBGMapActivity and all others use MapActivity. Both get the same
        // three extras.
        if (Constant.APP_ID == 61
                || Constant.APP_ID == 157) {
            Intent intent = new Intent(mContext, BBGMapActivity.class);
            intent.putExtra("csl.map.lat", Double.valueOf(lat));
            intent.putExtra("csl.map.lng", Double.valueOf(lng));
            intent.putExtra("csl.map.lbs", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MapActivity.class);
            intent.putExtra("csl.map.lat", Double.valueOf(lat));
            intent.putExtra("csl.map.lng", Double.valueOf(lng));
            intent.putExtra("csl.map.lbs", false);
            startActivity(intent);
        }

    }

    /**
     * Only status "500" counts as success in each case. Other statuses leave the views as they
     * are, except that 1795 and 1794 always re-enable the follow button.
     */
    @Override
    protected void dispatchNetResponse(String status, int actionURL,
                                       String message, Object obj) {
        // Actions not listed here are ignored by this fragment.
        switch (actionURL) {
            // Result of getFocusFlag on opening or login. Only the button state is synced; false keeps the
            // fan count unchanged, because no follow was added or removed by the user here.
            case 17:
                if ("500".equals(status) && obj != null
                        && obj instanceof FocusBean) {
                    FocusBean bean = (FocusBean) obj;
                    if (bean != null) {
                        if (bean.getFlag() == 0) {
                            cancelMerchant(false);
                        } else {
                            focusMerchant(false);
                        }
                    }
                }
                break;
            // Reply to the follow request: success marks the shop followed and adds one fan.
            case 1795:
                focusTv.setEnabled(true);
                if ("500".equals(status)) {
                    focusMerchant(true);
                }
                break;
            // Reply to the unfollow request: success marks the shop not followed and removes one
            // fan, never going below zero.
            case 1794:
                focusTv.setEnabled(true);
                if ("500".equals(status)) {
                    cancelMerchant(true);
                }
                break;
            // The cart-count reply is passed on to the host activity.
            case 16:
                if ("500".equals(status)) {
                    setShopCartBean((ShopCartBean) obj);
                }
                break;
        }
    }

    private void setShopCartBean(ShopCartBean obj) {
        // The host activity must be a FindMerchantMainActivity; the cast fails with any other
        // host. A null reply is ignored.
        if (obj != null) {
            ((FindMerchantMainActivity) getActivity()).setCartNum(obj.getCnt());
        }
    }

    /**
     * 取消立即关注
     *
     * @param operation 是否需要更新粉丝数
     */
    private void cancelMerchant(boolean operation) {
        // Sets collect_flag to "0" so the next follow tap sends the follow request. The padding is
        // set again along with the background, in dp converted by DensityUtils.
        findBusinessShop.collect_flag = "0";
        focusTv.setText("+关注");
        focusTv.setTextColor(getResources().getColor(android.R.color.white));
        focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5),
                DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
        if (operation) {
            // The count stops at 0: 3 becomes 2, but 0 stays 0. The label then uses the "粉丝  "
            // prefix with two spaces.
            fansCount = fansCount > 0 ? fansCount - 1 : 0;
            collectFansNumTv.setText("粉丝  " + fansCount);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            focusTv.setBackground(getResources().getDrawable(R.drawable.bg_find_collection));
        } else {
            focusTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_find_collection));
        }
    }

    /**
     * 关注
     *
     * @param operation 是否需要更新粉丝数
     */
    private void focusMerchant(boolean operation) {
        // Sets collect_flag to "1" so the next follow tap sends the unfollow request.
        findBusinessShop.collect_flag = "1";
        focusTv.setPadding(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5),
                DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5));
        focusTv.setTextColor(getResources().getColor(
                R.color.text_color_999999));
        focusTv.setText("取消关注");
        // Only a confirmed follow (operation true) adds a fan. The state sync from action 17
        // passes false and leaves the count unchanged.
        if (operation) {
            fansCount++;
            collectFansNumTv.setText("粉丝  " + fansCount);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            focusTv.setBackground(getResources().getDrawable(R.drawable.bg_find_cancel_collection));
        } else {
            focusTv.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_find_cancel_collection));
        }
    }

    @Override
    public void onDestroyView() {
        // The views are unbound before the base class tears the view down, so the fields no longer
        // point at the destroyed views.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 去领取折扣优惠券
     */
    private void goToCoupon() {
        // Opens the coupon claim screen with the shop id under "shop_id_coupons".
        if (findBusinessShop != null) {
            Intent intent = new Intent(mContext, CouponGetActivity.class);
            intent.putExtra("shop_id_coupons",
                    findBusinessShop.shopid);
            startActivity(intent);
        }
    }

    /**
     * 去领取红包优惠券
     */
    private void goToRedpacket() {
        // Opens the red-packet screen with the shop id under "KEY_SHOPID".
        if (findBusinessShop != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SHOPID",
                    findBusinessShop.shopid);
            IntentUtils.startActivityWithExtras(mContext,
                    RedPacketMainActivity.class, bundle);
        }
    }

    /**
     * 跳转到外卖界面
     */
    private void toTakeawayActivity() {
        if (findBusinessShop != null) {
            // Builds a minimal takeaway shop bean holding only the takeaway store id and its
            // product count. The count is passed both inside the bean and as a separate argument.
            TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
            bean.id = findBusinessShop.outid;
            bean.prod_count = findBusinessShop.outprod_count;
            // 跳转到外卖
            IntentUtils.openShopMain(mContext, bean, bean.prod_count, 0);
        }
    }

    /**
     * 优惠信息弹窗
     */
    private void showDiscountInfoPopWindow(View activity) {

        // Builds a full-screen popup listing all discount rules. The content box starts a third of
        // the way down the usable height.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_discount_info_pop, null);
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(mContext);
        // Usable height is the screen height minus 110 dp and the status bar. If this comes to
        // 1500 px, the top margin set below is 500 px.
        int height = dm.heightPixels - DensityUtils.dip2px(mContext, 110)
                - DensityUtils.getStatusBarHeight(mContext);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Being focusable and touchable outside lets a tap outside or the back key close the
        // popup. A background drawable must be set for the outside-touch close to work on older
        // platform releases.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Both close controls simply dismiss the popup.
        contentView.findViewById(R.id.close_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

        contentView.findViewById(R.id.close_popwifow_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

        View reduceTMain = contentView.findViewById(R.id.reduce_t_layout);
        View returnTMain = contentView.findViewById(R.id.return_t_layout);
        View giveTMain = contentView.findViewById(R.id.give_t_layout);

        TextView reduceTDesc = (TextView) contentView
                .findViewById(R.id.reduce_desc_tv);
        TextView retrunTDesc = (TextView) contentView
                .findViewById(R.id.return_desc_tv);
        TextView giveTDesc = (TextView) contentView
                .findViewById(R.id.give_desc_tv);

        // Uses the same tip builders as the inline discount rows, so the popup and the page always
        // show the same text. Each section is hidden when its tip is null or empty.
        String reduceDesc = getReduceTip(findBusinessShop.deduct);
        if (!StringUtils.isNullOrEmpty(reduceDesc)) {
            reduceTMain.setVisibility(View.VISIBLE);
            reduceTDesc.setText(reduceDesc);
        } else {
            reduceTMain.setVisibility(View.GONE);
        }

        String rteunDesc = getRetunTip(findBusinessShop.mreturn);
        if (!StringUtils.isNullOrEmpty(rteunDesc)) {
            returnTMain.setVisibility(View.VISIBLE);
            retrunTDesc.setText(rteunDesc);
        } else {
            returnTMain.setVisibility(View.GONE);
        }

        String giveDesc = getGiveTip(findBusinessShop.give);
        if (!StringUtils.isNullOrEmpty(giveDesc)) {
            giveTMain.setVisibility(View.VISIBLE);
            giveTDesc.setText(giveDesc);
        } else {
            giveTMain.setVisibility(View.GONE);
        }

        // 赠送物品介绍
        View givePorMain = contentView.findViewById(R.id.give_description_main);
        ImageView giveImage = (ImageView) contentView
                .findViewById(R.id.give_image_description_iv);
        TextView giveName = (TextView) contentView
                .findViewById(R.id.give_item_name_tv);
        TextView givePrice = (TextView) contentView
                .findViewById(R.id.give_item_price_tv);
        TextView giveNum = (TextView) contentView
                .findViewById(R.id.give_provide_item_num_tv);

        // Only the first gift entry is shown in detail, with name, struck-through original price,
        // number already given and picture. It is hidden when there are no gifts.
        List<GiveEntity> give = findBusinessShop.give;
        if (give != null && !give.isEmpty()) {
            GiveEntity entity = give.get(0);
            givePorMain.setVisibility(View.VISIBLE);
            giveName.setText(entity.getName());
            givePrice
                    .setText(String.valueOf(entity
                            .getPrc()));
            // setFlags replaces all paint flags, so anti-aliasing is turned on again on the next
            // line.
            givePrice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            givePrice.getPaint()
                    .setAntiAlias(true);
            giveNum.setText("已赠送" + entity.getScnt() + "件");
            BitmapManager manager = new BitmapManager();
            manager.display(giveImage,
                    entity.getPic());
        } else {
            givePorMain.setVisibility(View.GONE);
        }

        ScrollView scrollerView = (ScrollView) contentView.findViewById(R.id.scoller_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollerView
                .getLayoutParams();
        // Pushes the content down by a third of the height worked out above.
        params.setMargins(0, height / 3, 0, 0);

        // The pop_in animation is set on the content box before showing, so it plays when the
        // popup first appears.
        Animation animation = AnimationUtils.loadAnimation(
                contentView.getContext(), R.anim.pop_in);
        scrollerView.setAnimation(animation);

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the scroll view's window at 0,0 with no gravity, so it covers
        // the screen from the top-left corner.
        popupWindow.showAtLocation(activity, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Returns true when a user is stored. As a side effect it refreshes loginBean, and when nobody
     * is logged in it opens LoginActivity for result with request code 1001.
     */
    private boolean isLogined() {
        boolean flag = true;
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (loginBean == null) {
            flag = false;
            IntentUtils.startFragmentActivityForResult(this,
                    LoginActivity.class, null, 1001);
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login with request code 1001 resumes the pending action; cancelling
        // the login does nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // After a login from the follow button, the user taken from "logindata" is stored and
            // only the follow state and cart count are fetched. The follow itself is not sent; the
            // user taps again.
            if (loginOperation == OPERATION_FOCUS) {
                LoginBean loginBean = (LoginBean) data
                        .getSerializableExtra("logindata");
                if (loginBean != null) {
                    this.loginBean = loginBean;
                    getFocusFlagThread();// 获取关注标识
                }
            } else if (loginOperation == OPERATION_CALL_KEFU) {
                // The customer-service action is simply rerun. It reads the new login from
                // preferences through isLogined.
                callServiceShow();
            }
        }
    }

    /**
     * Both requests use the logged-in user's id. Their responses arrive in
     * dispatchNetResponse as actions 17 and 16.
     */
    private void getFocusFlagThread() {
        // loginBean must not be null here. Callers only reach this after checking for a logged-in
        // user or setting one. The follow-state request uses the argument shop id and type 4, the
        // same type as the follow requests.
        RemoteRequestHelper.getFocusFlag(FindMerchantIntroduceFragment.this,
                loginBean.id, mShopId, 4);
        RemoteRequestHelper.getCartCnt(this, loginBean.id);

    }

}
