/*
 * Backs a popup list of CommonPopItem rows. Each row is a title plus an optional CheckBox whose
 * background is the item's image resource. Both branches below reset the checkbox on every bind,
 * so a recycled row only shows the current item's state.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.CommonPopItem;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class CommonPopListAdapter extends BaseAdapter
{

    private Context context;
    private List<CommonPopItem> popItems;
    private LayoutInflater inflater;

    public CommonPopListAdapter(Context context, List<CommonPopItem> popItems)
    {
        this.context = context;
        this.popItems = popItems;

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount()
    {
        // A null list shows as empty; getItem and getView index the list directly and rely on this
        // count.
        return this.popItems == null ? 0 : this.popItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.popItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        CommonPopItem item = this.popItems.get(position);

        View view = convertView;

        if (view == null)
            view = this.inflater.inflate(R.layout.common_pop_list_item, parent, false);

        TextView titleText = ViewHolder.findViewCached(view, R.id.common_pop_list_item_title_text);

        CheckBox checkbox = ViewHolder.findViewCached(view, R.id.common_pop_list_item_img);

        // A resource id above 0 shows the checkbox, draws it with that drawable and sets it from
        // ischeck(); 0 or a negative id hides it.
        if (item.getImgResourId() > 0)
        {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setBackgroundResource(item.getImgResourId());
            checkbox.setChecked(item.ischeck());
        }
        else
        {
            checkbox.setVisibility(View.GONE);
            // The drawable is cleared as well, so a recycled row does not keep the previous item's
            // background.
            checkbox.setBackgroundDrawable(null);
        }

        titleText.setText(item.getTitle());

        return view;
    }
}
