package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

/**
 * Same as the first-level adapter, but for second-level entities, with the same layout and text
 * view.
 */
public class UsedSecondSortListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UsedSecondSortEntity> items;

    public UsedSecondSortListAdapter(Context context, List<UsedSecondSortEntity> data) {

        this.context = context;
        this.items = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.category_child_first_item, parent, false);
        }

        TextView titleView = ViewHolder.findViewCached(convertView, R.id.used_category_text);

        // Indexed without a null check; getCount keeps position below size.
        UsedSecondSortEntity s = items.get(position);

        titleView.setText(s.getTitle());

        return convertView;
    }


}
