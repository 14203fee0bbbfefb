/*
 * Shows a list of BuyNoBean records as rows that each hold one number. getCount and getItem read
 * the list passed to the constructor directly. getView inflates ticket_order_number_item only when
 * no recycled row is offered, and it keeps the row's TextView in a ViewHolder tag so later binds
 * skip the lookup.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.BuyNoBean;

import java.util.List;

public class DuoBaoNumberAdapter extends BaseAdapter
{
    private List<BuyNoBean>  items;

    private Context          context;

    private LayoutInflater   inflater;

    public DuoBaoNumberAdapter(List<BuyNoBean> items, Context context)
    {
        // The caller's list is stored by reference, so later changes to it show once the view is
        // refreshed.
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A null convertView means there is no row to reuse. The holder is built and tagged only
        // on this path, and the else branch relies on that tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ticket_order_number_item, parent, false);
            holder.numberText = (TextView)convertView.findViewById(R.id.text_number);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Concatenating with an empty string turns buy_no into a String. A numeric value is then
        // shown as text rather than being passed to the setText overload that takes a string
        // resource id.
        holder.numberText.setText(items.get(position).buy_no + "");

        return convertView;
    }

    /**
     * Caches the row's number view so that getView calls findViewById only once per inflated row.
     */
    static class ViewHolder
    {
        TextView numberText;
    }
}
