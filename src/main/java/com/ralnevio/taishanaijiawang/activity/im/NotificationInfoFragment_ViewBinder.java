/*
 * Lets ButterKnife bind a NotificationInfoFragment: the untyped bind casts its target and
 * delegates to bindTarget, which creates the NotificationInfoFragment_ViewBinding that looks up
 * the views.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotificationInfoFragment_ViewBinder
  implements ViewBinder
{
  public Unbinder bindTarget(Finder paramFinder, NotificationInfoFragment paramNotificationInfoFragment, Object paramObject)
  {
    return new NotificationInfoFragment_ViewBinding(paramNotificationInfoFragment, paramFinder, paramObject);
  }

  @Override
  public Unbinder bind(Finder paramFinder, Object paramObject1, Object paramObject2)
  {
    // The cast throws ClassCastException if the target is not a NotificationInfoFragment.
    return bindTarget(paramFinder, (NotificationInfoFragment)paramObject1, paramObject2);
  }
}
