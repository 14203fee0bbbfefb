/*
 * ButterKnife binding for InviteAwardsActivity. The constructor looks up three views by id into
 * the activity's fields and routes share_tv clicks to the activity's onClick, and unbind undoes
 * all of that. The findRequired lookups fail during binding if a view is missing or has the wrong
 * type.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.HorizontalListView;

public class InviteAwardsActivity_ViewBinding<T extends InviteAwardsActivity> implements Unbinder {
  protected T target;

  private View shareTvView;

  public InviteAwardsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.invitaionCodeLayout = finder.findRequiredViewAsType(source, R.id.invitaion_code_layout, "field 'invitaionCodeLayout'", LinearLayout.class);
    target.shareLv = finder.findRequiredViewAsType(source, R.id.share_lv, "field 'shareLv'", HorizontalListView.class);
    // The share_tv view is kept in shareTvView so unbind can remove its listener;
    // DebouncingOnClickListener filters out rapid repeat clicks.
    shareTvView = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onClick'");
    target.shareTv = finder.castView(shareTvView, R.id.share_tv, "field 'shareTv'", TextView.class);
    shareTvView
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.invitaionCodeLayout = null;
    target.shareLv = null;
    target.shareTv = null;

    shareTvView.setOnClickListener(null);
    shareTvView = null;

    this.target = null;
  }
}
