/*
 * Renders one product's details page from a FindProdShopDetailsEntity passed in the fragment
 * arguments under the key "proddetail". initWidget first sets up the image pager, the pull
 * behaviour and the comment click handlers, and hides the optional sections; displayData then
 * fills each section from the entity. The limited-time, panic-buy and in-store banners share one
 * set of views, and at most one countdown timer runs at a time. That timer is held in mCountTimer
 * so the next countdown or onDestroyView can cancel it. The entity stored in initData is also read
 * later by click handlers, popups and the title builder.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.MapActivity;
import com.ralnevio.taishanaijiawang.activity.ProdDetailsCommentActivity;
import com.ralnevio.taishanaijiawang.activity.ProdGraphicDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.coupon.CouponGetActivity;
import com.ralnevio.taishanaijiawang.adapter.find.CommentPictureAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductDetailServiceDescrptionListAdater;
import com.ralnevio.taishanaijiawang.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsCouponEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;
import com.ralnevio.taishanaijiawang.utils.MyCountTimerHHMMSS;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.PageIndicatorView;
import com.ralnevio.taishanaijiawang.widget.VerticalImageSpan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

/**
 * The init methods hide optional sections before data is shown, and the display methods switch
 * each section between VISIBLE and GONE. A product missing some data therefore leaves that section
 * hidden rather than showing empty views.
 */
public class ProductOrdinaryBasicInfoFragment extends BaseFragment {

    @BindView(R.id.find_detail_viewpage)
    ViewPager mPhotoViewPager;
    @BindView(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(R.id.indicator)
    PageIndicatorView mIndicator;
    @BindView(R.id.cardDetail_pic)
    RelativeLayout mProductPhotoLayout;

    @BindView(R.id.goDetailsImgTxtInfo)
    TextView infoTitleTv;
    @BindView(R.id.free_shipping_tv)
    TextView freeShippingTv;
    @BindView(R.id.cardDetail_salePrice)
    TextView soldShopTv;
    @BindView(R.id.cardDetail_salePrice_tv)
    TextView leftCountTv;
    @BindView(R.id.money_symbol_tv)
    TextView moneySymbolTv;
    @BindView(R.id.cardDetail_showPrice)
    TextView mShowPriceTv;
    @BindView(R.id.primecost_tv)
    TextView primeCostTv;

    /**
     * These views form one banner that is shared by three modes: limited-time offer, panic buy and
     * in-store pickup. displayLimitInfo picks one mode, and that mode's method sets the tag text,
     * the purchase-count row and the time rows.
     */
    @BindView(R.id.limittime_buyinfo_lay)
    View mProductLimittimeLayout;
    @BindView(R.id.limittime_buyinfo_tagtv)
    TextView mProductLimittimeTagTv;
    @BindView(R.id.limittime_buyinfo_buycount)
    TextView mProductLimittimeBuycountTv;
    @BindView(R.id.limittime_buyinfo_buytime_maiview)
    View mProductLimittimeBuytimeMainView;
    @BindView(R.id.limittime_buyinfo_buytime_labeltv)
    TextView mProductLimittimeBuytimeLabelTv;
    @BindView(R.id.limittime_buyinfo_buytime_tv)
    TextView mProductLimittimeBuytimeTv;

    @BindView(R.id.shop_addressLy)
    RelativeLayout mShopAddressLy;
    @BindView(R.id.shop_address_tv)
    TextView mShopAddressTv;
    @BindView(R.id.shop_phone_iv)
    ImageView mShopPhoneIv;


    /**
     * The comment views show only the first comment of the product. displayCommentInfo stores that
     * comment or the whole entity as a view tag under R.id.user_info_account, and the click
     * handlers in initProductCommentInfoView read the tag back.
     */
    @BindView(R.id.discusslayout)
    LinearLayout discussLayout;
    @BindView(R.id.goodscard_commenticon)
    CircleImageView discussHeadImg;
    @BindView(R.id.goodscard_commentname)
    TextView discussNickeName;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.iv_modetrod)
    ImageView iv_modetrod;
    @BindView(R.id.goodscard_commenttime)
    TextView discussTimeTv;
    @BindView(R.id.goodscard_commentgrade)
    TextView discussCountGrade;
    @BindView(R.id.discuss_ratingbar)
    RatingBar discussRatingBar;
    @BindView(R.id.goodscard_commnetcontent)
    TextView discussInfoTv;
    @BindView(R.id.discuss_show_picture)
    IGridView discussShowPicture;
    @BindView(R.id.comment_layout)
    TextView moreAllCountCommentTv;
    @BindView(R.id.more_comment)
    TextView moreCommentTv;
    @BindView(R.id.no_comment_text)
    TextView noCommentTv;

    @BindView(R.id.shop_image)
    ImageView mMerchantIcon;
    @BindView(R.id.shop_name)
    TextView mMerchantNameTv;
    @BindView(R.id.shop_business_hours)
    TextView mMerchantBusinesshourTv;
    @BindView(R.id.shop_concerned)
    TextView mMerchantGzcountTv;
    @BindView(R.id.shop_description)
    TextView mMerchantDescriptionTv;
    @BindView(R.id.shop_logistics)
    TextView mMerchantLogisticsTv;
    @BindView(R.id.shop_service)
    TextView mMerchantserviceTv;

    @BindView(R.id.recommend_iv)
    ImageView recommendIv;
    @BindView(R.id.service_main_ly)
    RelativeLayout serviceMainLy;
    @BindView(R.id.service_des1_tv)
    TextView serviceDes1Tv;
    @BindView(R.id.service_des2_tv)
    TextView serviceDes2Tv;
    @BindView(R.id.service_des3_tv)
    TextView serviceDes3Tv;

    /**
     * mCouponMainLy is the container for both the coupon row and the promotion row. In this class
     * it is only ever switched to visible, by displayUnCouponData or displayCouponActivityData,
     * and never hidden again.
     */
    @BindView(R.id.coupon_main_ly)
    View mCouponMainLy;
    @BindView(R.id.coupon_ly)
    RelativeLayout mCouponLy;
    @BindView(R.id.coupon_desc1_tv)
    TextView mCouponDesc1Tv;
    @BindView(R.id.coupon_desc2_tv)
    TextView mCouponDesc2Tv;
    @BindView(R.id.coupon_activity_ly)
    RelativeLayout mCouponActivityLy;
    @BindView(R.id.coupon_activity_desc_tv)
    TextView mCouponActivityDescTv;

