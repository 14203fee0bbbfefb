/*
 * Fills an AdapterView with HouseRentEntity titles and marks one row as chosen. The chosen index
 * is fixed at construction. Only the row at that position shows the check image and the highlight
 * text color. setList replaces the data and asks the view to redraw, and rows handed back by the
 * view are reused instead of inflated again.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.house.HouseRentEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class HouseRentListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HouseRentEntity> items;
    /**
     * Row positions start at 0, so the default of -1 highlights nothing.
     */
    private int selectedPosition = -1;

    public HouseRentListAdapter(Context context, List<HouseRentEntity> list, int selectedPosition) {
        this.context = context;
        this.items = list;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(this.context);
    }


    public void setList(List<HouseRentEntity> list) {
        this.items = list;
        // Notifying makes the attached view query getCount and getView again against the new list.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list yields no rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated only when the view has none to recycle.
        if (view == null) {
            view = inflater.inflate(R.layout.group_list_item, parent, false);
        }
        TextView titleView = ViewHolder.findViewCached(view, R.id.tv_name);
        ImageView checkView = ViewHolder.findViewCached(view, R.id.check_flag_img);

        HouseRentEntity item = items.get(position);
        titleView.setText(item.getTitle());
        // Both branches set visibility and color, because a recycled row may still carry the
        // highlighted state of an earlier position.
        if (selectedPosition == position) {
            checkView.setVisibility(View.VISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.refresh_load_item_text));
        } else {
            checkView.setVisibility(View.GONE);
            titleView.setTextColor(context.getResources().getColor(R.color.class_list_item_title));
        }
        return view;
    }

}
