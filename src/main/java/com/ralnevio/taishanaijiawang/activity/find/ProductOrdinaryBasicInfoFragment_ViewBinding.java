/*
 * Binds a ProductOrdinaryBasicInfoFragment to the views of its inflated layout, with the view
 * lookup and click handling helpers coming from ButterKnife. The constructor looks up each view by
 * resource id through the Finder, stores it in a field of the target, and gives seven views
 * debounced click listeners that call methods on the target. Those seven views are also kept in
 * this object so that unbind can detach their listeners later. unbind nulls every bound field on
 * the target, clears the listeners and drops the target, so it works once per binding and throws
 * on any later call.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.PageIndicatorView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Generic over T so the same binding can serve a subclass of the fragment, because it only touches
 * fields and methods that ProductOrdinaryBasicInfoFragment itself exposes.
 */
public class ProductOrdinaryBasicInfoFragment_ViewBinding<T extends ProductOrdinaryBasicInfoFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is what unbind checks to
   * detect that the bindings were already cleared.
   */
  protected T target;

  /**
   * This and the six fields below hold the views that received click listeners, and exist only so
   * unbind can remove those listeners; none of them is exposed to the fragment.
   */
  private View shopPhoneView;

  private View getCouponView;

  private View merchantDetailView;

  private View serviceDescripView;

  private View discountInfoView;

  private View proDetailImgTxtInfoView;

  private View mapView;

  /**
   * target is final because each anonymous listener captures it, and source is the root passed to
   * the Finder, so every lookup searches that object's view tree.
   */
  public ProductOrdinaryBasicInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener, since such a view must be kept
    // both for the listener and for the matching field here.
    View view;
    // findRequiredViewAsType finds the view and casts it to the given class in one step; the
    // quoted description is only used in the error raised when the id is absent or the view has
    // another type.
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.pull_to_refresh_scrollview, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.find_product_photo, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.find_product_viewpager, "field 'mPhotoViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.product_indicator, "field 'mIndicator'", PageIndicatorView.class);
    // Plain findRequiredView with no cast, so the fragment field is a bare View and any layout
    // type under this id fits.
    target.mProductLimittimeLayout = finder.findRequiredView(source, R.id.layout_product_limittime, "field 'mProductLimittimeLayout'");
    target.mProductLimittimeTagTv = finder.findRequiredViewAsType(source, R.id.tv_product_limittime_tag, "field 'mProductLimittimeTagTv'", TextView.class);
    target.mProductLimittimeBuycountTv = finder.findRequiredViewAsType(source, R.id.tv_product_limittime_buycount, "field 'mProductLimittimeBuycountTv'", TextView.class);
    target.mProductLimittimeBuytimeMainView = finder.findRequiredView(source, R.id.ly_product_limittime_buytime, "field 'mProductLimittimeBuytimeMainView'");
    target.mProductLimittimeBuytimeTv = finder.findRequiredViewAsType(source, R.id.tv_product_limittime_buytime, "field 'mProductLimittimeBuytimeTv'", TextView.class);
    target.mProductLimittimeBuytimeLabelTv = finder.findRequiredViewAsType(source, R.id.tv_product_limittime_buytime_label, "field 'mProductLimittimeBuytimeLabelTv'", TextView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.tv_product_info_Title, "field 'infoTitleTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, R.id.tv_product_money_symbol, "field 'moneySymbolTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, R.id.tv_product_show_price, "field 'mShowPriceTv'", TextView.class);
    target.primeCostTv = finder.findRequiredViewAsType(source, R.id.tv_product_prime_cost, "field 'primeCostTv'", TextView.class);
    target.freeShippingTv = finder.findRequiredViewAsType(source, R.id.tv_product_free_shipping, "field 'freeShippingTv'", TextView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, R.id.tv_sold_shop, "field 'soldShopTv'", TextView.class);
    target.leftCountTv = finder.findRequiredViewAsType(source, R.id.tv_product_left_count, "field 'leftCountTv'", TextView.class);
    target.recommendIv = finder.findRequiredViewAsType(source, R.id.iv_item_sold_shop_state, "field 'recommendIv'", ImageView.class);
    target.serviceMainLy = finder.findRequiredViewAsType(source, R.id.rl_find_item_service_point_layout, "field 'serviceMainLy'", RelativeLayout.class);
    target.serviceDes1Tv = finder.findRequiredViewAsType(source, R.id.tv_item_service_des1, "field 'serviceDes1Tv'", TextView.class);
    target.serviceDes2Tv = finder.findRequiredViewAsType(source, R.id.tv_item_service_des2, "field 'serviceDes2Tv'", TextView.class);
    target.serviceDes3Tv = finder.findRequiredViewAsType(source, R.id.tv_item_service_des3, "field 'serviceDes3Tv'", TextView.class);
    target.mCouponMainLy = finder.findRequiredView(source, R.id.ly_product_coupon, "field 'mCouponMainLy'");
    target.mCouponActivityLy = finder.findRequiredViewAsType(source, R.id.rl_coupon_detail, "field 'mCouponActivityLy'", RelativeLayout.class);
    target.mCouponActivityDescTv = finder.findRequiredViewAsType(source, R.id.tv_coupon_detail, "field 'mCouponActivityDescTv'", TextView.class);
    target.mCouponLy = finder.findRequiredViewAsType(source, R.id.rl_product_coupon, "field 'mCouponLy'", RelativeLayout.class);
    target.mCouponDesc1Tv = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mCouponDesc1Tv'", TextView.class);
    target.mCouponDesc2Tv = finder.findRequiredViewAsType(source, R.id.tv_couponprice, "field 'mCouponDesc2Tv'", TextView.class);
    target.mShopAddressLy = finder.findRequiredViewAsType(source, R.id.rl_shop_address, "field 'mShopAddressLy'", RelativeLayout.class);
    target.mShopAddressTv = finder.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mShopAddressTv'", TextView.class);
    // One view backs both a field and a click method, so the description names both, the view is
    // looked up once, and castView then casts the same instance for the ImageView field.
    view = finder.findRequiredView(source, R.id.iv_shop_phone, "field 'mShopPhoneIv' and method 'callMerchantPhone'");
    target.mShopPhoneIv = finder.castView(view, R.id.iv_shop_phone, "field 'mShopPhoneIv'", ImageView.class);
    // The uncast reference is kept so unbind can remove the listener even after the fragment field
    // has been nulled.
    shopPhoneView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start
    // callMerchantPhone twice; doClick runs on the main thread like any click callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callMerchantPhone();
      }
    });
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.iv_merchant_icon, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantBusinesshourTv = finder.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'mMerchantBusinesshourTv'", TextView.class);
    target.mMerchantGzcountTv = finder.findRequiredViewAsType(source, R.id.tv_gz_count, "field 'mMerchantGzcountTv'", TextView.class);
    target.mMerchantDescriptionTv = finder.findRequiredViewAsType(source, R.id.tv_merchant_description, "field 'mMerchantDescriptionTv'", TextView.class);
    target.mMerchantLogisticsTv = finder.findRequiredViewAsType(source, R.id.tv_merchant_logistics, "field 'mMerchantLogisticsTv'", TextView.class);
    target.mMerchantserviceTv = finder.findRequiredViewAsType(source, R.id.tv_merchant_service, "field 'mMerchantserviceTv'", TextView.class);
    // CircleImageView and IGridView are app view classes, so the layout must declare these exact
    // types under these ids or the cast fails here.
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.item_discuss_head, "field 'discussHeadImg'", CircleImageView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.ly_discuss, "field 'discussLayout'", LinearLayout.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'noCommentTv'", TextView.class);
    target.discussNickeName = finder.findRequiredViewAsType(source, R.id.item_discuss_nickname, "field 'discussNickeName'", TextView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.item_discuss_time, "field 'discussTimeTv'", TextView.class);
    target.discussCountGrade = finder.findRequiredViewAsType(source, R.id.item_discuss_grade_count, "field 'discussCountGrade'", TextView.class);
    target.iv_level = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_modetrod = finder.findRequiredViewAsType(source, R.id.iv_model, "field 'iv_modetrod'", ImageView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.item_discuss_ratingbar, "field 'discussRatingBar'", RatingBar.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.item_discuss_info, "field 'discussInfoTv'", TextView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.item_discuss_show_picture, "field 'discussShowPicture'", IGridView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'moreCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.all_comment_count, "field 'moreAllCountCommentTv'", TextView.class);
    // Views bound only for a click method get no fragment field; the listener and this object's
    // field are their only references from the binding.
    view = finder.findRequiredView(source, R.id.get_coupon_layout, "method 'toGetCoupon'");
    getCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGetCoupon();
      }
    });
    // Same pattern as the coupon view: the header row with the merchant name opens the merchant
    // detail through goMerchantDetail.
    view = finder.findRequiredView(source, R.id.rl_merchant_name, "method 'goMerchantDetail'");
    merchantDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMerchantDetail();
      }
    });
    // Tapping the service description row calls showServiceDescripWindow; no view reference
    // reaches the fragment for it.
    view = finder.findRequiredView(source, R.id.service_description_ly, "method 'showServiceDescripWindow'");
    serviceDescripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showServiceDescripWindow();
      }
    });
    // The discount detail row forwards to showDiscountInfoWindow, again with only a listener and a
    // field kept here.
    view = finder.findRequiredView(source, R.id.rl_discount_detail, "method 'showDiscountInfoWindow'");
    discountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDiscountInfoWindow();
      }
    });
    // Opens the image-and-text detail via goProDetailImgTxtInfo; it follows the same find, store,
    // listen order as the views above.
    view = finder.findRequiredView(source, R.id.ly_pro_detail_imgtxt_info, "method 'goProDetailImgTxtInfo'");
    proDetailImgTxtInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goProDetailImgTxtInfo();
      }
    });
    // If the layout changes and this id no longer exists in the inflated tree, the required
    // lookup throws and none of the later state is set.
    view = finder.findRequiredView(source, R.id.product_go_map, "method 'goMap'");
    // Stored before the listener is set, matching the other six, so that unbind finds every
    // listener-bearing view non-null.
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMap();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the check and all the field writes below use one reference, while
    // this.target stays set until the last step.
    T target = this.target;
    // A second unbind lands here, because the first one ends by nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block any fragment code that still reads these fields gets null, so callbacks
    // running after the view is torn down must check before touching a view.
    target.mPullToRefreshScrollView = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mIndicator = null;
    target.mProductLimittimeLayout = null;
    target.mProductLimittimeTagTv = null;
    target.mProductLimittimeBuycountTv = null;
    target.mProductLimittimeBuytimeMainView = null;
    target.mProductLimittimeBuytimeTv = null;
    target.mProductLimittimeBuytimeLabelTv = null;
    target.infoTitleTv = null;
    target.moneySymbolTv = null;
    target.mShowPriceTv = null;
    target.primeCostTv = null;
    target.freeShippingTv = null;
    target.soldShopTv = null;
    target.leftCountTv = null;
    target.recommendIv = null;
    target.serviceMainLy = null;
    target.serviceDes1Tv = null;
    target.serviceDes2Tv = null;
    target.serviceDes3Tv = null;
    target.mCouponMainLy = null;
    target.mCouponActivityLy = null;
    target.mCouponActivityDescTv = null;
    target.mCouponLy = null;
    target.mCouponDesc1Tv = null;
    target.mCouponDesc2Tv = null;
    target.mShopAddressLy = null;
    target.mShopAddressTv = null;
    target.mShopPhoneIv = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantBusinesshourTv = null;
    target.mMerchantGzcountTv = null;
    target.mMerchantDescriptionTv = null;
    target.mMerchantLogisticsTv = null;
    target.mMerchantserviceTv = null;
    target.discussHeadImg = null;
    target.discussLayout = null;
    target.noCommentTv = null;
    target.discussNickeName = null;
    target.discussTimeTv = null;
    target.discussCountGrade = null;
    target.iv_level = null;
    target.iv_modetrod = null;
    target.discussRatingBar = null;
    target.discussInfoTv = null;
    target.discussShowPicture = null;
    target.moreCommentTv = null;
    target.moreAllCountCommentTv = null;

    // Every one of the seven views is non-null here because the constructor either stored all of
    // them or threw before returning, so these calls need no null checks; removing the listeners
    // drops the anonymous classes that capture the fragment.
    shopPhoneView.setOnClickListener(null);
    shopPhoneView = null;
    getCouponView.setOnClickListener(null);
    getCouponView = null;
    merchantDetailView.setOnClickListener(null);
    merchantDetailView = null;
    serviceDescripView.setOnClickListener(null);
    serviceDescripView = null;
    discountInfoView.setOnClickListener(null);
    discountInfoView = null;
    proDetailImgTxtInfoView.setOnClickListener(null);
    proDetailImgTxtInfoView = null;
    mapView.setOnClickListener(null);
    mapView = null;

    // Cleared last so the already cleared check in this method only trips once all the fragment
    // fields and listeners above have been released.
    this.target = null;
  }
}
