/*
 * ButterKnife view binder for TakeAwayCommitOrderActivity: bind casts the target and delegates to
 * createUnbinder, which builds a TakeAwayCommitOrderActivity_ViewBinding from the finder and the
 * source object.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayCommitOrderActivity_ViewBinder
  implements ViewBinder
{
  public Unbinder createUnbinder(Finder paramFinder, TakeAwayCommitOrderActivity paramTakeAwayCommitOrderActivity, Object paramObject)
  {
    return new TakeAwayCommitOrderActivity_ViewBinding<>(paramTakeAwayCommitOrderActivity, paramFinder, paramObject);
  }

  @Override
  public Unbinder bind(Finder paramFinder, Object paramTarget, Object paramObject)
  {
    // Passing any other target type makes this cast throw ClassCastException.
    return createUnbinder(paramFinder, (TakeAwayCommitOrderActivity) paramTarget, paramObject);
  }
}
