/*
 * Lists HouseVillageBean names in an AdapterView, one text view per row. Row views the view hands
 * back are reused instead of inflated again.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.house.HouseVillageBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class HouseVillageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<HouseVillageBean> items;

    public HouseVillageAdapter(Context context, List<HouseVillageBean> list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // With a null list the view simply shows no rows.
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
        // Only rows that cannot be recycled are inflated, using the parent for layout params
        // without attaching.
        if (view == null) {
            view = inflater.inflate(R.layout.house_village_list_item, parent, false);
        }
        TextView nameView = ViewHolder.findViewCached(view, R.id.tv_village_name);

        HouseVillageBean item = items.get(position);
        // The name is set on every call, overwriting whatever a recycled row showed before.
        nameView.setText(item.getName());

        return view;
    }

}
