package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.view.IListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Binds the views of an OrderListDetailsActivity and wires four click handlers. unbind() undoes
 * both and may be called only once.
 */
public class OrderListDetailsActivity_ViewBinding<T extends OrderListDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept here so that unbind() can detach those listeners after the
   * target's fields are cleared.
   */
  private View logisticsLayoutView;

  private View qrOrderView;

  private View submitView;

  private View discussView;

  /**
   * Every lookup is required. A missing view makes the finder throw, and the quoted text names the
   * field (and method) in that error, so the layout must contain all thirty views.
   */
  public OrderListDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, 2131626790, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131626790, "field 'mSwipeRefreshLayout'", PullToRefreshScrollView.class);
    // Stored without castView, so mCountTimeVs must be declared as a type a plain View can be
    // assigned to. The same holds for mHeadBgVs.
    view = finder.findRequiredView(source, 2131626781, "field 'mCountTimeVs'");
    target.mCountTimeVs = view;
    view = finder.findRequiredView(source, 2131624229, "field 'countDownTimeTv'");
    target.countDownTimeTv = finder.castView(view, 2131624229, "field 'countDownTimeTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626792, "field 'overtimeTv'");
    target.overtimeTv = finder.castView(view, 2131626792, "field 'overtimeTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626782, "field 'mHeadBgVs'");
    target.mHeadBgVs = view;
    view = finder.findRequiredView(source, 2131626784, "field 'mMessageTitleTv'");
    target.mMessageTitleTv = finder.castView(view, 2131626784, "field 'mMessageTitleTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626783, "field 'mMessageFlagIv'");
    target.mMessageFlagIv = finder.castView(view, 2131626783, "field 'mMessageFlagIv'", ImageView.class);
    view = finder.findRequiredView(source, 2131626785, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, 2131626785, "field 'mStoreName'", TextView.class);
    view = finder.findRequiredView(source, 2131626788, "field 'mfreightMoney'");
    target.mfreightMoney = finder.castView(view, 2131626788, "field 'mfreightMoney'", TextView.class);
    view = finder.findRequiredView(source, 2131626787, "field 'mCountMoney'");
    target.mCountMoney = finder.castView(view, 2131626787, "field 'mCountMoney'", TextView.class);
    view = finder.findRequiredView(source, 2131626789, "field 'mActualMoney'");
    target.mActualMoney = finder.castView(view, 2131626789, "field 'mActualMoney'", TextView.class);
    view = finder.findRequiredView(source, 2131624216, "field 'mReachMoneyTv'");
    target.mReachMoneyTv = finder.castView(view, 2131624216, "field 'mReachMoneyTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626786, "field 'mBuyShopLv'");
    target.mBuyShopLv = finder.castView(view, 2131626786, "field 'mBuyShopLv'", IListView.class);
    view = finder.findRequiredView(source, 2131624214, "field 'mFlagLv'");
    target.mFlagLv = finder.castView(view, 2131624214, "field 'mFlagLv'", IListView.class);
    // This view both fills a field and receives a click handler, so the error text names both.
    view = finder.findRequiredView(source, 2131626793, "field 'mLogisticsLayout' and method 'toLogisticsInfo'");
    target.mLogisticsLayout = finder.castView(view, 2131626793, "field 'mLogisticsLayout'", LinearLayout.class);
    logisticsLayoutView = view;
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap does not run toLogisticsInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogisticsInfo();
      }
    });
    view = finder.findRequiredView(source, 2131626794, "field 'mLogisticsName'");
    target.mLogisticsName = finder.castView(view, 2131626794, "field 'mLogisticsName'", TextView.class);
    view = finder.findRequiredView(source, 2131626795, "field 'mLogisticsNumber'");
    target.mLogisticsNumber = finder.castView(view, 2131626795, "field 'mLogisticsNumber'", TextView.class);
    view = finder.findRequiredView(source, 2131624189, "field 'mConsigneeName'");
    target.mConsigneeName = finder.castView(view, 2131624189, "field 'mConsigneeName'", TextView.class);
    view = finder.findRequiredView(source, 2131624262, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, 2131624262, "field 'mPhoneTv'", TextView.class);
    view = finder.findRequiredView(source, 2131624192, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, 2131624192, "field 'mAddressTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626799, "field 'mPayWayTv'");
    target.mPayWayTv = finder.castView(view, 2131626799, "field 'mPayWayTv'", TextView.class);
    view = finder.findRequiredView(source, 2131624264, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, 2131624264, "field 'mOrderNumber'", TextView.class);
    view = finder.findRequiredView(source, 2131626800, "field 'mInvoiceTitle'");
    target.mInvoiceTitle = finder.castView(view, 2131626800, "field 'mInvoiceTitle'", TextView.class);
    view = finder.findRequiredView(source, 2131626801, "field 'mMessageTv'");
    target.mMessageTv = finder.castView(view, 2131626801, "field 'mMessageTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626798, "field 'mEnterTimeTv'");
    target.mEnterTimeTv = finder.castView(view, 2131626798, "field 'mEnterTimeTv'", TextView.class);
    view = finder.findRequiredView(source, 2131626796, "field 'mQrOrderTv' and method 'toOrderQRCode'");
    target.mQrOrderTv = finder.castView(view, 2131626796, "field 'mQrOrderTv'", TextView.class);
    qrOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrderQRCode();
      }
    });
    view = finder.findRequiredView(source, 2131626797, "field 'verifyCodeTv'");
    target.verifyCodeTv = finder.castView(view, 2131626797, "field 'verifyCodeTv'", TextView.class);
    view = finder.findRequiredView(source, 2131624152, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, 2131624152, "field 'mBottomLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, 2131624162, "field 'mSubmitTv' and method 'toPay'");
    target.mSubmitTv = finder.castView(view, 2131624162, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    // A tap here calls toPay. Debouncing keeps a fast second tap from starting it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay();
      }
    });
    view = finder.findRequiredView(source, 2131626802, "field 'mDiscussIv' and method 'toMyOrderDiscuss'");
    target.mDiscussIv = finder.castView(view, 2131626802, "field 'mDiscussIv'", ImageView.class);
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMyOrderDiscuss();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views. The activity must not use
    // them after unbind().
    target.mSwipeRefreshLayout = null;
    target.mCountTimeVs = null;
    target.countDownTimeTv = null;
    target.overtimeTv = null;
    target.mHeadBgVs = null;
    target.mMessageTitleTv = null;
    target.mMessageFlagIv = null;
    target.mStoreName = null;
    target.mfreightMoney = null;
    target.mCountMoney = null;
    target.mActualMoney = null;
    target.mReachMoneyTv = null;
    target.mBuyShopLv = null;
    target.mFlagLv = null;
    target.mLogisticsLayout = null;
    target.mLogisticsName = null;
    target.mLogisticsNumber = null;
    target.mConsigneeName = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mPayWayTv = null;
    target.mOrderNumber = null;
    target.mInvoiceTitle = null;
    target.mMessageTv = null;
    target.mEnterTimeTv = null;
    target.mQrOrderTv = null;
    target.verifyCodeTv = null;
    target.mBottomLayout = null;
    target.mSubmitTv = null;
    target.mDiscussIv = null;

    // Listeners are removed as well, because each one captures target. Leaving them would keep the
    // activity reachable from the views.
    logisticsLayoutView.setOnClickListener(null);
    logisticsLayoutView = null;
    qrOrderView.setOnClickListener(null);
    qrOrderView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    discussView.setOnClickListener(null);
    discussView = null;

    // Cleared last, so the null check above marks this binding as spent.
    this.target = null;
  }
}
