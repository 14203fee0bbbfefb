/*
 * Lists recruitment categories as filter choices. The row at one index gets a visible indicator
 * and a blue title, and every other row is drawn in the normal category color. Row views are
 * reused when the list offers them, and their children are found through the utils ViewHolder
 * helper.
 */
package com.ralnevio.taishanaijiawang.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppRecruitCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class RecruitCategoryListAdapter extends BaseAdapter {

    /**
     * The -1 initializer is always overwritten by the constructor's type argument. Nothing in this
     * class changes the value afterwards, so the highlighted row stays fixed for the adapter's
     * lifetime, and a value outside 0..count-1 highlights no row.
     */
    private int selectedIndex = -1;
    private Context context;
    private List<AppRecruitCategoryEntity> categories;
    private LayoutInflater inflater;

    public RecruitCategoryListAdapter(Context context, List<AppRecruitCategoryEntity> categories, int type) {
        this.context = context;
        this.categories = categories;
        this.selectedIndex = type;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; with a non-null list, an out-of-range position throws from
        // List.get.
        return categories == null ? null : categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // Inflated against the parent but not attached, leaving the list to add the row
            // itself.
            convertView = inflater.inflate(R.layout.item_house_filter_condition, parent, false);
        }
        TextView title = (TextView) ViewHolder.findViewCached(convertView, R.id.item_house_condition_title_view);
        ImageView indicator = (ImageView) ViewHolder.findViewCached(convertView, R.id.item_house_condition_selceted_indicator);
        title.setText(categories.get(position).getTitle());
        // Both branches set the indicator and the color, so a recycled row never keeps the
        // selected look from an earlier position.
        if (this.selectedIndex == position) {
            indicator.setVisibility(View.VISIBLE);
            title.setTextColor(context.getResources().getColor(R.color.skin_text_blue));

        } else {
            indicator.setVisibility(View.GONE);
            title.setTextColor(context.getResources().getColor(R.color.category_text_normal));
        }
        return convertView;

    }
}
