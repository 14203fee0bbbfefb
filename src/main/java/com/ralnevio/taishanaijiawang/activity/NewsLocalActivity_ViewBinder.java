/*
 * Creates the NewsLocalActivity_ViewBinding for a target activity, so ButterKnife can bind that
 * activity's views and click handlers.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsLocalActivity_ViewBinder
  implements ViewBinder<NewsLocalActivity>
{
  @Override
  public Unbinder bind(Finder finder, NewsLocalActivity target, Object source)
  {
    return new NewsLocalActivity_ViewBinding<>(target, finder, source);
  }
}
