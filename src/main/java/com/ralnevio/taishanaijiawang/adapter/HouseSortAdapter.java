/*
 * Supplies HouseSortEntity names to an AdapterView and highlights one entry as the current choice.
 * That choice is passed in at construction. The matching row shows the check image and the
 * highlight color, and every other row hides the check and uses the normal title color. setList
 * swaps in a new list and triggers a redraw, and existing row views are recycled when the view
 * provides one.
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
import com.ralnevio.taishanaijiawang.data.house.HouseSortEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class HouseSortAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HouseSortEntity> items;
    /**
     * Matches no row while left at -1, because list positions are never negative.
     */
    private int selectedPosition = -1;

    public HouseSortAdapter(Context context, List<HouseSortEntity> list, int selectedPosition) {
        this.context = context;
        this.items = list;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(this.context);
    }


    public void setList(List<HouseSortEntity> list) {
        this.items = list;
        // Without this notification the view would keep showing rows from the old list.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Reports zero rows while no list has been given.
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
        // The convertView from the AdapterView is reused when present, so inflation happens only
        // for new rows.
        if (view == null) {
            view = inflater.inflate(R.layout.group_list_item, parent, false);
        }
        TextView titleView = ViewHolder.findViewCached(view, R.id.tv_name);
        ImageView checkView = ViewHolder.findViewCached(view, R.id.check_flag_img);

        HouseSortEntity item = items.get(position);
        titleView.setText(item.getName());
        // A recycled row may have been the selected one, so the check image and text color are set
        // in both branches.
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
