/*
 * Binds the yellow page search screen's views to the activity's fields and routes clicks to the
 * activity. The constructor looks up each required view through the Finder and stores it on the
 * target. It also keeps the two clickable views so their listeners can be cleared later. unbind
 * reverses this: it nulls every field, detaches the listeners and drops the target, so it may run
 * only once per binding.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

/**
 * The two view fields hold the clickable views only so that unbind can remove their listeners.
 */
public class YellowPageSearchActivity_ViewBinding<T extends YellowPageSearchActivity> implements Unbinder {
  protected T target;

  private View viewBackIv;

  private View viewSearchNameTv;

  public YellowPageSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    // The back view needs both a typed field and a click listener, so it is fetched once as a
    // plain View and then cast.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    // Repeated taps in quick succession are filtered by DebouncingOnClickListener before onClick
    // is called. Both clickable views share the activity's single onClick, which tells them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_name_tv, "field 'searchNameTv' and method 'onClick'");
    target.searchNameTv = finder.castView(view, R.id.search_name_tv, "field 'searchNameTv'", TextView.class);
    viewSearchNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchResultNumberTv = finder.findRequiredViewAsType(source, R.id.search_result_number_tv, "field 'searchResultNumberTv'", TextView.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.autoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.mLoadDataView, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call reaches this check and throws
    // instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLayout = null;
    target.backIv = null;
    target.searchNameTv = null;
    target.searchEt = null;
    target.searchResultNumberTv = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSearchNameTv.setOnClickListener(null);
    viewSearchNameTv = null;

    this.target = null;
  }
}
