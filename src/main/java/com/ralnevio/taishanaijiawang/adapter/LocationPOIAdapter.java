/*
 * Lists AMap PoiItem results in an AdapterView, showing each place's title with its snippet
 * beneath, and reuses rows the view hands back.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class LocationPOIAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<PoiItem> poiItems;

    public LocationPOIAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null result list gives no rows.
        return this.poiItems == null ? 0 : this.poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Fetched before the view check; the position must be within the list.
        PoiItem item = poiItems.get(position);
        if (view == null) {
            // Rows are inflated only when none is offered for reuse.
            view = inflater.inflate(R.layout.location_list_item, parent, false);
        }
        TextView nameView = ViewHolder.findViewCached(view, R.id.name_tv);
        TextView snippet = ViewHolder.findViewCached(view, R.id.snippet_tv);
        nameView.setText(item.getTitle());
        // Both texts are set on every bind, so a recycled row never keeps another place's details.
        snippet.setText(item.getSnippet());
        return view;
    }
}
