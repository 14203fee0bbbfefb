/*
 * Inflates a list row once and stores itself as the row view's tag. It caches child views by id,
 * so recycled rows skip repeated lookups.
 */
package com.ralnevio.taishanaijiawang.core.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHolder {
	private final SparseArray<View> views;
	private final View root;

	private AdapterHolder(ViewGroup parent, int layoutId) {
		views = new SparseArray<View>();
		root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		root.setTag(this);
	}

	public static AdapterHolder obtain(View view, ViewGroup parent, int layoutId, int position) {
		// A recycled view must carry the holder tag set in the constructor, or this cast fails.
		return view == null ? new AdapterHolder(parent, layoutId) : (AdapterHolder) view.getTag();
	}

	public View getRoot() {
		return root;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = root.findViewById(id);
			// A null result is cached as well, but get then returns null again, so a missing id is
			// looked up on every call.
			views.put(id, view);
		}
		return (T) view;
	}

	public <T extends View> T getView(int id) {
		return findView(id);
	}
}
