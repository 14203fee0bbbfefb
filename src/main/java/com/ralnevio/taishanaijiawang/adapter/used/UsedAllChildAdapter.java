/*
 * Drives the grid of second-level categories inside one expanded group of UsedAllTypeAdapter. A
 * group with more than nine subs starts collapsed to nine cells, and the ninth cell shows a fixed
 * label instead of its title. Tapping that cell calls showAll, which flags the ninth entity with
 * setMore(true) and switches the grid to the full list. Because the flag lives on the shared
 * entity, a new adapter built later for the same group starts out expanded. Taps on any other cell
 * go back through the parent adapter's notifyChildItemClicked.
 */
package com.ralnevio.taishanaijiawang.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;

import java.util.ArrayList;
import java.util.List;

public class UsedAllChildAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Either a nine-element list holding the first subs, or the same list object as allSubs.
     * getCount and getView both read it.
     */
    private List<UsedSecondSortEntity> visibleSubs;
    /**
     * The group's full sub list, taken by reference from sortEntity, so the isMore flag set here
     * lands on the caller's data.
     */
    private List<UsedSecondSortEntity> allSubs;
    private AppUsedSortEntity sortEntity;
    private UsedAllTypeAdapter parentAdapter;

    public UsedAllChildAdapter(UsedAllTypeAdapter parentAdapter, AppUsedSortEntity sortEntity) {
        this.parentAdapter = parentAdapter;
        this.sortEntity = sortEntity;
        this.allSubs = sortEntity.getSub();
        // needProcess is false for a null list or one with nine or fewer entries. For example, 9
        // subs show all 9 with no label cell, while 10 subs show 9 cells with the label in the
        // last one.
        boolean needProcess = allSubs != null && allSubs.size() > 9;
        // Show only the first nine entries until the list has been expanded
        if (needProcess && !allSubs.get(8).isMore()) {
            visibleSubs = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                visibleSubs.add(this.sortEntity.getSub().get(i));
            }
        } else {
            visibleSubs = this.sortEntity.getSub();
        }
    }

    public void showAll() {

        // Flagging the ninth entity records the expansion, so later constructions and the bind and
        // click checks treat the grid as open. This needs at least nine entries, which onClick
        // ensures by checking size > 9 first.
        allSubs.get(8).setMore(true);
        visibleSubs = allSubs;
        // Makes the grid query getCount again and rebind every cell, now over the full list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleSubs == null ? 0 : visibleSubs.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            // The context is taken from the parent on first inflation and is then used for the
            // colour lookups in every later bind.
            context = parent.getContext();
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_used_all_child, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.used_child_grid_item_text_view);
            holder.label.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.leftDivider = convertView.findViewById(R.id.used_child_item_divider_left);
            holder.rightDivider = convertView.findViewById(R.id.used_child_item_divider_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // While collapsed, the last visible cell acts as the "more" button
        boolean hasMore = visibleSubs.size() == 9 && position == 8;
        // The size and flag checks stop a group of exactly nine subs from losing its last title to
        // the label. In that case visibleSubs also has nine entries and position 8 passes the
        // first test.
        if (hasMore && allSubs.size() > 9 && !allSubs.get(position).isMore()) {
            holder.label.setText("更多");
            holder.label.setTextColor(context.getResources().getColor(R.color.used_all_child_label_color));
        } else {
            holder.label.setText(visibleSubs.get(position).getTitle());
            holder.label.setTextColor(context.getResources().getColor(R.color.notification_text_color_2));
        }
        // The entity itself, not its position, is stored on the label, so onClick can compare it
        // by identity with allSubs.get(8).
        holder.label.setTag(R.id.used_all_child_item_data_tag, visibleSubs.get(position));
        // The adapter handles clicks for every cell through the label view, not through the grid's
        // own item click.
        holder.label.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        UsedSecondSortEntity subEntity = (UsedSecondSortEntity) v.getTag(R.id.used_all_child_item_data_tag);
        // The unflagged ninth entity of a collapsed grid expands it. Every other entity is passed
        // to the parent adapter.
        if (allSubs.size() > 9 && subEntity == allSubs.get(8) && !subEntity.isMore()) {
            showAll();
        } else {
            parentAdapter.notifyChildItemClicked(sortEntity, subEntity);
        }
    }

    static class ViewHolder {
        TextView label;
        View rightDivider;
        View leftDivider;
    }
}
