/*
 * Lets ButterKnife bind a SearchResultActivity by creating the binding object that does the view
 * lookup and later unbinding.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchResultActivity_ViewBinder implements ViewBinder<SearchResultActivity> {
    @Override
    public Unbinder bind(Finder finder, SearchResultActivity target, Object source) {
        return new SearchResultActivity_ViewBinding(target, finder, source);
    }
}
