/*
 * Wires the fragment's layout into its fields and click handlers. The constructor looks up each
 * required view in source by resource id, casts it to the field's type and stores it on the
 * target. For clickable views it also attaches a listener that calls a target method, and keeps
 * the clicked view in one of the private fields so unbind can later detach that listener. The
 * constructor must run first. unbind then nulls every target field, clears each listener and drops
 * the target, and a second unbind throws because target is already null.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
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
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.MyScrollView;
import com.ralnevio.taishanaijiawang.view.PageIndicatorView;

public class ProductGrouppurchaseFragment_ViewBinding<T extends ProductGrouppurchaseFragment>
    implements Unbinder {
  /**
   * Fragment that receives the bound views. The constructor sets it and unbind resets it to null,
   * and unbind also uses that null as its already-unbound marker.
   */
  protected T target;

  /**
   * Each of these private view fields keeps a clicked view only so unbind can remove its listener.
   * Three of them (merchant detail, contact, limit time) have no matching target field at all.
   */
  private View viewTopBack;

  private View viewTopMore;

  private View viewServiceDescription;

  private View viewBuyBtn;

  private View viewBuyBtn1;

  private View viewDeailInfo;

  private View viewMerchantAddress;

  private View viewMerchantDetail;

  private View viewConactToMerchant;

  private View viewLimitTime;

  /**
   * finder abstracts where views are searched, and source is the root handed to it. Every lookup
   * here is required, so a layout missing any id makes construction fail with the quoted field or
   * method description in the message. Fields bound before that failure stay set on the target.
   */
  public ProductGrouppurchaseFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast for the target
    // field and kept in a private field for unbind.
    View view;
    // Bound as a plain View with no cast, so any view type at top_msg is accepted.
    target.mTopMsgView = finder.findRequiredView(source, R.id.top_msg, "field 'mTopMsgView'");
    view = finder.findRequiredView(source, R.id.back, "field 'mTopback' and method 'topBack'");
    target.mTopback = finder.castView(view, R.id.back, "field 'mTopback'", ImageView.class);
    viewTopBack = view;
    // The debouncing listener absorbs rapid repeat taps, so a quick double tap on back calls
    // topBack once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topBack();
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'mTopMore' and method 'topMore'");
    target.mTopMore = finder.castView(view, R.id.more, "field 'mTopMore'", FrameLayout.class);
    viewTopMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topMore();
      }
    });
    // purchase_ly and purchase_ly1 are kept as plain Views. The second purchase bar has its own
    // price and cost text fields, bound just below.
    target.mBuyLy = finder.findRequiredView(source, R.id.purchase_ly, "field 'mBuyLy'");
    target.mBuyLy1 = finder.findRequiredView(source, R.id.purchase_ly1, "field 'mBuyLy1'");
    target.primeCostTv1 = finder.findRequiredViewAsType(source, R.id.product_prime_cost1, "field 'primeCostTv1'", TextView.class);
    target.mShowPriceTv1 = finder.findRequiredViewAsType(source, R.id.show_price1, "field 'mShowPriceTv1'", TextView.class);
    target.mainScrollView = finder.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollView'", MyScrollView.class);
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.product_photo_layout, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicatorView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitleTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, R.id.money_symbol, "field 'moneySymbolTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, R.id.show_price, "field 'mShowPriceTv'", TextView.class);
    target.primeCostTv = finder.findRequiredViewAsType(source, R.id.product_prime_cost, "field 'primeCostTv'", TextView.class);
    target.freeShippingTv = finder.findRequiredViewAsType(source, R.id.free_shipping, "field 'freeShippingTv'", TextView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, R.id.sold_shop, "field 'soldShopTv'", TextView.class);
    // leftCountTv is read from the product_classname id, so the field name and the id differ;
    // changing either side must keep them paired.
    target.leftCountTv = finder.findRequiredViewAsType(source, R.id.product_classname, "field 'leftCountTv'", TextView.class);
    target.recommendIv = finder.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommendIv'", ImageView.class);
    // The whole description layout, not just its text, is the click target and calls
    // showServiceDescripWindow.
    view = finder.findRequiredView(source, R.id.product_description, "field 'mServiceDescriptionLy' and method 'showServiceDescripWindow'");
    target.mServiceDescriptionLy = finder.castView(view, R.id.product_description, "field 'mServiceDescriptionLy'", LinearLayout.class);
    viewServiceDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showServiceDescripWindow();
      }
    });
    target.serviceMainLy = finder.findRequiredViewAsType(source, R.id.service_description_mainly, "field 'serviceMainLy'", RelativeLayout.class);
    target.serviceDes1Tv = finder.findRequiredViewAsType(source, R.id.service_des1, "field 'serviceDes1Tv'", TextView.class);
    target.serviceDes2Tv = finder.findRequiredViewAsType(source, R.id.service_des2, "field 'serviceDes2Tv'", TextView.class);
    target.serviceDes3Tv = finder.findRequiredViewAsType(source, R.id.service_des3, "field 'serviceDes3Tv'", TextView.class);
    target.mLimittimeBuyLabelTv = finder.findRequiredViewAsType(source, R.id.time_limit_buy_label, "field 'mLimittimeBuyLabelTv'", TextView.class);
    target.mLimittimeLy = finder.findRequiredViewAsType(source, R.id.countdown_ly, "field 'mLimittimeLy'", LinearLayout.class);
    target.mLimittimeBuycountTv = finder.findRequiredViewAsType(source, R.id.buy_count_time_limit, "field 'mLimittimeBuycountTv'", TextView.class);
    target.mLimittimeLabelTv = finder.findRequiredViewAsType(source, R.id.time_limit_label, "field 'mLimittimeLabelTv'", TextView.class);
    target.mLimittimeTv = finder.findRequiredViewAsType(source, R.id.limit_time, "field 'mLimittimeTv'", TextView.class);
    // buy_btn and buy_btn1 both route to toBuy, so the target cannot tell which one was tapped.
    // Each still gets its own private field so unbind clears both listeners.
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'mBuyBtnTv' and method 'toBuy'");
    target.mBuyBtnTv = finder.castView(view, R.id.buy_btn, "field 'mBuyBtnTv'", TextView.class);
    viewBuyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn1, "field 'mBuyBtnTv1' and method 'toBuy'");
    target.mBuyBtnTv1 = finder.castView(view, R.id.buy_btn1, "field 'mBuyBtnTv1'", TextView.class);
    viewBuyBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBuy();
      }
    });
    // mDeailInfoView is stored without a cast. The limittime_ly row bound at the end calls the
    // same goProDetailImgTxtInfo handler.
    view = finder.findRequiredView(source, R.id.deail_info, "field 'mDeailInfoView' and method 'goProDetailImgTxtInfo'");
    target.mDeailInfoView = view;
    viewDeailInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goProDetailImgTxtInfo();
      }
    });
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.merhcant_icon, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.merhcant_name, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantBusinesshourTv = finder.findRequiredViewAsType(source, R.id.merhcant_businesshour, "field 'mMerchantBusinesshourTv'", TextView.class);
    target.mMerchantGzcountTv = finder.findRequiredViewAsType(source, R.id.merhcant_gzcount, "field 'mMerchantGzcountTv'", TextView.class);
    target.mMerchantDescriptionTv = finder.findRequiredViewAsType(source, R.id.merhcant_description, "field 'mMerchantDescriptionTv'", TextView.class);
    target.mMerchantLogisticsTv = finder.findRequiredViewAsType(source, R.id.merhcant_logistics, "field 'mMerchantLogisticsTv'", TextView.class);
    target.mMerchantserviceTv = finder.findRequiredViewAsType(source, R.id.merhcant_service, "field 'mMerchantserviceTv'", TextView.class);
    // The address text is both a field and a click target that calls showAddressOnMap. The
    // surrounding address_ly row is bound separately and gets no listener.
    view = finder.findRequiredView(source, R.id.member_address, "field 'mMerchantAddressTv' and method 'showAddressOnMap'");
    target.mMerchantAddressTv = finder.castView(view, R.id.member_address, "field 'mMerchantAddressTv'", TextView.class);
    viewMerchantAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddressOnMap();
      }
    });
    target.mMerchantAddressLy = finder.findRequiredView(source, R.id.address_ly, "field 'mMerchantAddressLy'");
    target.mProductPackageMainLy = finder.findRequiredViewAsType(source, R.id.product_package_mainly, "field 'mProductPackageMainLy'", LinearLayout.class);
    // The package and notice lists are IListView and the comment pictures are IGridView. The
    // layout must declare these exact types or the cast in the lookup fails.
    target.mProductPackageLv = finder.findRequiredViewAsType(source, R.id.product_package_lv, "field 'mProductPackageLv'", IListView.class);
    target.mProductNoticeMainLy = finder.findRequiredViewAsType(source, R.id.notice_mainly, "field 'mProductNoticeMainLy'", LinearLayout.class);
    target.mProductNoticeLv = finder.findRequiredViewAsType(source, R.id.product_notice_lv, "field 'mProductNoticeLv'", IListView.class);
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.discuss_head_img, "field 'discussHeadImg'", CircleImageView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.product_discuss_layout, "field 'discussLayout'", LinearLayout.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.no_comment, "field 'noCommentTv'", TextView.class);
    target.discussNickeName = finder.findRequiredViewAsType(source, R.id.discuss_nickename_tv, "field 'discussNickeName'", TextView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.discuss_detail_time, "field 'discussTimeTv'", TextView.class);
    target.discussCountGrade = finder.findRequiredViewAsType(source, R.id.discuss_count_grade, "field 'discussCountGrade'", TextView.class);
    target.iv_level = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_modetrod = finder.findRequiredViewAsType(source, R.id.iv_modetrod, "field 'iv_modetrod'", ImageView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.discuss_rating_bar, "field 'discussRatingBar'", RatingBar.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.discuss_info_tv, "field 'discussInfoTv'", TextView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.discuss_show_pic_gv, "field 'discussShowPicture'", IGridView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.more_comment_tv, "field 'moreCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.more_all_count_comment_tv, "field 'moreAllCountCommentTv'", TextView.class);
    // This view and the next two are bound only for clicks. No target field receives them, so only
    // the private fields reference them.
    view = finder.findRequiredView(source, R.id.merhcant_detail, "method 'goMerchantDetail'");
    viewMerchantDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMerchantDetail();
      }
    });
    // Tapping the logistics row calls conactToMerchant.
    view = finder.findRequiredView(source, R.id.logistics_ly, "method 'conactToMerchant'");
    viewConactToMerchant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conactToMerchant();
      }
    });
    view = finder.findRequiredView(source, R.id.limittime_ly, "method 'goProDetailImgTxtInfo'");
    viewLimitTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goProDetailImgTxtInfo();
      }
    });
  }

  /**
   * Undoes the constructor. It copies target to a local, fails if an earlier unbind already nulled
   * it, then clears the fields and the listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: a double unbind raises IllegalStateException instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment outlive its views without holding them. Code that reads
    // these fields after unbind sees null.
    target.mTopMsgView = null;
    target.mTopback = null;
    target.mTopMore = null;
    target.mBuyLy = null;
    target.mBuyLy1 = null;
    target.primeCostTv1 = null;
    target.mShowPriceTv1 = null;
    target.mainScrollView = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mIndicator = null;
    target.infoTitleTv = null;
    target.moneySymbolTv = null;
    target.mShowPriceTv = null;
    target.primeCostTv = null;
    target.freeShippingTv = null;
    target.soldShopTv = null;
    target.leftCountTv = null;
    target.recommendIv = null;
    target.mServiceDescriptionLy = null;
    target.serviceMainLy = null;
    target.serviceDes1Tv = null;
    target.serviceDes2Tv = null;
    target.serviceDes3Tv = null;
    target.mLimittimeBuyLabelTv = null;
    target.mLimittimeLy = null;
    target.mLimittimeBuycountTv = null;
    target.mLimittimeLabelTv = null;
    target.mLimittimeTv = null;
    target.mBuyBtnTv = null;
    target.mBuyBtnTv1 = null;
    target.mDeailInfoView = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantBusinesshourTv = null;
    target.mMerchantGzcountTv = null;
    target.mMerchantDescriptionTv = null;
    target.mMerchantLogisticsTv = null;
    target.mMerchantserviceTv = null;
    target.mMerchantAddressTv = null;
    target.mMerchantAddressLy = null;
    target.mProductPackageMainLy = null;
    target.mProductPackageLv = null;
    target.mProductNoticeMainLy = null;
    target.mProductNoticeLv = null;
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

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewTopMore.setOnClickListener(null);
    viewTopMore = null;
    viewServiceDescription.setOnClickListener(null);
    viewServiceDescription = null;
    viewBuyBtn.setOnClickListener(null);
    viewBuyBtn = null;
    viewBuyBtn1.setOnClickListener(null);
    viewBuyBtn1 = null;
    viewDeailInfo.setOnClickListener(null);
    viewDeailInfo = null;
    viewMerchantAddress.setOnClickListener(null);
    viewMerchantAddress = null;
    viewMerchantDetail.setOnClickListener(null);
    viewMerchantDetail = null;
    viewConactToMerchant.setOnClickListener(null);
    viewConactToMerchant = null;
    viewLimitTime.setOnClickListener(null);
    viewLimitTime = null;

    // Cleared last, so if an earlier step in unbind throws, target stays set and the guard does
    // not yet treat the bindings as cleared.
    this.target = null;
  }
}
