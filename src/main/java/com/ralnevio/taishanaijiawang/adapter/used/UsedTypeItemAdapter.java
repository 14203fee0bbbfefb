/*
 * Lists second-level categories as title-only rows. It reuses the row layout of the top-level
 * category list, with that layout's two image views hidden. Each row shows only the entity's
 * title, in a fixed colour.
 */
package com.ralnevio.taishanaijiawang.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;

import java.util.List;

public class UsedTypeItemAdapter extends BaseAdapter {

    private List<UsedSecondSortEntity> items;
    private LayoutInflater inflater;
    private Context context;

    public UsedTypeItemAdapter(Context context, List<UsedSecondSortEntity> items) {

        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself, while UsedTypeAdapter.getItem returns the position.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_used_type, parent, false);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.used_type_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.badge);
            // The icons are hidden once, at inflation. Every row of this adapter is inflated here,
            // so recycled rows keep them hidden.
            holder.leftIcon.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UsedSecondSortEntity entity = items.get(position);
        // The colour is set on every bind, so new and recycled rows alike get it.
        holder.titleView.setTextColor(context.getResources().getColor(R.color.used_type_title_color));
        holder.titleView.setText(entity.getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView leftIcon;
        ImageView rightIcon;
        TextView titleView;
    }
}
