/*
 * Finds the product fragment's views through a Finder, stores each one in a field of the fragment,
 * and attaches click listeners that forward taps to the fragment's handler methods. The
 * constructor does every lookup at once and throws as soon as a required view is missing or has
 * the wrong type. unbind undoes the binding by nulling the fragment's fields and detaching each
 * listener, and it may run only once. Views that carry a listener are also kept in this object's
 * own fields so that unbind can reach them.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.ralnevio.taishanaijiawang.view.FlowLayout;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.PageIndicatorView;

/**
 * T lets a subclass of ProductIntegralFragment reuse this binding. Listeners and field assignments
 * go through the ProductIntegralFragment members.
 */
public class ProductIntegralFragment_ViewBinding<T extends ProductIntegralFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * This field and the seven like it below exist only so unbind can detach the listener. The
   * constructor sets all eight or throws.
   */
  private View topBackView;

  private View topMoreView;

  private View goBuyView;

  private View buyAddView;

  private View buyReduceView;

  private View merchantView;

  private View buyView;

  /**
   * go_detail_tv has no field on the fragment, so this is the only reference to that view.
   */
  private View goDetailView;

  /**
   * source is the object the Finder searches. Because each required lookup throws with its
   * description string, a layout that lacks any id here aborts binding partway, leaving earlier
   * fields set and later ones untouched.
   */
  public ProductIntegralFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a fragment field and a listener, so
    // the same instance gets cast and gets the listener.
    View view;
    // Looked up as a plain View first; castView then rejects it with a message naming mTopback if
    // it is not an ImageView.
    view = finder.findRequiredView(source, R.id.top_back, "field 'mTopback' and method 'topBack'");
    target.mTopback = finder.castView(view, R.id.top_back, "field 'mTopback'", ImageView.class);
    topBackView = view;
    // Each listener holds the binding and the fragment; a tap calls fragment.topBack().
    view.setOnClickListener(new TopBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.top_more, "field 'mTopMore' and method 'topMore'");
    target.mTopMore = finder.castView(view, R.id.top_more, "field 'mTopMore'", FrameLayout.class);
    topMoreView = view;
    view.setOnClickListener(new TopMoreClickListener(this, target));
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.mTopMsgView = finder.findRequiredView(source, R.id.top_msg_view, "field 'mTopMsgView'");
    // For views without listeners, lookup and cast happen in one call.
    target.mProductPhotoLayout = finder.findRequiredViewAsType(source, R.id.p_photo_layout, "field 'mProductPhotoLayout'", RelativeLayout.class);
    target.mPhotoViewPager = finder.findRequiredViewAsType(source, R.id.product_view_pager, "field 'mPhotoViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'mIndicator'", PageIndicatorView.class);
    target.infoTitleTv = finder.findRequiredViewAsType(source, R.id.info_title_tv, "field 'infoTitleTv'", TextView.class);
    target.moneySymbolTv = finder.findRequiredViewAsType(source, R.id.p_money_symbol_tv, "field 'moneySymbolTv'", TextView.class);
    target.jfPriceTv = finder.findRequiredViewAsType(source, R.id.p_money_tv, "field 'jfPriceTv'", TextView.class);
    target.mShowPriceTv = finder.findRequiredViewAsType(source, R.id.show_price_tv, "field 'mShowPriceTv'", TextView.class);
    // The field name differs from the id; the description string names the field, so a failure
    // here reports freeShippingTv.
    target.freeShippingTv = finder.findRequiredViewAsType(source, R.id.tv6, "field 'freeShippingTv'", TextView.class);
    target.soldShopTv = finder.findRequiredViewAsType(source, R.id.sold_shop_tv, "field 'soldShopTv'", TextView.class);
    target.leftCountTv = finder.findRequiredViewAsType(source, R.id.left_count_tv, "field 'leftCountTv'", TextView.class);
    target.recommendIv = finder.findRequiredViewAsType(source, R.id.find_recommend_iv, "field 'recommendIv'", ImageView.class);
    // Same find, cast, remember, listen pattern as the top bar; a tap calls goProductDetailToBuy.
    view = finder.findRequiredView(source, R.id.go_buy, "field 'mGoBuyRL' and method 'goProductDetailToBuy'");
    target.mGoBuyRL = finder.castView(view, R.id.go_buy, "field 'mGoBuyRL'", RelativeLayout.class);
    goBuyView = view;
    view.setOnClickListener(new GoBuyClickListener(this, target));
    target.mProductAttribeTitleTv = finder.findRequiredViewAsType(source, R.id.tv10, "field 'mProductAttribeTitleTv'", TextView.class);
    target.mProductAttribeFL = finder.findRequiredViewAsType(source, R.id.product_attribute_fl, "field 'mProductAttribeFL'", FlowLayout.class);
    // The add and reduce buttons are wired independently; neither listener reads or writes the
    // count EditText itself, all count logic lives in the fragment methods.
    view = finder.findRequiredView(source, R.id.buy_add_view, "field 'mBuyAddView' and method 'buyCountAdd'");
    target.mBuyAddView = finder.castView(view, R.id.buy_add_view, "field 'mBuyAddView'", LinearLayout.class);
    buyAddView = view;
    view.setOnClickListener(new BuyCountAddClickListener(this, target));
    view = finder.findRequiredView(source, R.id.buy_reduce_view, "field 'mBuyReduceView' and method 'buyCountReduce'");
    target.mBuyReduceView = finder.castView(view, R.id.buy_reduce_view, "field 'mBuyReduceView'", LinearLayout.class);
    buyReduceView = view;
    view.setOnClickListener(new BuyCountReduceClickListener(this, target));
    target.mBuyCountEView = finder.findRequiredViewAsType(source, R.id.buy_count_e_view, "field 'mBuyCountEView'", EditText.class);
    // A tap on the merchant row calls laucnherMerchantInfo on the fragment.
    view = finder.findRequiredView(source, R.id.merchant_v, "field 'mMerchantView' and method 'laucnherMerchantInfo'");
    target.mMerchantView = finder.castView(view, R.id.merchant_v, "field 'mMerchantView'", RelativeLayout.class);
    merchantView = view;
    view.setOnClickListener(new MerchantInfoClickListener(this, target));
    target.mMerchantIcon = finder.findRequiredViewAsType(source, R.id.merchant_icon, "field 'mMerchantIcon'", ImageView.class);
    target.mMerchantNameTv = finder.findRequiredViewAsType(source, R.id.tv13, "field 'mMerchantNameTv'", TextView.class);
    target.mMerchantAdTv = finder.findRequiredViewAsType(source, R.id.tv12, "field 'mMerchantAdTv'", TextView.class);
    // Field-to-id pairs are fixed here, so renaming an id in the layout needs the matching change
    // on this line or binding throws at runtime.
    target.mMerchantFansTv = finder.findRequiredViewAsType(source, R.id.hander_name, "field 'mMerchantFansTv'", TextView.class);
    target.discussHeadImg = finder.findRequiredViewAsType(source, R.id.head_img, "field 'discussHeadImg'", CircleImageView.class);
    target.discussLayout = finder.findRequiredViewAsType(source, R.id.discuss_ll, "field 'discussLayout'", LinearLayout.class);
    target.noCommentTv = finder.findRequiredViewAsType(source, R.id.tv4, "field 'noCommentTv'", TextView.class);
    target.discussNickeName = finder.findRequiredViewAsType(source, R.id.nick_name, "field 'discussNickeName'", TextView.class);
    target.discussTimeTv = finder.findRequiredViewAsType(source, R.id.discuss_time_tv, "field 'discussTimeTv'", TextView.class);
    target.discussCountGrade = finder.findRequiredViewAsType(source, R.id.sore_count, "field 'discussCountGrade'", TextView.class);
    target.iv_level = finder.findRequiredViewAsType(source, R.id.levelImg, "field 'iv_level'", ImageView.class);
    target.iv_modetrod = finder.findRequiredViewAsType(source, R.id.like_img, "field 'iv_modetrod'", ImageView.class);
    target.discussRatingBar = finder.findRequiredViewAsType(source, R.id.discuss_grade_bar, "field 'discussRatingBar'", RatingBar.class);
    target.discussInfoTv = finder.findRequiredViewAsType(source, R.id.discuss_info_tv, "field 'discussInfoTv'", TextView.class);
    target.discussShowPicture = finder.findRequiredViewAsType(source, R.id.discuss_show_picture, "field 'discussShowPicture'", IGridView.class);
    target.moreCommentTv = finder.findRequiredViewAsType(source, R.id.all_comment_tv, "field 'moreCommentTv'", TextView.class);
    target.moreAllCountCommentTv = finder.findRequiredViewAsType(source, R.id.tv2, "field 'moreAllCountCommentTv'", TextView.class);
    target.mBottomPriceJfTv = finder.findRequiredViewAsType(source, R.id.bottom_price_tv, "field 'mBottomPriceJfTv'", TextView.class);
    target.mLeftJfTv = finder.findRequiredViewAsType(source, R.id.left_money_tv, "field 'mLeftJfTv'", TextView.class);
    target.mSendCB = finder.findRequiredViewAsType(source, R.id.cb, "field 'mSendCB'", CheckBox.class);
    // The bottom buy text view both fills mBuyTv and triggers goJFExchange.
    view = finder.findRequiredView(source, R.id.request_buy_tv, "field 'mBuyTv' and method 'goJFExchange'");
    target.mBuyTv = finder.castView(view, R.id.request_buy_tv, "field 'mBuyTv'", TextView.class);
    buyView = view;
    view.setOnClickListener(new JfExchangeClickListener(this, target));
    target.mBottomSymobelTv = finder.findRequiredViewAsType(source, R.id.bottom_money_symbol_tv, "field 'mBottomSymobelTv'", TextView.class);
    // Bound for its click only; the description mentions just the method, so a failure reports the
    // missing handler view.
    view = finder.findRequiredView(source, R.id.go_detail_tv, "method 'goProDetailImgTxtInfo'");
    goDetailView = view;
    view.setOnClickListener(new DetailImgTxtClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and all the clearing below act on the same reference.
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field keeps the fragment from holding views after its view hierarchy is gone;
    // any fragment code touching these fields afterwards sees null.
    target.mTopback = null;
    target.mTopMore = null;
    target.mTopMsgView = null;
    target.mProductPhotoLayout = null;
    target.mPhotoViewPager = null;
    target.mIndicator = null;
    target.infoTitleTv = null;
    target.moneySymbolTv = null;
    target.jfPriceTv = null;
    target.mShowPriceTv = null;
    target.freeShippingTv = null;
    target.soldShopTv = null;
    target.leftCountTv = null;
    target.recommendIv = null;
    target.mGoBuyRL = null;
    target.mProductAttribeTitleTv = null;
    target.mProductAttribeFL = null;
    target.mBuyAddView = null;
    target.mBuyReduceView = null;
    target.mBuyCountEView = null;
    target.mMerchantView = null;
    target.mMerchantIcon = null;
    target.mMerchantNameTv = null;
    target.mMerchantAdTv = null;
    target.mMerchantFansTv = null;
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
    target.mBottomPriceJfTv = null;
    target.mLeftJfTv = null;
    target.mSendCB = null;
    target.mBuyTv = null;
    target.mBottomSymobelTv = null;

    // Clearing listeners stops the views from reaching the fragment through them; these fields are
    // non-null here because the constructor either set all of them or threw.
    topBackView.setOnClickListener(null);
    topBackView = null;
    topMoreView.setOnClickListener(null);
    topMoreView = null;
    goBuyView.setOnClickListener(null);
    goBuyView = null;
    buyAddView.setOnClickListener(null);
    buyAddView = null;
    buyReduceView.setOnClickListener(null);
    buyReduceView = null;
    merchantView.setOnClickListener(null);
    merchantView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    goDetailView.setOnClickListener(null);
    goDetailView = null;

    // Marks this binding as cleared so the check above rejects further calls.
    this.target = null;
  }

  /**
   * DebouncingOnClickListener shares one enabled flag across all its instances, so after any tap,
   * further taps on any bound button are ignored until the main thread runs the re-enable post.
   */
  static class TopBackClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    TopBackClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // Runs only for taps that pass the debounce check.
      fragment.topBack();
    }
  }

  static class TopMoreClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    TopMoreClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // Forwards the top-bar more tap.
      fragment.topMore();
    }
  }

  static class GoBuyClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    GoBuyClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // Forwards the go-buy row tap.
      fragment.goProductDetailToBuy();
    }
  }

  static class BuyCountAddClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    BuyCountAddClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // One accepted tap means one call, so rapid taps raise the count by at most one per
      // main-thread cycle.
      fragment.buyCountAdd();
    }
  }

  static class BuyCountReduceClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    BuyCountReduceClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // Debounced the same way as add, so rapid taps lower the count by at most one per cycle.
      fragment.buyCountReduce();
    }
  }

  static class MerchantInfoClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    MerchantInfoClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // Calls the method under its name as declared on the fragment.
      fragment.laucnherMerchantInfo();
    }
  }

  static class JfExchangeClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    JfExchangeClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // The debounce keeps a double tap from calling goJFExchange twice in one cycle.
      fragment.goJFExchange();
    }
  }

  static class DetailImgTxtClickListener extends DebouncingOnClickListener {
    final ProductIntegralFragment_ViewBinding binding;

    final ProductIntegralFragment fragment;

    DetailImgTxtClickListener(ProductIntegralFragment_ViewBinding binding,
        ProductIntegralFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      // Forwards the tap on go_detail_tv, the only bound view that has no fragment field.
      fragment.goProDetailImgTxtInfo();
    }
  }
}
