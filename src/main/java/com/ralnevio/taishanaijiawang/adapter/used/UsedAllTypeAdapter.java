/*
 * Backs an expandable list of top-level categories. Each group row shows a category icon and
 * title, and each group with a non-null sub list has one child row holding a grid of its subs.
 * Every time a child row is bound, a fresh UsedAllChildAdapter is built for that group with this
 * adapter as its parent. Taps in the grid come back through notifyChildItemClicked to the listener
 * set by setChildItemListener. The inflater context is saved in getGroupView and reused by
 * getChildView, so a group row must be bound before any child row.
 */
package com.ralnevio.taishanaijiawang.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.data.used.UsedSecondSortEntity;
import com.ralnevio.taishanaijiawang.view.MyGridView;

import java.util.List;

public class UsedAllTypeAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Stored by reference. getGroupCount treats null as empty, but the other lookups index into it
     * directly.
     */
    private List<AppUsedSortEntity> sortEntities;
    private BitmapManager bitmapManager;
    private UsedAllTypeAdapter.OnTypeChildItemListener childItemListener;

    public UsedAllTypeAdapter(List<AppUsedSortEntity> typeItems) {
        bitmapManager = new BitmapManager();
        sortEntities = typeItems;
    }

    public void setChildItemListener(UsedAllTypeAdapter.OnTypeChildItemListener childItemListener) {
        this.childItemListener = childItemListener;
    }

    public void notifyChildItemClicked(AppUsedSortEntity parentEntity, UsedSecondSortEntity childEntity) {
        // The null check makes the listener optional: with none set, taps in every grid are
        // dropped.
        if (childItemListener != null)
            childItemListener.onChildItemClicked(parentEntity, childEntity);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's sub list directly, so child position 0 yields the first sub rather
        // than the single grid row.
        return sortEntities.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            // The context here is the one saved by getGroupView. This method never sets it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_used_all_type, parent, false);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.child_item_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A new child adapter is built on every bind, recycled rows included. Expansion state
        // therefore survives only through the isMore flag on the shared sub entities.
        UsedAllChildAdapter childItemAdpter = new UsedAllChildAdapter(this, sortEntities.get(groupPosition));
        holder.gridView.setAdapter(childItemAdpter);
        return convertView;
    }

    // All sub categories of a group are shown in a single grid child
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose sub list is null has no child row and expands to nothing. An empty but
        // non-null list still gets one row holding an empty grid.
        return sortEntities.get(groupPosition).getSub() == null ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sortEntities.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sortEntities == null ? 0 : sortEntities.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        UsedAllTypeAdapter.ViewHolder holder = null;
        if (convertView == null) {
            // The only place the shared context field is set, when a group row is first inflated.
            context = parent.getContext();
            holder = new UsedAllTypeAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_used_all_type_grid, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.used_all_type_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (UsedAllTypeAdapter.ViewHolder) convertView.getTag();
        }
        AppUsedSortEntity entity = sortEntities.get(groupPosition);
        holder.titleView.setText(entity.getTitle());
        bitmapManager.display(holder.icon, entity.getPic());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives the group entity together with the sub entity that was tapped in its grid.
     */
    public interface OnTypeChildItemListener {
        void onChildItemClicked(AppUsedSortEntity parentEntity, UsedSecondSortEntity childEntity);
    }

    static class ViewHolder {
        ImageView icon;
        TextView titleView;
    }

    static class ChildViewHolder {
        MyGridView gridView;
    }
}
