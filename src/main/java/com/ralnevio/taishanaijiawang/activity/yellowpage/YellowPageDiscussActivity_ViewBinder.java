/*
 * Adapts ButterKnife's untyped bind call to this activity: it casts the target to
 * YellowPageDiscussActivity and returns a YellowPageDiscussActivity_ViewBinding, which holds the
 * bound views until unbind.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YellowPageDiscussActivity_ViewBinder implements ViewBinder {
    public Unbinder bindActivity(Finder finder, YellowPageDiscussActivity activity, Object obj) {
        return new YellowPageDiscussActivity_ViewBinding<>(activity, finder, obj);
    }

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        return bindActivity(finder, (YellowPageDiscussActivity) obj, obj2);
    }
}
