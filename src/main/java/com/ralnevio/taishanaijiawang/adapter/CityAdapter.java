/*
 * Lists CityBean entries as rows of city_select_cell, showing each city's full name and always
 * hiding the cell's badge image. Rows are reused through convertView, and their child views are
 * looked up through ViewHolder.findViewCached.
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
import com.ralnevio.taishanaijiawang.data.CityBean;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class CityAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List<CityBean> cities;

    public CityAdapter(Context context, List<CityBean> cities)
    {
        this.context = context;
        this.cities = cities;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        // A null list shows as empty; getItem and getView index the list directly and rely on this
        // count.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.cities.get(position);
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

        TextView cityNameText = ViewHolder.findViewCached(view, R.id.city_select_cell_title);

        ImageView cityBadgeImage = ViewHolder.findViewCached(view, R.id.city_select_cell_badge);
        // Hidden on every bind, so the badge in the shared cell layout never shows in this list,
        // recycled rows included.
        cityBadgeImage.setVisibility(View.GONE);

        cityNameText.setText(this.cities.get(position).getFullName());

        return view;
    }
}
