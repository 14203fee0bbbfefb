/*
 * Supplies an AdapterView with one cell per hot search word, showing each TakeAwayHotSerachBean's
 * keyword in a reused item view. Clicks are not handled here; getItem returns the bean at a
 * position.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayHotSerachBean;

import java.util.List;

/**
 * 热门搜索词格子：每格一个关键词。
 */
public class TakeAwaySearchHostAdapter extends BaseAdapter {
    private Context context;
    private List<TakeAwayHotSerachBean> hotList;

    public TakeAwaySearchHostAdapter(Context context, List<TakeAwayHotSerachBean> hotList) {
        this.context = context;
        this.hotList = hotList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving a grid with no cells.
        return hotList == null ? 0 : hotList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the keywords.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the keyword text is rebound, so a recycled cell needs nothing else reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_search_host, parent, false);
        }
        TextView keyword = (TextView) convertView.findViewById(R.id.takeaway_search_host_keyword);
        keyword.setText(hotList.get(position).keyword);
        return convertView;
    }
}
