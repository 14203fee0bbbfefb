/*
 * Shows search keyword entries as a list of text rows, one per TakeAwayHotSerachBean, keeping each
 * row's holder in the view's tag so rows can be reused.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayHotSerachBean;

import java.util.List;

public class TakeAwaySearchHistoryAdapter extends BaseAdapter{

    private Context context;
    private List<TakeAwayHotSerachBean> keywords;

    public TakeAwaySearchHistoryAdapter(Context context,List<TakeAwayHotSerachBean> keywords){
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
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
        ViewHolder viewHolder = null;
        // Gravity and padding are applied only when a row is first inflated. A recycled
        // convertView already carries them, and its holder comes back from the tag.
        if (null == convertView){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_take_away_search_history,parent,false);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.tv_take_away_search_item);
            viewHolder.textView.setGravity(Gravity.START);
            // 10 dp is converted to pixels through DensityUtils and used on all four sides.
            int padding = DensityUtils.dip2px(context,10);
            viewHolder.textView.setPadding(padding,padding,padding,padding);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This runs for both new and recycled rows, so each row always shows the keyword of the
        // bean at its current position.
        viewHolder.textView.setText(keywords.get(position).keyword);
        return convertView;
    }

    /**
     * Holds the row's TextView so that recycled rows skip findViewById.
     */
    static class ViewHolder{
        TextView textView;
    }
}
