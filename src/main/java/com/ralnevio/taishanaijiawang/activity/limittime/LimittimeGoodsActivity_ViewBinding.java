/*
 * Fills the activity's refresh layout field by looking up a required view through the Finder, and
 * nulls that field again on unbind.
 */
package com.ralnevio.taishanaijiawang.activity.limittime;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class LimittimeGoodsActivity_ViewBinding<T extends LimittimeGoodsActivity>
  implements Unbinder
{
  protected T target;

  public LimittimeGoodsActivity_ViewBinding(T paramT, Finder paramFinder, Object paramObject)
  {
    this.target = paramT;
    // findRequiredViewAsType fails when the view is missing or is not an AutoRefreshLayout; the
    // string names the field in that error.
    paramT.mAutoRefreshLayout = ((AutoRefreshLayout)paramFinder.findRequiredViewAsType(paramObject, R.id.sport_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class));
  }

  @Override
  public void unbind()
  {
    LimittimeGoodsActivity localLimittimeGoodsActivity = this.target;
    if (localLimittimeGoodsActivity == null)
      throw new IllegalStateException("Bindings already cleared.");
    localLimittimeGoodsActivity.mAutoRefreshLayout = null;
    this.target = null;
  }
}
