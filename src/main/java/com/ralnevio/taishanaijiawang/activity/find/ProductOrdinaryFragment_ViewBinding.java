/*
 * Binding for ProductOrdinaryFragment. The constructor assigns nine view fields and routes six
 * clicks to fragment methods: topBack, topMore, addToShopCart, goBuy, goToShopCart and goChat.
 * Each click goes through a DebouncingOnClickListener. Every clicked view is also kept in a
 * private field of this binding, including the two views that have no fragment field. That lets
 * unbind detach their listeners after it has nulled the nine fragment fields. Every lookup is
 * required, so the layout must contain all of these ids.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class ProductOrdinaryFragment_ViewBinding<T extends ProductOrdinaryFragment> implements Unbinder {
  protected T target;

  /**
   * These six views are held only so unbind can remove their click listeners. Each listener keeps
   * a reference to the target.
   */
  private View topBackView;

  private View topMoreView;

  private View shopCartAddView;

  private View buyView;

  private View goToShopCartView;

  private View goChatView;

  public ProductOrdinaryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTopMsgView = finder.findRequiredView(source, R.id.rl_top_title, "field 'mTopMsgView'");
    // The view is fetched once and serves two purposes. castView turns it into the mTopback field,
    // and the same view gets the click listener.
    view = finder.findRequiredView(source, R.id.iv_top_to_back, "field 'mTopback' and method 'topBack'");
    target.mTopback = finder.castView(view, R.id.iv_top_to_back, "field 'mTopback'", ImageView.class);
    topBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // pending. This stops one quick double tap from running topBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_top_more, "field 'mTopMore' and method 'topMore'");
    target.mTopMore = finder.castView(view, R.id.fl_top_more, "field 'mTopMore'", FrameLayout.class);
    topMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.product_ordinary_tab, "field 'mTabLayout'", TabLayout.class);
    target.mImgTxtTitleBar = finder.findRequiredViewAsType(source, R.id.product_img_txt_title_bar, "field 'mImgTxtTitleBar'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.product_detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mShopCartNumberTv = finder.findRequiredViewAsType(source, R.id.tv_shopping_cart_num, "field 'mShopCartNumberTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.product_choose_shopcart_addto, "field 'mShopCartAddTv' and method 'addToShopCart'");
    target.mShopCartAddTv = finder.castView(view, R.id.product_choose_shopcart_addto, "field 'mShopCartAddTv'", TextView.class);
    shopCartAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToShopCart();
      }
    });
    view = finder.findRequiredView(source, R.id.product_detail_buy_tv, "field 'mBuyTv' and method 'goBuy'");
    target.mBuyTv = finder.castView(view, R.id.product_detail_buy_tv, "field 'mBuyTv'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBuy();
      }
    });
    // No fragment field exists for this view; it is looked up only to attach the goToShopCart
    // click.
    view = finder.findRequiredView(source, R.id.product_choose_shopcart_gotocart, "method 'goToShopCart'");
    goToShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToShopCart();
      }
    });
    // As with the cart view, goChat's view is found only to take the click listener.
    view = finder.findRequiredView(source, R.id.product_detail_gochat_tv, "method 'goChat'");
    goChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChat();
      }
    });
  }

  /**
   * unbind nulls the nine fragment fields, then detaches the six listeners and nulls the held
   * views, and finally drops the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already null and the held views were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopMsgView = null;
    target.mTopback = null;
    target.mTopMore = null;
    target.mTabLayout = null;
    target.mImgTxtTitleBar = null;
    target.mViewPager = null;
    target.mShopCartNumberTv = null;
    target.mShopCartAddTv = null;
    target.mBuyTv = null;

    // Removing the listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    topBackView.setOnClickListener(null);
    topBackView = null;
    topMoreView.setOnClickListener(null);
    topMoreView = null;
    shopCartAddView.setOnClickListener(null);
    shopCartAddView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    goToShopCartView.setOnClickListener(null);
    goToShopCartView = null;
    goChatView.setOnClickListener(null);
    goChatView = null;

    this.target = null;
  }
}
