/*
 * Implements ButterKnife's ViewBinder for SupermarketMainActivity: bind casts the target to that
 * activity and delegates to createBinding, which builds a SupermarketMainActivity_ViewBinding from
 * the finder and source.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupermarketMainActivity_ViewBinder implements ViewBinder
{
	public Unbinder createBinding(final Finder finder, final SupermarketMainActivity supermarketmainactivity, final Object resourceProvider)
	{
		return new SupermarketMainActivity_ViewBinding<SupermarketMainActivity>(supermarketmainactivity, finder, resourceProvider);
	}

	@Override
	public Unbinder bind(final Finder finder, final Object target, final Object resourceProvider)
	{
		// The cast throws ClassCastException if target is not a SupermarketMainActivity.
		return createBinding(finder, (SupermarketMainActivity) target, resourceProvider);
	}
}
