/*
 * Binds the single list view of the district picker to the activity's field, and clears that field
 * on unbind. A second unbind throws because target has already been set to null.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;

public class UsedpublishChooseActivity_ViewBinding<T extends UsedpublishChooseActivity> implements Unbinder {
  protected T target;

  public UsedpublishChooseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no R.id.list view or if that view is not a ListView.
    target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
