/*
 * Shows saved search keywords in a list, one row per SearchHistoryEntity, each row a single
 * left-aligned TextView inflated from item_search_history. Rows are recycled through a ViewHolder
 * stored as the view's tag, so inflation and the one-time styling happen only when the list hands
 * in no view to reuse.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchHistoryEntity> histories;

    public SearchHistoryAdapter(Context context, List<SearchHistoryEntity> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor; the adapter keeps a reference
        // to that list, not a copy.
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            holder.keywordView = (TextView) convertView.findViewById(R.id.tv_keyword);
            holder.keywordView.setGravity(Gravity.START);
            // 10 dp converted to pixels for the screen density, applied to all four sides once per
            // newly inflated view.
            int padding = DensityUtils.dip2px(context, 10);
            holder.keywordView.setPadding(padding, padding, padding, padding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchHistoryEntity entity = histories.get(position);
        holder.keywordView.setText(entity.getKeyword());
        return convertView;
    }

    private static class ViewHolder{
        TextView keywordView;
    }
}
