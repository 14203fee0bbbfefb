/*
 * Binds the merchant activity's views. The constructor finds each required view in the source,
 * casts it to its field's type, stores it in the target, and wires the four clickable views to the
 * target's onClick. unbind reverses this by nulling the target's fields and detaching those
 * listeners, and may run only once.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;

public class FindMerchantMainActivity_ViewBinding<T extends FindMerchantMainActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View leftIvView;
  private View rlRightView;
  private View rlayoutBuyCartView;
  private View searchIvView;

  public FindMerchantMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given description, when the layout lacks the id, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onClick'");
    target.leftIv = finder.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted one too quickly, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.rightMoreIv = finder.findRequiredViewAsType(source, R.id.right_more_iv, "field 'rightMoreIv'", ImageView.class);
    target.rightMsgNum = finder.findRequiredViewAsType(source, R.id.right_msg_num, "field 'rightMsgNum'", Button.class);
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buyCartIv = finder.findRequiredViewAsType(source, R.id.buy_cart_iv, "field 'buyCartIv'", ImageView.class);
    target.cartNumberTv = finder.findRequiredViewAsType(source, R.id.cart_number_tv, "field 'cartNumberTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rlayout_buy_cart, "field 'rlayoutBuyCart' and method 'onClick'");
    target.rlayoutBuyCart = finder.castView(view, R.id.rlayout_buy_cart, "field 'rlayoutBuyCart'", RelativeLayout.class);
    rlayoutBuyCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.merchantRb1 = finder.findRequiredViewAsType(source, R.id.merchant_rb1, "field 'merchantRb1'", RadioButton.class);
    target.merchantRb2 = finder.findRequiredViewAsType(source, R.id.merchant_rb2, "field 'merchantRb2'", RadioButton.class);
    target.findRadioRg = finder.findRequiredViewAsType(source, R.id.find_radio_rg, "field 'findRadioRg'", RadioGroup.class);
    target.rlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClick'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'mLoadDataView'", LoadDataView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftIv = null;
    target.rightMoreIv = null;
    target.rightMsgNum = null;
    target.rlRight = null;
    target.buyCartIv = null;
    target.cartNumberTv = null;
    target.rlayoutBuyCart = null;
    target.merchantRb1 = null;
    target.merchantRb2 = null;
    target.findRadioRg = null;
    target.rlTitleBar = null;
    target.searchIv = null;
    target.mLoadDataView = null;

    // Detaching each listener stops a later click from calling into the released activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlayoutBuyCartView.setOnClickListener(null);
    rlayoutBuyCartView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;

    // Clearing target marks these bindings as already released.
    this.target = null;
  }
}
