/*
 * Lists DistrictBean entries in the same city_select_cell layout as the city list, showing each
 * district's name and always hiding the cell's badge image. Rows are reused through convertView,
 * and their child views are looked up through ViewHolder.findViewCached.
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
import com.ralnevio.taishanaijiawang.data.DistrictBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class DistrictAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List<DistrictBean> districts;

    public DistrictAdapter(Context context, List<DistrictBean> districts)
    {
        this.context = context;
        this.districts = districts;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        // A null list shows as empty; getItem and getView index the list directly and rely on this
        // count.
        return districts == null ? 0 : districts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.districts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view = convertView;

        if (view == null)
            view = inflater.inflate(R.layout.city_select_cell, parent, false);

        TextView districtNameText = ViewHolder.findViewCached(view, R.id.city_select_cell_title);

        ImageView districtBadgeImage = ViewHolder.findViewCached(view, R.id.city_select_cell_badge);
        // Hidden on every bind, so a recycled row never shows the badge that the shared layout
        // contains.
        districtBadgeImage.setVisibility(View.GONE);

        districtNameText.setText(this.districts.get(position).getName());

        return view;
    }
}
