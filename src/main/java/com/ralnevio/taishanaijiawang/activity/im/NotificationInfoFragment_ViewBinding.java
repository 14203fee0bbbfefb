/*
 * Fills the fragment's list view and loading view fields by looking up required views in the given
 * source through the Finder. It nulls those fields again on unbind and remembers the target only
 * until then.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.LoadDataView;

public class NotificationInfoFragment_ViewBinding<T extends NotificationInfoFragment>
  implements Unbinder
{
  protected T target;

  public NotificationInfoFragment_ViewBinding(T paramT, Finder paramFinder, Object paramObject)
  {
    this.target = paramT;
    // findRequiredViewAsType fails when the view is missing or has another type; the string names
    // the field in that error.
    paramT.mNotificationList = ((ListView)paramFinder.findRequiredViewAsType(paramObject, R.id.notification_list, "field 'mNotificationList'", ListView.class));
    paramT.mLoadDataView = ((LoadDataView)paramFinder.findRequiredViewAsType(paramObject, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class));
  }

  @Override
  public void unbind()
  {
    NotificationInfoFragment localNotificationInfoFragment = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (localNotificationInfoFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    localNotificationInfoFragment.mNotificationList = null;
    localNotificationInfoFragment.mLoadDataView = null;
    this.target = null;
  }
}
