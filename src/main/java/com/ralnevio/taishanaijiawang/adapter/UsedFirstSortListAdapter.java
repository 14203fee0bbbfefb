/*
 * Supplies a plain list widget with one row per AppUsedSortEntity, each row a single text view
 * showing the entity's title. Rows are inflated from category_child_first_item only when
 * convertView is null and reused otherwise. The list passed to the constructor is held by
 * reference, so the caller's later changes to it show once the widget refreshes.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class UsedFirstSortListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AppUsedSortEntity> items;

    public UsedFirstSortListAdapter(Context context, List<AppUsedSortEntity> data) {

        this.context = context;
        this.items = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.category_child_first_item, parent, false);
        }

        TextView titleView = ViewHolder.findViewCached(convertView, R.id.used_category_text);

        AppUsedSortEntity s = items.get(position);

        titleView.setText(s.getTitle());

        return convertView;
    }


}
