/*
 * Lets ButterKnife bind a LimittimeGoodsActivity: the untyped bind casts its target and delegates
 * to bindTarget, which creates the LimittimeGoodsActivity_ViewBinding that looks up the refresh
 * layout.
 */
package com.ralnevio.taishanaijiawang.activity.limittime;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LimittimeGoodsActivity_ViewBinder
        implements ViewBinder
{
    public Unbinder bindTarget(Finder paramFinder, LimittimeGoodsActivity paramLimittimeGoodsActivity, Object paramObject)
    {
        return new LimittimeGoodsActivity_ViewBinding(paramLimittimeGoodsActivity, paramFinder, paramObject);
    }

    @Override
    public Unbinder bind(Finder paramFinder, Object paramObject1, Object paramObject2)
    {
        // The cast throws ClassCastException if the target is not a LimittimeGoodsActivity.
        return bindTarget(paramFinder, (LimittimeGoodsActivity) paramObject1, paramObject2);
    }
}
