/*
 * Looks up the merchant-introduction views from a source through a Finder and stores each one in a
 * field of a FindMerchantIntroduceFragment. Fourteen of those views also get a click listener that
 * forwards every click to the fragment's single onClick method. The constructor does all of the
 * binding in one pass, and unbind later undoes it. Each binding instance can be unbound only once,
 * because a second call finds the target already cleared and throws. The fragment owns the view
 * fields, while this class keeps its own references to the clickable views so it can detach their
 * listeners.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.MyRecyclerView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

/**
 * The type parameter lets the same binder serve a subclass of the fragment, since every assignment
 * goes through the T reference, which still exposes the fragment's view fields and onClick.
 */
public class FindMerchantIntroduceFragment_ViewBinding<T extends FindMerchantIntroduceFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind. unbind treats null as "already
   * unbound", so this field is the only record of whether the bindings are still live.
   */
  protected T target;

  /**
   * Each view2131… field holds one view that received a click listener. These fields exist only so
   * unbind can call setOnClickListener(null) on exactly the views the constructor wired.
   */
  private View view2131625675;

  private View view2131625665;

  private View view2131625663;

  private View view2131625667;

  private View view2131625677;

  private View view2131625676;

  private View view2131624171;

  private View view2131625678;

  private View view2131625679;

  private View view2131625682;

  private View view2131625824;

  private View view2131625825;

  private View view2131625687;

  private View view2131625695;

  /**
   * Every lookup uses a required find, so a layout missing any of these views makes construction
   * fail instead of leaving a null field in the fragment. source is whatever the Finder knows how
   * to search, and this class does not inspect it.
   */
  public FindMerchantIntroduceFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A single scratch variable reused for each clickable view, holding the found view just long
    // enough to cast it, store it, and attach the listener.
    View view;
    // For a plain view with no click handler, one call finds the view and checks its type. The
    // quoted description only labels the error when the view is missing or the cast fails.
    target.storeImgsLayout = finder.findRequiredViewAsType(source, R.id.store_imgs_layout, "field 'storeImgsLayout'", FrameLayout.class);
    target.recommendShopLv = finder.findRequiredViewAsType(source, R.id.recommend_shop_lv, "field 'recommendShopLv'", IListView.class);
    target.loadingMoreLayout = finder.findRequiredViewAsType(source, R.id.loading_more_layout, "field 'loadingMoreLayout'", RelativeLayout.class);
    // For a clickable view, lookup and cast are separate steps. The untyped View is needed both
    // for the field and for setOnClickListener, and the description names the method too, so a
    // failure message identifies both uses.
    view = finder.findRequiredView(source, R.id.loading_more_shop_tv, "field 'loadingMoreShopTv' and method 'onClick'");
    target.loadingMoreShopTv = finder.castView(view, R.id.loading_more_shop_tv, "field 'loadingMoreShopTv'", TextView.class);
    // Kept here as well as in the fragment because unbind nulls the fragment's field before it
    // detaches listeners. This private copy is the handle it still has at that point.
    view2131625675 = view;
    // The debouncing base class suppresses rapid repeated clicks and calls doClick only for the
    // accepted one. The listener closes over the final target parameter, so the fragment stays
    // reachable from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler, so the fragment must tell them apart from the
        // passed view, for example by its id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.merchant_photos_tv, "field 'merchantPhotosTv' and method 'onClick'");
    target.merchantPhotosTv = finder.castView(view, R.id.merchant_photos_tv, "field 'merchantPhotosTv'", TextView.class);
    view2131625665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.merchant_photos_iv, "field 'merchantPhotosIv' and method 'onClick'");
    target.merchantPhotosIv = finder.castView(view, R.id.merchant_photos_iv, "field 'merchantPhotosIv'", ImageView.class);
    view2131625663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Several display-only views are bound with no listener. unbind nulls them but has nothing to
    // detach for them.
    target.merchantIconIv = finder.findRequiredViewAsType(source, R.id.merchant_icon_iv, "field 'merchantIconIv'", RoundedImageView.class);
    target.merchantNameTv = finder.findRequiredViewAsType(source, R.id.merchant_name_tv, "field 'merchantNameTv'", TextView.class);
    target.newUseFlagIv = finder.findRequiredViewAsType(source, R.id.new_use_flag_iv, "field 'newUseFlagIv'", ImageView.class);
    target.collectFansNumTv = finder.findRequiredViewAsType(source, R.id.collect_fans_num_tv, "field 'collectFansNumTv'", TextView.class);
    // The follow button follows the same pattern as the other clickable views: field, saved
    // reference, then a listener forwarding to onClick.
    view = finder.findRequiredView(source, R.id.focus_tv, "field 'focusTv' and method 'onClick'");
    target.focusTv = finder.castView(view, R.id.focus_tv, "field 'focusTv'", TextView.class);
    view2131625667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.businessTimeTv = finder.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.merchantRecommendLayout = finder.findRequiredViewAsType(source, R.id.merchant_recommend_layout, "field 'merchantRecommendLayout'", LinearLayout.class);
    target.merchantRecommendNumTv = finder.findRequiredViewAsType(source, R.id.merchant_recommend_num_tv, "field 'merchantRecommendNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onClick'");
    target.locationTv = finder.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    view2131625677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.callphone_iv, "field 'callphoneIv' and method 'onClick'");
    target.callphoneIv = finder.castView(view, R.id.callphone_iv, "field 'callphoneIv'", ImageView.class);
    view2131625676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.location_icon_iv, "field 'locationIconIv' and method 'onClick'");
    target.locationIconIv = finder.castView(view, R.id.location_icon_iv, "field 'locationIconIv'", ImageView.class);
    view2131624171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.takeaway_layout, "field 'takeawayLayout' and method 'onClick'");
    target.takeawayLayout = finder.castView(view, R.id.takeaway_layout, "field 'takeawayLayout'", LinearLayout.class);
    view2131625678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout' and method 'onClick'");
    target.couponLayout = finder.castView(view, R.id.coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    view2131625679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text views that sit inside clickable layouts are bound separately. Clicks on them reach
    // onClick only if they propagate to the enclosing layout, because no listener is set on the
    // text view itself.
    target.couponDescInfoTv = finder.findRequiredViewAsType(source, R.id.coupon_desc_info_tv, "field 'couponDescInfoTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.redpacket_layout, "field 'redpacketLayout' and method 'onClick'");
    target.redpacketLayout = finder.castView(view, R.id.redpacket_layout, "field 'redpacketLayout'", RelativeLayout.class);
    view2131625682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.redpacketDescInfoTv = finder.findRequiredViewAsType(source, R.id.redpacket_desc_info_tv, "field 'redpacketDescInfoTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.call_service_layout, "field 'callServiceLayout' and method 'onClick'");
    target.callServiceLayout = finder.castView(view, R.id.call_service_layout, "field 'callServiceLayout'", LinearLayout.class);
    view2131625824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_layout, "field 'wifiLayout' and method 'onClick'");
    target.wifiLayout = finder.castView(view, R.id.wifi_layout, "field 'wifiLayout'", LinearLayout.class);
    view2131625825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.couponInfoLayout = finder.findRequiredViewAsType(source, R.id.coupon_info_layout, "field 'couponInfoLayout'", RelativeLayout.class);
    target.shopGiveLy = finder.findRequiredViewAsType(source, R.id.shop_give_ly, "field 'shopGiveLy'", LinearLayout.class);
    target.shopGiveTv = finder.findRequiredViewAsType(source, R.id.shop_give_tv, "field 'shopGiveTv'", TextView.class);
    target.shopReduceLy = finder.findRequiredViewAsType(source, R.id.shop_reduce_ly, "field 'shopReduceLy'", LinearLayout.class);
    target.shopReduceTv = finder.findRequiredViewAsType(source, R.id.shop_reduce_tv, "field 'shopReduceTv'", TextView.class);
    target.shopReturnLy = finder.findRequiredViewAsType(source, R.id.shop_return_ly, "field 'shopReturnLy'", LinearLayout.class);
    target.shopReturnTv = finder.findRequiredViewAsType(source, R.id.shop_return_tv, "field 'shopReturnTv'", TextView.class);
    target.wifiTextView = finder.findRequiredViewAsType(source, R.id.wifi_text_view, "field 'wifiTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.coupon_bar_layout, "field 'couponBarLayout' and method 'onClick'");
    target.couponBarLayout = finder.castView(view, R.id.coupon_bar_layout, "field 'couponBarLayout'", RelativeLayout.class);
    view2131625687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll container and the load-data view are bound like any other field. Anything that
    // changes their contents is left to the fragment.
    target.scrollerParentView = finder.findRequiredViewAsType(source, R.id.scroller_parent_view, "field 'scrollerParentView'", ScrollView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.merchantDynamicLayout = finder.findRequiredViewAsType(source, R.id.merchant_dynamic_layout, "field 'merchantDynamicLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.merchant_dynamic_title_layout, "field 'merchantDynamicTitleLayout' and method 'onClick'");
    target.merchantDynamicTitleLayout = finder.castView(view, R.id.merchant_dynamic_title_layout, "field 'merchantDynamicTitleLayout'", RelativeLayout.class);
    view2131625695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup of the constructor. If it fails, every earlier field and listener has already
    // been set, but no binder object is returned to unbind them.
    target.merchantDynamicRv = finder.findRequiredViewAsType(source, R.id.merchant_dynamic_rv, "field 'merchantDynamicRv'", MyRecyclerView.class);
  }

  /**
   * Reverses the constructor in two phases: it clears the fragment's view fields, then detaches
   * and forgets the fourteen click listeners. Afterwards neither the fragment nor this binder
   * refers to the views, and the views no longer refer to the fragment.
   */
  @Override
  public void unbind() {
    // The local copy lets the fields be cleared through a non-null reference while this.target is
    // set to null only at the very end.
    T target = this.target;
    // Guards the once-only rule. After a first unbind, this.target is null, so a second call
    // throws IllegalStateException instead of calling setOnClickListener on the already-nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Thirty-eight fragment fields are cleared here, one for each field the constructor assigned,
    // including the fourteen clickable ones. If a view field is added to the constructor, it needs
    // a matching line in this list.
    target.storeImgsLayout = null;
    target.recommendShopLv = null;
    target.loadingMoreLayout = null;
    target.loadingMoreShopTv = null;
    target.merchantPhotosTv = null;
    target.merchantPhotosIv = null;
    target.merchantIconIv = null;
    target.merchantNameTv = null;
    target.newUseFlagIv = null;
    target.collectFansNumTv = null;
    target.focusTv = null;
    target.businessTimeTv = null;
    target.merchantRecommendLayout = null;
    target.merchantRecommendNumTv = null;
    target.locationTv = null;
    target.callphoneIv = null;
    target.locationIconIv = null;
    target.takeawayLayout = null;
    target.couponLayout = null;
    target.couponDescInfoTv = null;
    target.redpacketLayout = null;
    target.redpacketDescInfoTv = null;
    target.callServiceLayout = null;
    target.wifiLayout = null;
    target.couponInfoLayout = null;
    target.shopGiveLy = null;
    target.shopGiveTv = null;
    target.shopReduceLy = null;
    target.shopReduceTv = null;
    target.shopReturnLy = null;
    target.shopReturnTv = null;
    target.wifiTextView = null;
    target.couponBarLayout = null;
    target.scrollerParentView = null;
    target.mLoadDataView = null;
    target.merchantDynamicLayout = null;
    target.merchantDynamicTitleLayout = null;
    target.merchantDynamicRv = null;

    // Removing each listener drops the anonymous class that captured the target, and then the
    // saved reference is cleared. The set is the same fourteen views that were given listeners, so
    // a new clickable view also needs a line here.
    view2131625675.setOnClickListener(null);
    view2131625675 = null;
    view2131625665.setOnClickListener(null);
    view2131625665 = null;
    view2131625663.setOnClickListener(null);
    view2131625663 = null;
    view2131625667.setOnClickListener(null);
    view2131625667 = null;
    view2131625677.setOnClickListener(null);
    view2131625677 = null;
    view2131625676.setOnClickListener(null);
    view2131625676 = null;
    view2131624171.setOnClickListener(null);
    view2131624171 = null;
    view2131625678.setOnClickListener(null);
    view2131625678 = null;
    view2131625679.setOnClickListener(null);
    view2131625679 = null;
    view2131625682.setOnClickListener(null);
    view2131625682 = null;
    view2131625824.setOnClickListener(null);
    view2131625824 = null;
    view2131625825.setOnClickListener(null);
    view2131625825 = null;
    view2131625687.setOnClickListener(null);
    view2131625687 = null;
    view2131625695.setOnClickListener(null);
    view2131625695 = null;

    // Cleared last, so that the null check above only sees a null target once every earlier step
    // of unbind has run.
    this.target = null;
  }
}