    /**
     * These placeholder texts are appended to the title and then covered by image spans in
     * setShowContent. Their lengths set the span ranges; for example, GROUP_BUY_TAG is 10
     * characters, so a tag found at index 4 is covered from 4 to 14.
     */
    private final String GROUP_BUY_TAG = "[groupbuy]";
    private final String RECOMMEND_TAG = "[recommed]";
    private final String FAST_BUY_TAG = "[fastbuy]";//抢购
    private final String LIMIT_BUY_TAG = "[limitbuy]";
    private final String NEW_BUY_TAG = "[newbuy]";//新品

    private FindProdShopDetailsEntity mFindProdShopDetailsEntity;
    private BitmapManager mImageLoader = new BitmapManager();
    private Handler mHandler = new Handler();
    /**
     * The single running countdown. It may also hold a MyCountTimerHHMMSS, which the assignment in
     * displayLimitTimePanicInfo requires to be a subtype of MyCountTimer.
     */
    private MyCountTimer mCountTimer;

    /**
     * A null entity leaves the "proddetail" key out of the bundle, so getSerializable returns null
     * later and displayData returns without filling any section.
     */
    public static ProductOrdinaryBasicInfoFragment newInstance(FindProdShopDetailsEntity productDescEntity) {
        ProductOrdinaryBasicInfoFragment newButlerContentHomeFragment = new ProductOrdinaryBasicInfoFragment();
        Bundle bundle = new Bundle();
        if (productDescEntity != null) {
            bundle.putSerializable("proddetail", productDescEntity);
        }
        newButlerContentHomeFragment.setArguments(bundle);
        return newButlerContentHomeFragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // ButterKnife.bind must run here, before initWidget, because every @BindView field is null
        // until it has been called.
        View view = inflater.inflate(R.layout.fragment_find_product_basic_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the same argument key that initWidget reads again. The field copy is the one used
        // later by clicks, popups and setShowContent.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The init calls run before displayData, so the limit, coupon, promotion and service
        // sections start hidden and are only shown if the entity has data for them.
        initImagesViewPager();
        initSlideView();
        initLimitTimeView();
        initGPSAddressView();
        initProductCommentInfoView();
        initServiceDescriptionView();
        initUnCouponView();
        initCouponActivityView();

        Bundle bundle = getArguments();
        if (bundle != null) {
            FindProdShopDetailsEntity entity = (FindProdShopDetailsEntity) bundle
                    .getSerializable("proddetail");
            displayData(entity);
        }
    }

    private void initImagesViewPager() {
        int width = DensityUtils.getScreenWidth(mContext);
        // Makes the photo area a square whose side equals the screen width, so a 1080 px wide
        // screen gives a 1080 by 1080 px pager area.
        LinearLayout.LayoutParams proLP = new LinearLayout.LayoutParams(width, width);
        mProductPhotoLayout.setLayoutParams(proLP);

        // Keeps the page indicator in step with swipes. The two other callbacks are left empty
        // because only the selected page matters here.
        mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int arg0) {
                mIndicator.setSelPosition(arg0);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initSlideView() {
        // Allows pulling only from the bottom end of the scroll view.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 刷新事件
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // The refresh is completed straight away, so a pull plays the gesture and resets
                // without loading anything.
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    private void initLimitTimeView() {
        mProductLimittimeLayout.setVisibility(View.GONE);
    }

    private void initGPSAddressView() {
    }

    private void initUnCouponView() {
        mCouponLy.setVisibility(View.GONE);
    }

    private void initCouponActivityView() {
        mCouponActivityLy.setVisibility(View.GONE);
    }

    private void initServiceDescriptionView() {
        serviceMainLy.setVisibility(View.GONE);
    }

    private void initProductCommentInfoView() {
        // Clicking the commenter's avatar or name opens FindMerchantMainActivity with the
        // comment's activity id. The tag null check makes clicks before data arrives, or with no
        // comments, do nothing.
        discussHeadImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.user_info_account) != null) {
                    ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity) v.getTag(R.id.user_info_account);
                    FindMerchantMainActivity.launcher(mContext, commentEntity.getActivity_id());
                }
            }
        });

        discussNickeName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.user_info_account) != null) {
                    ProdDetailsCommentEntity commentEntity = (ProdDetailsCommentEntity) v.getTag(R.id.user_info_account);
                    FindMerchantMainActivity.launcher(mContext, commentEntity.getActivity_id());
                }
            }
        });

        // The "more comments" text and the comment block carry the whole entity as their tag, and
        // its id is passed as a String to the comment list screen.
        moreCommentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.user_info_account) != null) {
                    FindProdShopDetailsEntity entity = (FindProdShopDetailsEntity) v.getTag(R.id.user_info_account);
                    ProdDetailsCommentActivity.launcher(mContext, String.valueOf(entity.getId()));
                }
            }
        });

        discussLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.user_info_account) != null) {
                    FindProdShopDetailsEntity entity = (FindProdShopDetailsEntity) v.getTag(R.id.user_info_account);
                    ProdDetailsCommentActivity.launcher(mContext, String.valueOf(entity.getId()));
                }
            }
        });
    }

    /**
     * Each section is filled by its own method in a fixed order. displayProductBaseInfo calls
     * displayLimitInfo, so the banner is decided before the coupon and address sections are
     * filled.
     */
    private void displayData(FindProdShopDetailsEntity desc) {
        if (desc == null) {
            return;
        }
        /**
         * 商品展示
         */

        displayProductImagesData(desc.getImages());

        /**
         * 商品基本信息展示
         */

        displayProductBaseInfo(desc);

        /**
         * 服务说明
         */
        displayServiceDescData(desc.getServices());

        /**
         * 优惠活动展示
         */
        displayCouponActivityData(desc.getDeduct(), desc.getGive(), desc.getReturnEntityList());

        /**
         * 用户优惠券展示
         */
        displayUnCouponData(desc.getCoupons());

        /**
         * 到店提货 地址
         */
        displayShopAddressData(desc);

        /**
         * 评论信息展示
         */
        displayCommentInfo(desc);
        /**
         * 商家信息
         */
        displayMerchantinfo(desc);

    }

    private void displayProductImagesData(String[] imagesurls) {
        // The adapter is set only when there is at least one image. The indicator gets a page
        // count only for two or more images, so a single image shows no indicator setup.
        if (imagesurls != null && imagesurls.length > 0) {
            FindShopsDetailsAdapter pagerAdapter = new FindShopsDetailsAdapter(getChildFragmentManager(),
                    imagesurls);
            mPhotoViewPager.setAdapter(pagerAdapter);
            if (imagesurls.length > 1) {
                mIndicator.setPageCount(imagesurls.length);
                mIndicator.setSelPosition(0);
            }
        }
    }

    private void displayProductBaseInfo(FindProdShopDetailsEntity desc) {
        /**
         * 新品展示
         */
        if (desc.getRecommended() == 1) {
            recommendIv.setVisibility(View.VISIBLE);
        } else {
            recommendIv.setVisibility(View.GONE);
        }
        // This passes the field from initData rather than desc to decide the title tags. Both come
        // from the same argument, but the field must already be set.
        setShowContent(mFindProdShopDetailsEntity, desc.getName(), infoTitleTv);
        // With send_type 0 this line shows the shipping fee. Any other send_type shows the
        // distance from the current location to the shop instead; the line is left empty if the
        // shop's coordinates are missing.
        if (desc.getSend_type() == 0) {
            // A shipping fee of exactly 0 shows a fixed no-fee label. Any other fee is shown after
            // the price symbol string, for example fee 5 gives the symbol followed by 5.
            if (desc.getShipping_fee() == 0) {
                freeShippingTv.setText("免运费");
            } else {
                freeShippingTv.setText("运费" + getString(R.string.price_symbol) + desc.getShipping_fee());
            }
        } else {
            if (StringUtils.isNullOrEmpty(desc.getLongitude()) || StringUtils.isNullOrEmpty(desc.getLatitude())) {
                freeShippingTv.setText("");
            } else {
                // Double.valueOf parses the stored current location and the shop's coordinates, so
                // all four strings must be numeric or a NumberFormatException is thrown. The
                // formatted distance has a fixed suffix appended.
                freeShippingTv.setText(Util.formatDistance(Double.valueOf(Constant.Location.currentLongitude), Double
                        .valueOf(Constant.Location.currentLatitude), Double.valueOf(desc.getLongitude()), Double
                        .valueOf(desc.getLatitude()))
                        + "之内");
            }
        }


        // The price shown follows the same priority as displayLimitInfo: time_buy == 1 uses
        // time_price, otherwise panic_buy == 1 uses panic_buy_price, and otherwise discount_price
        // is used.
        if (desc.getTime_buy() == 1) {
            mShowPriceTv.setText(desc.getTime_price() + "");
        } else if (desc.getPanic_buy() == 1) {
            mShowPriceTv.setText(desc.getPanic_buy_price());
        } else {
            mShowPriceTv.setText(desc.getDiscount_price());
        }

        // The original price gets a strike-through paint flag. setFlags replaces every existing
        // paint flag, so anti-aliasing is turned back on right after.
        primeCostTv.setText(getString(R.string.price_symbol) + desc.getPrice());
        primeCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        primeCostTv.getPaint().setAntiAlias(true);

        displayLimitInfo(desc);

        // The sold count is the sale count with a fixed suffix. The stock line wraps the result of
        // getLeftCount, so a negative stock is shown as 9999.
        soldShopTv.setText(desc.getSale_count() + "人已付款");
        leftCountTv.setText("还剩" + getLeftCount(desc.getOnhand()) + "件");
    }

    /**
     * Maps a negative stock to the 9999 cap and leaves zero or positive values unchanged. For
     * example, onhand -1 returns 9999 and onhand 3 returns 3.
     */
    private int getLeftCount(int skuQty) {
        int maxBuyNum = 9999;
        if (skuQty < 0) {
            skuQty = maxBuyNum;
        }
        if (skuQty < 0) {
            skuQty = 0;
        }
        return skuQty;
    }

    private void displayServiceDescData(List<FindProdShopDetailsNotifyEntity> services) {
        // A null or empty list hides the whole service row and returns before the three labels are
        // touched.
        if (services == null || services.isEmpty()) {
            serviceMainLy.setVisibility(View.GONE);
            return;
        }
        serviceMainLy.setVisibility(View.VISIBLE);
        serviceDes1Tv.setVisibility(View.GONE);
        serviceDes2Tv.setVisibility(View.GONE);
        serviceDes3Tv.setVisibility(View.GONE);
        // Only the first three service names fit the row, and any later entries are skipped here.
        // The popup list built in showServiceDescriptionPopWindow is given the full list instead.
        for (int i = 0; i < services.size(); i++) {
            FindProdShopDetailsNotifyEntity service = services.get(i);
            if (i == 0) {
                serviceDes1Tv.setVisibility(View.VISIBLE);
                serviceDes1Tv.setText(service.getName());
            } else if (i == 1) {
                serviceDes2Tv.setVisibility(View.VISIBLE);
                serviceDes2Tv.setText(service.getName());
            } else if (i == 2) {
                serviceDes3Tv.setVisibility(View.VISIBLE);
                serviceDes3Tv.setText(service.getName());
            }
        }
    }

    /**
     * An empty or null list hides only the coupon row. The shared container keeps whatever
     * visibility the promotion section gives it.
     */
    private void displayUnCouponData(List<FindProdShopDetailsCouponEntity> coupons) {
        if (coupons == null || coupons.isEmpty()) {
            mCouponLy.setVisibility(View.GONE);
            return;
        }

        mCouponMainLy.setVisibility(View.VISIBLE);
        mCouponLy.setVisibility(View.VISIBLE);
        mCouponDesc1Tv.setVisibility(View.GONE);
        mCouponDesc2Tv.setVisibility(View.GONE);

        for (int i = 0; i < coupons.size(); i++) {
            FindProdShopDetailsCouponEntity coupon = coupons.get(i);
            if (i == 0) {
                mCouponDesc1Tv.setVisibility(View.VISIBLE);
                // Type 1 shows the discount value with a discount-coupon suffix, and any other
                // type shows the money value with a cash-coupon suffix. At most the first two
                // coupons are shown.
                if (coupon.getType() == 1) { // 折扣券
                    mCouponDesc1Tv.setText(coupon.getDiscount() + "折优惠券");
                } else {
                    mCouponDesc1Tv.setText(coupon.getMoney() + "元优惠券");
                }
            } else if (i == 1) {
                mCouponDesc2Tv.setVisibility(View.VISIBLE);
                if (coupon.getType() == 1) {
                    mCouponDesc2Tv.setText(coupon.getDiscount() + "折优惠券");
                } else {
                    mCouponDesc2Tv.setText(coupon.getMoney() + "元优惠券");
                }
            }
        }
    }

    private void displayCouponActivityData(List<DeductEntity> deduct, List<GiveEntity> give, List<ReturnEntity> returnEntity) {
        // Builds one line from the three promotion kinds, each non-empty part prefixed with "."
        // and the first two followed by a tab. For example, one deduct entry and one return entry
        // with no gifts give ".D\t.R", where D and R are their tip strings.
        StringBuffer buffer = new StringBuffer();
        String deductStr = getReduceTip(deduct);
        if (!StringUtils.isNullOrEmpty(deductStr)) {
            buffer.append("." + deductStr + "\t");
        }
        String giveEntityStr = getGiveTip(give);
        if (!StringUtils.isNullOrEmpty(giveEntityStr)) {
            buffer.append("." + giveEntityStr + "\t");
        }
        String returnEntityStr = getRetunTip(returnEntity);
        if (!StringUtils.isNullOrEmpty(returnEntityStr)) {
            buffer.append("." + returnEntityStr);
        }
        // The promotion row shows only when at least one of the three tips is non-empty; otherwise
        // only that row is hidden.
        if (!StringUtils.isNullOrEmpty(buffer.toString())) {
            mCouponMainLy.setVisibility(View.VISIBLE);
            mCouponActivityLy.setVisibility(View.VISIBLE);
            mCouponActivityDescTv.setText(buffer.toString());
        } else {
            mCouponActivityLy.setVisibility(View.GONE);
        }
    }

    private void displayShopAddressData(FindProdShopDetailsEntity shopsEntity) {
        mShopAddressTv.setText(shopsEntity.getAddress());
        // The pickup address row shows only for send_type 1. The address text is set in every
        // case, so switching visibility alone is enough to show it.
        if (shopsEntity.getSend_type() == 1) {
            mShopAddressLy.setVisibility(View.VISIBLE);
        } else {
            mShopAddressLy.setVisibility(View.GONE);
        }
    }

    private void displayCommentInfo(FindProdShopDetailsEntity desc) {
        // Only comments.get(0) is displayed, and comment_count supplies the total for the "all
        // comments" label.
        List<ProdDetailsCommentEntity> comments = desc.getComments();
        if (comments != null && comments.size() > 0) {
            noCommentTv.setVisibility(View.GONE);
            ProdDetailsCommentEntity comment = comments.get(0);
            // These tags are what the avatar and name click handlers read. Without them those
            // clicks do nothing.
            discussHeadImg.setTag(R.id.user_info_account,comment);
            mImageLoader.displayImage(discussHeadImg, comment.getHeadimage());
            // The nickname is passed through PhoneUtils.maskPhone before it is shown.
            discussNickeName.setText(PhoneUtils.maskPhone(comment.getNickname()));
            discussNickeName.setTag(R.id.user_info_account,comment);
            discussTimeTv.setText(comment.getTime());
            discussCountGrade.setText(comment.getScore() + "分");
            mImageLoader.displayImage(iv_level, comment.getLevel_pic());
            // The medal image is shown only when a medal picture string is present; otherwise its
            // view is hidden so no leftover image remains.
            if (!StringUtils.isNullOrEmpty(comment.getMedal_pic())){
                iv_modetrod.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(iv_modetrod, comment.getMedal_pic());
            }else {
                iv_modetrod.setVisibility(View.GONE);
            }
            // The score is halved for the star bar, so a score of 9 gives 4.5 stars and a score of
            // 10 gives 5.
            discussRatingBar.setRating(Float.valueOf(comment.getScore()) / 2);
            discussInfoTv.setText(comment.getContent());
            // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in
            // the comment text into clickable links.
            Linkify.addLinks(discussInfoTv, Linkify.ALL);

            // Each picture cell is a quarter of the screen width after 60 dp are taken off. For
            // example, on a 1080 px screen where dpToPx returns 180, the cell is (1080 - 180) / 4
            // = 225 px.
            CommentPictureAdapter commentPictureAdapter = new CommentPictureAdapter(mContext, desc.getComments()
                    .get(0).getThb_pictures(), desc.getComments().get(0).getPictures(),
                    (mAppcation.screenWidth - DensityUtils.dpToPx(mContext, 60)) / 4);
            discussShowPicture.setAdapter(commentPictureAdapter);
            moreAllCountCommentTv.setText("全部评论(" + desc.getComment_count() + ")");
            // Both views carry the whole entity, not the comment, because their handlers open the
            // comment list by product id.
            moreCommentTv.setTag(R.id.user_info_account,desc);
            discussLayout.setTag(R.id.user_info_account,desc);
        } else {
            // With no comments the whole comment block is hidden, so its click handlers can never
            // fire.
            discussLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Only one banner mode is shown, chosen in order: time_buy == 1, then panic_buy == 1, then
     * send_type == 1 for in-store pickup. With none of these the banner is hidden.
     */
    private void displayLimitInfo(FindProdShopDetailsEntity desc) {
        /**
         * 限时购信息展示
         */
        if (desc.getTime_buy() == 1) {
            displayLimitTimeInfo(desc.getTime_buy(), desc.getTime_date(), desc.getTime_count());
        } else {
            if (desc.getPanic_buy() == 1) { // 限时抢购
                displayLimitTimePanicInfo(desc.getPanic_buy(), desc.getPanic_end(), desc.getPanic_buy_max());
            } else { // 到店提货体验
                if (desc.getSend_type() == 1) {
                    displayTostoreProInfo();
                } else {
                    mProductLimittimeLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * The in-store mode shows the tag and the fixed notice in the count row and hides both time
     * rows, so no countdown is visible.
     */
    private void displayTostoreProInfo() {
        mProductLimittimeTagTv.setText("到店体验");
        mProductLimittimeLayout.setVisibility(View.VISIBLE);
        mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
        mProductLimittimeBuycountTv.setText("加入购物车可同时结算，下单完成生成二维码即可到店消费!");
        mProductLimittimeBuytimeTv.setVisibility(View.GONE);
        mProductLimittimeBuytimeLabelTv.setVisibility(View.GONE);
    }

    private void displayLimitTimeInfo(int buy, String date, int buycount) {
        if (buy == 1) {
            mProductLimittimeLayout.setVisibility(View.VISIBLE);
            mProductLimittimeTagTv.setText("限时优惠");
            // The per-person purchase limit row appears only when the limit is positive; 0 or a
            // negative value hides it.
            if (buycount > 0) {
                mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
                mProductLimittimeBuycountTv.setText("每人购" + buycount + "次");
            } else {
                mProductLimittimeBuycountTv.setVisibility(View.GONE);
            }

            // More than one day left shows a whole-day label and no ticking countdown. Only the
            // last day, when remainingDays is 0 or less, goes on to the millisecond countdown.
            int remainingDays = DateUtils.getRemainingDays(date);
            if (remainingDays > 0) {
                mProductLimittimeBuytimeLabelTv.setText("距离限时优惠结束还剩" + remainingDays + "天");
                mProductLimittimeBuytimeTv.setVisibility(View.GONE);
            } else {
                String remainingMillis = DateUtils.getRemainingMillis(date);
                // getRemainingMillis returns the literal string "false" for an ended offer.
                // Otherwise its result is passed to Long.parseLong, so it must be a numeric
                // string.
                if (remainingMillis.equals("false")) {
                    mProductLimittimeBuytimeLabelTv.setText("已结束");
                    mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                } else {
                    mProductLimittimeBuytimeTv.setTag(remainingMillis);
                    // A new timer is created each time this runs; it is kept so that it can be
                    // cancelled when the view is destroyed.
                    if (mCountTimer != null) {
                        mCountTimer.cancel();
                    }
                    // This timer ticks every 10 ms. The remaining-millis string is also stored as
                    // the time view's tag just above.
                    MyCountTimer countTimer = new MyCountTimer(Long.parseLong(remainingMillis), 10,
                            remainingMillis, 2);
                    mCountTimer = countTimer;
                    countTimer.setTextView(mProductLimittimeBuytimeTv);
                    // When the countdown finishes, the label switches to the ended text and the
                    // time view is hidden, which matches the already-ended branch.
                    countTimer.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                        @Override
                        public void onFinsth() {
                            mProductLimittimeBuytimeLabelTv.setText("已结束");
                            mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                        }
                    });
                    countTimer.start();
                }
            }
        } else {
            mProductLimittimeLayout.setVisibility(View.GONE);
        }
    }

    private void displayLimitTimePanicInfo(int buy, String date, int buycount) {
        if (buy == 1) {
            mProductLimittimeTagTv.setText("限时抢购");
            mProductLimittimeLayout.setVisibility(View.VISIBLE);
            if (buycount > 0) {
                mProductLimittimeBuycountTv.setVisibility(View.VISIBLE);
                mProductLimittimeBuycountTv.setText("每人购" + buycount + "次");
            } else {
                mProductLimittimeBuycountTv.setVisibility(View.GONE);
            }

            int remainingDays = DateUtils.getRemainingDays(date);
            if (remainingDays > 0) {
                // The panic-buy flag comes from the stored field. Any value other than 1 shows a
                // waiting label instead of the remaining time, in both the day branch and the
                // last-day branch.
                if (mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
                    mProductLimittimeBuytimeLabelTv.setText("等待开抢");
                    mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                } else {
                    mProductLimittimeBuytimeLabelTv.setText("距离限时抢购结束还剩" + remainingDays + "天");
                    mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                }
            } else {
                String remainingMillis = DateUtils.getRemainingMillis(date);
                if (remainingMillis.equals("false")) {
                    mProductLimittimeBuytimeLabelTv.setText("已结束");
                    mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                } else {
                    if (mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
                        mProductLimittimeBuytimeLabelTv.setText("等待开抢");
                        mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                    } else {
                        mProductLimittimeBuytimeTv.setTag(remainingMillis);
                        if (mCountTimer != null) {
                            mCountTimer.cancel();
                        }
                        // The panic-buy countdown ticks every 1000 ms. The previous timer is
                        // cancelled first, so only one countdown ever writes to the shared time
                        // view.
                        MyCountTimerHHMMSS countTimer = new MyCountTimerHHMMSS(Long.parseLong(remainingMillis), 1000,
                                remainingMillis, 2);
                        mCountTimer = countTimer;
                        countTimer.setTextView(mProductLimittimeBuytimeTv);
                        countTimer.setCountTimerCallBack(new MyCountTimerHHMMSS.CountTimerCallBack() {
                            @Override
                            public void onFinsth() {
                                mProductLimittimeBuytimeLabelTv.setText("已结束");
                                mProductLimittimeBuytimeTv.setVisibility(View.GONE);
                            }
                        });
                        countTimer.start();
                    }
                }
            }
        } else {
            mProductLimittimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the merchant card from the same entity. The three score getters are passed straight to
     * setText, while the collect count is converted with String.valueOf.
     */
    private void displayMerchantinfo(FindProdShopDetailsEntity desc) {
        mImageLoader.displayImage(mMerchantIcon, desc.getHeadimage());
        mMerchantNameTv.setText(desc.getShopname());
        // Business hours are shown as from_time and to_time joined by a dash, for example from
        // 09:00 and to 21:00 give "09:00-21:00".
        String businessHours = desc.getFrom_time() + "-" + desc.getTo_time();
        mMerchantBusinesshourTv.setText(businessHours);
        mMerchantGzcountTv.setText(String.valueOf(desc.getCom_collect()));
        mMerchantDescriptionTv.setText(desc.getCom_quality_score());
        mMerchantLogisticsTv.setText(desc.getCom_logistics_score());
        mMerchantserviceTv.setText(desc.getCom_service_score());
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView stops the tick and finish callbacks from writing
        // to views that are being torn down. Clearing the field lets a recreated view start fresh.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void dispatchNetResponse(String apiName, int statusCode, String statusInfo, Object obj) {

    }

    /**
     * 商品图文详情
     */
    @OnClick(R.id.img_txt_detail_ly)
    public void goProDetailImgTxtInfo() {
        // Opens the graphic details screen with the product's image description and text
        // description from the stored entity.
        ProdGraphicDetailsActivity.launcher(mContext, mFindProdShopDetailsEntity.getImage_desc(),
                mFindProdShopDetailsEntity.getDescription());
    }

    @OnClick(R.id.limittime_map)
    public void goMap() {
        String latitude = mFindProdShopDetailsEntity.getLatitude();
        String longitude = mFindProdShopDetailsEntity.getLongitude();
        goLBSMap(latitude, longitude);
    }

    /**
     * 地图
     */
    private void goLBSMap(String lat, String lng) {
        // Both coordinates must be non-empty; otherwise only an error toast is shown. Each value
        // is parsed with Double.valueOf, so non-numeric text throws.
        if ((!StringUtils.isNullOrEmpty(lat)) && (!StringUtils.isNullOrEmpty(lng))) {
            // regionCode 61 or 157 opens BBGMapActivity and any other code opens MapActivity. Both
            // receive the same three extras, with the lbs flag set to false.
            if (Constant.regionCode == 61 || Constant.regionCode == 157) {
                Intent intent = new Intent(mContext, BBGMapActivity.class);
                if (!StringUtils.isNullOrEmpty(lat)) {
                    intent.putExtra("csl.map.lat", Double.valueOf(lat));
                    intent.putExtra("csl.map.lng", Double.valueOf(lng));
                }
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);

            } else {
                Intent intent = new Intent(mContext, MapActivity.class);
                if (!StringUtils.isNullOrEmpty(lat)) {
                    intent.putExtra("csl.map.lat", Double.valueOf(lat));
                    intent.putExtra("csl.map.lng", Double.valueOf(lng));
                }
                intent.putExtra("csl.map.lbs", false);
                startActivity(intent);
            }

        } else {
            ViewInject.toast(getString(R.string.location_error));
        }
    }

    /**
     * 商家首页
     */
    @OnClick(R.id.merchant_images_v)
    public void goMerchantDetail() {
        // Opens the merchant's main page by the product's shop id, the same launcher the comment
        // avatar uses with a different id.
        FindMerchantMainActivity.launcher(mContext, mFindProdShopDetailsEntity.getShopid());
    }


    @OnClick(R.id.service_des_ly)
    public void showServiceDescripWindow() {
        // The product photo layout serves only as the anchor window for showAtLocation. The popup
        // itself fills the screen at offset 0, 0.
        showServiceDescriptionPopWindow(mProductPhotoLayout);
    }

    @OnClick(R.id.fl_couponlist)
    public void showDiscountInfoWindow() {
        showDiscountInfoPopWindow(mProductPhotoLayout);
    }

    @OnClick(R.id.get_coupon_ly)
    public void toGetCoupon() {
        // The entity null check guards the coupon screen launch, which passes the shop id under
        // "shop_id_coupons".
        if (mFindProdShopDetailsEntity != null) {
            Intent intent = new Intent(mContext, CouponGetActivity.class);
            intent.putExtra("shop_id_coupons", mFindProdShopDetailsEntity.getShopid());
            startActivity(intent);
        }
    }

    @OnClick(R.id.shop_phone_iv)
    public void callMerchantPhone() {
        callPhone(mFindProdShopDetailsEntity.getPhone());
    }

    private void callPhone(final String phoneNo) {
        // An empty or null phone number does nothing. Otherwise the number is shown in a
        // confirmation dialog, and the call starts only from its confirm callback.
        if (!StringUtils.isNullOrEmpty(phoneNo)) {
            DialogUtils.ComfirmDialog.showTextDialog(mContext, phoneNo, new DialogUtils.DialogWithYesOrNoUtils
                    .DialogCallBack() {
                @Override
                public void exectEvent() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
                        // If CALL_PHONE has not been granted, the method returns without starting
                        // the call or asking for the permission. Exceptions from starting the call
                        // are caught and ignored.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager
                                .PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Joins every deduct entry as a threshold and an amount, each passed through
     * MathExtendUtil.trimTrailingZeros, with commas only between entries. Two entries give "A,B",
     * one gives "A", and a null or empty list gives "".
     */
    private String getReduceTip(List<DeductEntity> deductEntityList) {
        StringBuffer buffer = new StringBuffer();
        if (deductEntityList != null) {
            int size = deductEntityList.size();
            int index = 0;
            for (DeductEntity entiy : deductEntityList) {
                buffer.append("满" + MathExtendUtil.trimTrailingZeros(String.valueOf(entiy.getCost())) + "减" + MathExtendUtil.trimTrailingZeros(String.valueOf(entiy.getMoney())));
                // Comparing the index with size - 1 puts a comma after every entry except the
                // last, so the string never ends with a comma.
                if (index != size - 1) {
                    buffer.append(",");
                }
                index++;
            }
        }
        return buffer.toString();
    }

    private String getGiveTip(List<GiveEntity> giveEntityList) {
        StringBuffer buffer = new StringBuffer();
        if (giveEntityList != null) {
            int size = giveEntityList.size();
            int index = 0;
            for (GiveEntity entity : giveEntityList) {
                // Each gift entry combines its threshold, the gift name and the count with fixed
                // words, and the same comma rule as getReduceTip applies.
                buffer.append("满" + MathExtendUtil.trimTrailingZeros(String.valueOf(entity.getCost())) + "赠送" + entity.getName() + entity.getCount() + "份");
                if (index != size - 1) {
                    buffer.append(",");
                }
                index++;

            }
        }
        return buffer.toString();
    }

    private String getRetunTip(List<ReturnEntity> returnEntityList) {
        StringBuffer buffer = new StringBuffer();
        if (returnEntityList != null) {
            int size = returnEntityList.size();
            int index = 0;
            for (ReturnEntity entity : returnEntityList) {
                // Each return entry gives the step threshold, the amount returned and the cap,
                // each after the yuan sign. A comma sits inside each entry before the cap as well
                // as between entries.
                buffer.append("每满¥" + MathExtendUtil.trimTrailingZeros(String.valueOf(entity.getCost())) + "返¥" + MathExtendUtil.trimTrailingZeros(String.valueOf(entity.getMoney())) + ",¥" + MathExtendUtil.trimTrailingZeros(String.valueOf(entity.getMax_money())) + "封顶");
                if (index != size - 1) {
                    buffer.append(",");
                }
                index++;

            }
        }
        return buffer.toString();
    }

    /**
     * Builds a full-screen popup from the stored entity that shows the three promotion tips and a
     * preview of the first gift item. Each section is hidden when its data is empty.
     */
    private void showDiscountInfoPopWindow(View parent) {
        // 获取自定义布局文件的视图
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.window_service_discount, null);
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(mContext);
        int windowStatusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        int controlPiplineHeght = DensityUtils.dpToPx(mContext, 110f);
        // windowHeight is the screen height minus a fixed 110 dp band and the status bar. For
        // example, 1920 - 330 - 75 = 1515 px, so the content is pushed down by 1515 / 3 = 505 px.
        final int windowHeight = metrics.heightPixels - controlPiplineHeght - windowStatusBarHeight;
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Giving the popup a background drawable is what lets the outside-touch and back-key
        // dismissal take effect on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the outer container dismisses the popup.
        popupView.findViewById(R.id.lay_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        // The content area has its own listener that does nothing, so taps on it are handled there
        // rather than dismissing the popup.
        popupView.findViewById(R.id.pop_content_ly).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                return;
            }
        });

        View windowReduceView = popupView.findViewById(R.id.llay_reduce);
        View windowReturnView = popupView.findViewById(R.id.llay_return);
        View windowGiveView = popupView.findViewById(R.id.llay_give);

        TextView windowReduceTipTv = (TextView) popupView.findViewById(R.id.tv_reducetip);
        TextView windowReturnTipTv = (TextView) popupView.findViewById(R.id.tv_returntip);
        TextView windowGiveTipTv = (TextView) popupView.findViewById(R.id.tv_givetip);

        // The same tip builders used for the page's promotion line are reused here, so the popup
        // and the page show the same text for each kind.
        String reduceTip = getReduceTip(mFindProdShopDetailsEntity.getDeduct());
        if (!StringUtils.isNullOrEmpty(reduceTip)) {
            windowReduceView.setVisibility(View.VISIBLE);
            windowReduceTipTv.setText(reduceTip);
        } else {
            windowReduceView.setVisibility(View.GONE);
        }
        String returnTip = getRetunTip(mFindProdShopDetailsEntity.getReturnEntityList());
        if (!StringUtils.isNullOrEmpty(returnTip)) {
            windowReturnView.setVisibility(View.VISIBLE);
            windowReturnTipTv.setText(returnTip);
        } else {
            windowReturnView.setVisibility(View.GONE);
        }
        String giveTip = getGiveTip(mFindProdShopDetailsEntity.getGive());
        if (!StringUtils.isNullOrEmpty(giveTip)) {
            windowGiveView.setVisibility(View.VISIBLE);
            windowGiveTipTv.setText(giveTip);
        } else {
            windowGiveView.setVisibility(View.GONE);
        }


        // The preview uses only the first gift entry: its name, its price struck through, its
        // given count and its picture. With no gifts the whole preview block is hidden.
        View window_give_infoView = popupView.findViewById(R.id.main_view);
        ImageView window_give_imageView = (ImageView) popupView.findViewById(R.id.give_shop_image);
        TextView window_give_nameView = (TextView) popupView.findViewById(R.id.give_shop_name);
        TextView window_give_priceView = (TextView) popupView.findViewById(R.id.shop_price);
        TextView window_give_soldView = (TextView) popupView.findViewById(R.id.shop_sold);
        List<GiveEntity> giveList = mFindProdShopDetailsEntity.getGive();
        if (giveList != null && !giveList.isEmpty()) {
            GiveEntity giveEntity = giveList.get(0);
            window_give_infoView.setVisibility(View.VISIBLE);
            window_give_nameView.setText(giveEntity.getName());

            window_give_priceView.setText(String.valueOf(giveEntity.getPrc()));
            window_give_priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            window_give_priceView.getPaint().setAntiAlias(true);
            window_give_soldView.setText("已赠送" + giveEntity.getScnt() + "件");

            mImageLoader.displayImage(window_give_imageView, giveEntity.getPic());
        } else {
            window_give_infoView.setVisibility(View.GONE);
        }
        ScrollView popwindowLayout = (ScrollView) popupView.findViewById(R.id.scrollView);
        // 设置popwindow显示位置
        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) popwindowLayout.getLayoutParams();
        // The top margin is a third of windowHeight, which leaves the upper part of the screen as
        // dimmed container that can be tapped to dismiss.
        parm.setMargins(0, windowHeight / 3, 0, 0);
        // The slide-in animation is set on the content layout and not on the popup window, so only
        // the content moves.
        popwindowLayout.setAnimation(AnimationUtils.loadAnimation(popupView.getContext(), R.anim.push_bottom_in));

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

    }

    /**
     * Works like showDiscountInfoPopWindow: a full-screen popup with tap-to-dismiss on the
     * container and a top margin of a third of windowHeight. Here the content is a list of all
     * services.
     */
    private void showServiceDescriptionPopWindow(View parent) {
        // 获取自定义布局文件的视图
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.window_service_description, null);
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(mContext);
        int windowStatusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        int controlPiplineHeght = DensityUtils.dpToPx(mContext, 110f);
        final int windowHeight = metrics.heightPixels - controlPiplineHeght - windowStatusBarHeight;
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.lay_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        // The adapter gets the full services list, unlike the page row, which shows at most three
        // names.
        ListView descriptioListView = (ListView) popupView.findViewById(R.id.discription_list);
        descriptioListView.setAdapter(new FindProductDetailServiceDescrptionListAdater(descriptioListView,
                mFindProdShopDetailsEntity.getServices()));

        popupView.findViewById(R.id.pop_content_ly).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                return;
            }
        });

        // The view with id scrollView is cast to LinearLayout here but to ScrollView in the
        // discount popup, because each cast must match its own inflated layout.
        LinearLayout popwindowLayout = (LinearLayout) popupView.findViewById(R.id.scrollView);
        // 设置popwindow显示位置
        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) popwindowLayout.getLayoutParams();
        parm.setMargins(0, windowHeight / 3, 0, 0);
        popwindowLayout.setAnimation(AnimationUtils.loadAnimation(popupView.getContext(), R.anim.push_bottom_in));

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Appends a space and a placeholder tag to the title for each active flag, then covers each
     * tag with an image span sized to the text. For example, name "Tea" with group_buy 2 and
     * panic_buy 1 gives "Tea [groupbuy] [fastbuy]", with spans at 4 to 14 and 15 to 24.
     */
    private void setShowContent(FindProdShopDetailsEntity shopDetailsEntity, String text, TextView textView) {
        StringBuffer tempStringBuffer = new StringBuffer();
        tempStringBuffer.setLength(0);
        tempStringBuffer.append(text);

        // Group buy is active for any positive value, while the other four flags must equal
        // exactly 1.
        if (shopDetailsEntity.getGroup_buy() > 0) {
            tempStringBuffer.append(" ");
            tempStringBuffer.append(GROUP_BUY_TAG);
        }

        if (shopDetailsEntity.getRecommended() == 1) {
            tempStringBuffer.append(" ");
            tempStringBuffer.append(RECOMMEND_TAG);
        }

        if (shopDetailsEntity.getPanic_buy() == 1) {
            tempStringBuffer.append(" ");
            tempStringBuffer.append(FAST_BUY_TAG);
        }

        if (shopDetailsEntity.getTime_buy() == 1) {
            tempStringBuffer.append(" ");
            tempStringBuffer.append(LIMIT_BUY_TAG);
        }

        if (shopDetailsEntity.getNewBuyFlag() == 1) {
            tempStringBuffer.append(" ");
            tempStringBuffer.append(NEW_BUY_TAG);
        }

        // 用SpannableString把标签替换为图片
        SpannableString spannable = new SpannableString(tempStringBuffer);

        int start1, end1;
        // indexOf returns -1 when a tag was not appended, and the start >= 0 checks below then
        // skip that span.
        start1 = tempStringBuffer.indexOf(GROUP_BUY_TAG);
        end1 = start1 + GROUP_BUY_TAG.length();

        // Every icon is bounded to a square the size of the text size in pixels, so the icons
        // scale with the title font. All five drawables are built even when only some tags are
        // present.
        int textSize = (int) textView.getTextSize();
        Drawable drawableGroupBuy = mContext.getResources().getDrawable(R.drawable.label_pin_tuan);
        drawableGroupBuy.setBounds(0, 0, textSize, textSize);

        VerticalImageSpan groupBuyImageSpan = new VerticalImageSpan(drawableGroupBuy);

        Drawable drawableRecommend = mContext.getResources().getDrawable(R.drawable.icon_xinpin);
        drawableRecommend.setBounds(0, 0, textSize, textSize);

        VerticalImageSpan RecommendImageSpan = new VerticalImageSpan(drawableRecommend);

        Drawable drawableFastbuy = mContext.getResources().getDrawable(R.drawable.icon_qianggou);
        drawableFastbuy.setBounds(0, 0, textSize, textSize);

        VerticalImageSpan fastbuyImageSpan = new VerticalImageSpan(drawableFastbuy);

        Drawable drawableLimitbuy = mContext.getResources().getDrawable(R.drawable.icon_xianshi);
        drawableLimitbuy.setBounds(0, 0, textSize, textSize);

        VerticalImageSpan limitbuyImageSpan = new VerticalImageSpan(drawableLimitbuy);

        Drawable drawableNewbuy = mContext.getResources().getDrawable(R.drawable.icon_pintuan);
        drawableNewbuy.setBounds(0, 0, textSize, textSize);

        VerticalImageSpan newbuyImageSpan = new VerticalImageSpan(drawableNewbuy);

        if (start1 >= 0) {
            spannable.setSpan(groupBuyImageSpan, start1, end1, 1);
        }

        int start2, end2;
        start2 = tempStringBuffer.indexOf(RECOMMEND_TAG);
        end2 = start2 + RECOMMEND_TAG.length();

        if (start2 >= 0) {
            spannable.setSpan(RecommendImageSpan, start2, end2, 1);
        }

        int start3, end3;
        start3 = tempStringBuffer.indexOf(FAST_BUY_TAG);
        end3 = start3 + FAST_BUY_TAG.length();

        if (start3 >= 0) {
            spannable.setSpan(fastbuyImageSpan, start3, end3, 1);
        }

        int start4, end4;
        start4 = tempStringBuffer.indexOf(LIMIT_BUY_TAG);
        end4 = start4 + LIMIT_BUY_TAG.length();

        if (start4 >= 0) {
            spannable.setSpan(limitbuyImageSpan, start4, end4, 1);
        }

        int start5, end5;
        start5 = tempStringBuffer.indexOf(NEW_BUY_TAG);
        end5 = start5 + NEW_BUY_TAG.length();

        if (start5 >= 0) {
            spannable.setSpan(newbuyImageSpan, start5, end5, 1);
        }

        // The TextView receives the spannable, so the placeholder text is drawn as icons rather
        // than shown as bracketed words.
        textView.setText(spannable);
    }
}
