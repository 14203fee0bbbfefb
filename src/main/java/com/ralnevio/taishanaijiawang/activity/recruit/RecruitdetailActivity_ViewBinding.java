/*
 * Binds the views of a RecruitdetailActivity layout onto the activity's fields and sends clicks on
 * five of them to its onClick method, then undoes all of it. The constructor looks up each
 * required view by id in the source through the Finder and casts it to the field's type. For the
 * back, close, refresh, share and phone views it also keeps its own reference and attaches a
 * debouncing click listener. unbind may run only once after construction: it nulls every bound
 * field, removes the five listeners through the kept references, and clears target so that a
 * second call throws.
 */
package com.ralnevio.taishanaijiawang.activity.recruit;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.numberprogressbar.NumberProgressBar;

/**
 * Holds the activity from construction until unbind. The five View fields below are the views that
 * have click listeners attached.
 */
public class RecruitdetailActivity_ViewBinding<T extends RecruitdetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards; unbind uses this to detect a
   * repeat call.
   */
  protected T target;

  /**
   * The clickable views are kept here as well as in the activity's fields, so unbind can still
   * detach their listeners after it has nulled the activity's fields.
   */
  private View viewBackWebIV;

  private View viewCloseIV;

  private View viewRefreshWebIV;

  private View viewShareIV;

  private View viewPhoneBtn;

  public RecruitdetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is absent. The
    // typed form also fails if the view has a different class, so every id used here must exist in
    // the source layout.
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.titleTV = finder.findRequiredViewAsType(source, R.id.center_title_tv, "field 'titleTV'", TextView.class);
    // One local view is reused for each clickable view: it is found untyped first, cast for the
    // field, kept in a binding field, then given a listener.
    view = finder.findRequiredView(source, R.id.recruit_back_iv, "field 'backWebIV' and method 'onClick'");
    target.backWebIV = finder.castView(view, R.id.recruit_back_iv, "field 'backWebIV'", ImageView.class);
    viewBackWebIV = view;
    // The click is forwarded with the clicked view itself, so the activity's single onClick must
    // tell the five sources apart by the view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_close_iv, "field 'closeIV' and method 'onClick'");
    target.closeIV = finder.castView(view, R.id.recruit_close_iv, "field 'closeIV'", ImageView.class);
    viewCloseIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_refresh_iv, "field 'refreshWebIV' and method 'onClick'");
    target.refreshWebIV = finder.castView(view, R.id.recruit_refresh_iv, "field 'refreshWebIV'", ImageView.class);
    viewRefreshWebIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_share_iv, "field 'shareIV' and method 'onClick'");
    target.shareIV = finder.castView(view, R.id.recruit_share_iv, "field 'shareIV'", ImageView.class);
    viewShareIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOperatorLay = finder.findRequiredViewAsType(source, R.id.recruit_operator_lay, "field 'mOperatorLay'", LinearLayout.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.recruit_phone_tv, "field 'phoneTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.recruit_phone_btn, "field 'phoneBtn' and method 'onClick'");
    // phoneBtn is cast to TextView, not Button, so the layout view under this id only has to be a
    // TextView.
    target.phoneBtn = finder.castView(view, R.id.recruit_phone_btn, "field 'phoneBtn'", TextView.class);
    viewPhoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.container = finder.findRequiredViewAsType(source, R.id.recruit_container, "field 'container'", RelativeLayout.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.recruit_webview, "field 'mWebView'", WebView.class);
    target.msgNumBtn = finder.findRequiredViewAsType(source, R.id.top_right_btn_text, "field 'msgNumBtn'", Button.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.recruit_progress_bar, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call stops here before it touches
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLayout = null;
    target.titleTV = null;
    target.backWebIV = null;
    target.closeIV = null;
    target.refreshWebIV = null;
    target.shareIV = null;
    target.mOperatorLay = null;
    target.phoneTv = null;
    target.phoneBtn = null;
    target.container = null;
    target.mWebView = null;
    target.msgNumBtn = null;
    target.mProgressBar = null;

    // Listeners are removed through the saved views because the activity's fields were nulled
    // above; this drops each listener's hold on target.
    viewBackWebIV.setOnClickListener(null);
    viewBackWebIV = null;
    viewCloseIV.setOnClickListener(null);
    viewCloseIV = null;
    viewRefreshWebIV.setOnClickListener(null);
    viewRefreshWebIV = null;
    viewShareIV.setOnClickListener(null);
    viewShareIV = null;
    viewPhoneBtn.setOnClickListener(null);
    viewPhoneBtn = null;

    // Cleared last, which marks this binding as released for the check at the top.
    this.target = null;
  }

  /**
   * Debounced listener that forwards each click to activity.onClick with the clicked view. It also
   * keeps the binding, but doClick reads only activity.
   */
  static class BackWebClickListener extends DebouncingOnClickListener {
    final RecruitdetailActivity_ViewBinding binding;

    final RecruitdetailActivity activity;

    BackWebClickListener(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Same shape as BackWebClickListener: it forwards each debounced click to activity.onClick.
   */
  static class CloseClickListener extends DebouncingOnClickListener {
    final RecruitdetailActivity_ViewBinding binding;

    final RecruitdetailActivity activity;

    CloseClickListener(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Same shape as BackWebClickListener: it forwards each debounced click to activity.onClick.
   */
  static class RefreshWebClickListener extends DebouncingOnClickListener {
    final RecruitdetailActivity_ViewBinding binding;

    final RecruitdetailActivity activity;

    RefreshWebClickListener(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Same shape as BackWebClickListener: it forwards each debounced click to activity.onClick.
   */
  static class ShareClickListener extends DebouncingOnClickListener {
    final RecruitdetailActivity_ViewBinding binding;

    final RecruitdetailActivity activity;

    ShareClickListener(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }

  /**
   * Same shape as BackWebClickListener: it forwards each debounced click to activity.onClick.
   */
  static class PhoneClickListener extends DebouncingOnClickListener {
    final RecruitdetailActivity_ViewBinding binding;

    final RecruitdetailActivity activity;

    PhoneClickListener(RecruitdetailActivity_ViewBinding binding, RecruitdetailActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClick(view);
    }
  }
}
