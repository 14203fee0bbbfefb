/*
 * Looks up the fragment's four annotated views in the given source, stores them in its fields and
 * routes post_btn clicks to widgetClick; unbind reverses all of this and may run only once.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class ForumMySportReplyFragment_ViewBinding<T extends ForumMySportReplyFragment> implements Unbinder {
  protected T target;

  private View postBtnView;

  public ForumMySportReplyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here with an error
    // naming the field.
    target.postEt = finder.findRequiredViewAsType(source, R.id.post_et, "field 'postEt'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'widgetClick'");
    target.postBtn = finder.castView(view, R.id.post_btn, "field 'postBtn'", TextView.class);
    postBtnView = view;
    // The debouncing listener drops clicks that come in quick succession before it forwards to
    // widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.replayBtnLayout = finder.findRequiredViewAsType(source, R.id.replay_btnlayout, "field 'replayBtnLayout'", RelativeLayout.class);
    target.mAutoRefreshLaout = finder.findRequiredViewAsType(source, R.id.autorefresh_laoyout, "field 'mAutoRefreshLaout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.postEt = null;
    target.postBtn = null;
    target.replayBtnLayout = null;
    target.mAutoRefreshLaout = null;

    // The click listener is removed so that the button no longer refers back to the fragment.
    postBtnView.setOnClickListener(null);
    postBtnView = null;

    this.target = null;
  }
}
