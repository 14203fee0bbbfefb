/*
 * Binder that ButterKnife.bind calls for TakeAwaySearchResultActivity; both methods return a
 * binding that sets the activity's view field, and whose unbind clears it again.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwaySearchResultActivity_ViewBinder implements ViewBinder<TakeAwaySearchResultActivity> {
    public Unbinder bindActivity(Finder finder, TakeAwaySearchResultActivity target, Object source) {
        return new TakeAwaySearchResultActivity_ViewBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, TakeAwaySearchResultActivity target, Object source) {
        return bindActivity(finder, target, source);
    }
}
