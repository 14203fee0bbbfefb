/*
 * Binds the views of a TakeAwayInTypeActivity into that activity's fields by resource id. It hooks
 * seven clickable views to listeners that all forward to the activity's single onClick, and unbind
 * undoes both. The constructor does all the lookups at once. unbind clears the fields, detaches
 * the listeners through the View references this object keeps, and then drops the target. Calling
 * unbind a second time throws.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * T lets the same binding serve TakeAwayInTypeActivity or any subclass, so fields are written on
 * the declared activity type.
 */
public class TakeAwayInTypeActivity_ViewBinding<T extends TakeAwayInTypeActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is how unbind tells that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the six like it keep the click-wired views apart from the activity's fields, so
   * unbind can still reach them to remove listeners after those fields are nulled.
   */
  private View ivLeftView;

  private View locationTvView;

  private View saleBestLayoutView;

  private View recommendLayoutView;

  private View discussBestLayoutView;

  private View sendFastestLayoutView;

  private View meanUpIvView;

  /**
   * Every lookup is a required one, and the description string names the field, and the method
   * where there is one, for the library's error message when an id is absent. Where a field needs
   * a click handler, the view is fetched once untyped, cast for the field, kept, and given a
   * listener.
   */
  public TakeAwayInTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // All seven listeners call the same activity.onClick(view), so the activity has to tell the
    // sources apart by the clicked view itself.
    view.setOnClickListener(new LeftIconClickListener(this, target));
    target.tvCenterTitle = finder.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onClick'");
    target.locationTv = finder.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    locationTvView = view;
    view.setOnClickListener(new LocationClickListener(this, target));
    target.barLayout = finder.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    // Fetched as a plain View, so no cast is applied; the matching Tv and Layout fields below are
    // cast to TextView and RelativeLayout.
    target.saleBestView = finder.findRequiredView(source, R.id.sale_best_view, "field 'saleBestView'");
    target.saleBestTv = finder.findRequiredViewAsType(source, R.id.sale_best_tv, "field 'saleBestTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.sale_best_layout, "field 'saleBestLayout' and method 'onClick'");
    target.saleBestLayout = finder.castView(view, R.id.sale_best_layout, "field 'saleBestLayout'", RelativeLayout.class);
    saleBestLayoutView = view;
    view.setOnClickListener(new SaleBestClickListener(this, target));
    target.recommendView = finder.findRequiredView(source, R.id.recommend_view, "field 'recommendView'");
    target.recommendTv = finder.findRequiredViewAsType(source, R.id.recommend_tv, "field 'recommendTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout' and method 'onClick'");
    target.recommendLayout = finder.castView(view, R.id.recommend_layout, "field 'recommendLayout'", RelativeLayout.class);
    recommendLayoutView = view;
    view.setOnClickListener(new RecommendClickListener(this, target));
    target.discussBestView = finder.findRequiredView(source, R.id.discuss_best_view, "field 'discussBestView'");
    target.discussBestTv = finder.findRequiredViewAsType(source, R.id.discuss_best_tv, "field 'discussBestTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.discuss_best_layout, "field 'discussBestLayout' and method 'onClick'");
    target.discussBestLayout = finder.castView(view, R.id.discuss_best_layout, "field 'discussBestLayout'", RelativeLayout.class);
    discussBestLayoutView = view;
    view.setOnClickListener(new DiscussBestClickListener(this, target));
    target.sendFastestView = finder.findRequiredView(source, R.id.send_fastest_view, "field 'sendFastestView'");
    target.sendFastestTv = finder.findRequiredViewAsType(source, R.id.send_fastest_tv, "field 'sendFastestTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.send_fastest_layout, "field 'sendFastestLayout' and method 'onClick'");
    target.sendFastestLayout = finder.castView(view, R.id.send_fastest_layout, "field 'sendFastestLayout'", RelativeLayout.class);
    sendFastestLayoutView = view;
    view.setOnClickListener(new SendFastestClickListener(this, target));
    target.headLayout = finder.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    // The field name and the resource id differ here; only the id decides which view is bound.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.mean_up_iv, "field 'meanUpIv' and method 'onClick'");
    target.meanUpIv = finder.castView(view, R.id.mean_up_iv, "field 'meanUpIv'", ImageView.class);
    meanUpIvView = view;
    view.setOnClickListener(new BackToTopClickListener(this, target));
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after a failed construction left target unset, stops here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvCenterTitle = null;
    target.locationTv = null;
    target.barLayout = null;
    target.saleBestView = null;
    target.saleBestTv = null;
    target.saleBestLayout = null;
    target.recommendView = null;
    target.recommendTv = null;
    target.recommendLayout = null;
    target.discussBestView = null;
    target.discussBestTv = null;
    target.discussBestLayout = null;
    target.sendFastestView = null;
    target.sendFastestTv = null;
    target.sendFastestLayout = null;
    target.headLayout = null;
    target.mAutoRefreshLayout = null;
    target.meanUpIv = null;
    target.mLoadDataView = null;

    // Removing the listener drops the view's reference to the listener object, which itself holds
    // the binding and the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    saleBestLayoutView.setOnClickListener(null);
    saleBestLayoutView = null;
    recommendLayoutView.setOnClickListener(null);
    recommendLayoutView = null;
    discussBestLayoutView.setOnClickListener(null);
    discussBestLayoutView = null;
    sendFastestLayoutView.setOnClickListener(null);
    sendFastestLayoutView = null;
    meanUpIvView.setOnClickListener(null);
    meanUpIvView = null;

    // Cleared last so that any later call fails the check above instead of dereferencing nulled
    // views.
    this.target = null;
  }

  /**
   * DebouncingOnClickListener passes a click on to doClick only while no other debounced click is
   * being handled, so very quick repeat taps are dropped before they reach the activity.
   */
  static class LeftIconClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    LeftIconClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      // The tapped view is passed through unchanged, so the activity sees the back icon itself.
      activity.onClick(view);
    }
  }

  /**
   * Same forwarding as the back icon, for taps on the location text.
   */
  static class LocationClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    LocationClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards taps on the whole best-selling tab layout, not on its inner text or indicator view,
   * which carry no listener.
   */
  static class SaleBestClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    SaleBestClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards taps on the recommended tab layout to the shared handler.
   */
  static class RecommendClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    RecommendClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards taps on the best-rated tab layout to the shared handler.
   */
  static class DiscussBestClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    DiscussBestClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards taps on the fastest-delivery tab layout to the shared handler.
   */
  static class SendFastestClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    SendFastestClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Forwards taps on the back-to-top image; any scrolling it causes is done by the activity's
   * onClick.
   */
  static class BackToTopClickListener extends DebouncingOnClickListener {
    final TakeAwayInTypeActivity_ViewBinding binding;

    final TakeAwayInTypeActivity activity;

    BackToTopClickListener(TakeAwayInTypeActivity_ViewBinding binding,
        TakeAwayInTypeActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }
}
