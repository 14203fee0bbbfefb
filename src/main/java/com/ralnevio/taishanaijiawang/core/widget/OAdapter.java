/*
 * Base list adapter that binds each item of a collection to a recycled AdapterHolder row through
 * the abstract convert method. It registers itself as the list's scroll listener and tracks
 * whether the list is scrolling. When scrolling stops it refreshes all rows, so subclasses can put
 * off heavy work while the list moves. Any Collection is accepted, but items are reached by index,
 * which works directly only for lists.
 */
package com.ralnevio.taishanaijiawang.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class OAdapter<T> extends BaseAdapter implements OnScrollListener {

	protected Collection<T> data;
	protected Context context;
	protected int layoutId;
	protected AbsListView listView;
	protected boolean scrolling;
	protected LayoutInflater inflater;
	private OnScrollListener scrollListener;

	protected int position = 0;

	public OAdapter(AbsListView listView, Collection<T> data, int layoutId) {
		// A null collection becomes an empty list, so getCount never sees null.
		this.data = data == null ? new ArrayList<T>(0) : data;
		this.layoutId = layoutId;
		this.listView = listView;
		this.context = this.listView.getContext();
		this.inflater = LayoutInflater.from(context);
		// This replaces any scroll listener already set on the list.
		this.listView.setOnScrollListener(this);
	}

	private AdapterHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		return AdapterHolder.obtain(convertView, parent, layoutId, position);
	}

	@SuppressWarnings("unchecked")
	public List<T> getData() {
		// Callers use the data as a list; a collection that is not a list is copied.
		return data instanceof List ? (List<T>) data : new ArrayList<T>(data);
	}

	public abstract void convert(AdapterHolder helper, T item, boolean scrolling);

	public void convertItem(final AdapterHolder helper, T item, boolean scrolling, int pos) {
		// The item is fetched again by pos rather than taken from the item argument.
		convert(helper, getItem(pos), scrolling);
	}

	public void setData(Collection<T> es) {
		this.data = es == null ? new ArrayList<T>(0) : es;
		notifyDataSetChanged();
	}

	public int getPosition() {
		return position;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public T getItem(int position) {
		// A Set is copied to a list on every call, so index order is its iteration order; any
		// other collection that is not a list yields null.
		return data instanceof List ? ((List<T>) data).get(position) : data instanceof Set ? new ArrayList<T>(data).get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Records the position bound most recently, which getPosition returns.
		this.position = position;
		final AdapterHolder holder = obtainHolder(position, convertView, parent);
		convertItem(holder, getItem(position), scrolling, position);
		return holder.getRoot();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = false;
			// Rebinds the visible rows with scrolling false once the list comes to rest.
			notifyDataSetChanged();
		} else {
			scrolling = true;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
