/*
 * Supplies a grid of share choices from OMenuItem entries. Each cell shows a label, an optional
 * icon and a check mark on the selected entry. The cell width comes from the caller's columnWidth,
 * and the square icon is that width minus a 5 dp margin on each side. setSelectedPosition moves
 * the check mark and redraws, and each row keeps its child views in a ViewHolder stored as the
 * view's tag.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

import java.util.List;

/**
 * 分享菜单所用的Adapter
 */
public class InviteawardsShareAdapter extends BaseAdapter {

    private int imageSize = 0;
    private List<OMenuItem> items;
    private Context context;
    private int columnWidth;
    /**
     * Left at -1, no cell shows the check mark.
     */
    private int selectedPosition = -1;

    public InviteawardsShareAdapter(Context context, List<OMenuItem> list, int columnWidth) {
        this.context = context;
        this.items = list;
        // This first holds only the 5 dp margin converted to pixels.
        this.imageSize = DensityUtils.dip2px(context, 5.0f);
        this.columnWidth = columnWidth;
        // For example, with columnWidth 200 and a margin that converts to 15 px, the icon is 200 -
        // 30 = 170 px square.
        this.imageSize = columnWidth - this.imageSize * 2;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The redraw lets the check mark move off the old cell and onto the new one.
        this.notifyDataSetChanged();
    }

    public OMenuItem getMenuItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // Child lookup, icon sizing and cell params are done once per inflated view; recycled
        // views reuse them through the tag.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params set below are the ones the grid
            // uses.
            view = LayoutInflater.from(context).inflate(R.layout.share_choose_list_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.menu_icon_img);
            holder.label = (TextView) view.findViewById(R.id.menu_label_tv);
            holder.checkIcon = (ImageView) view.findViewById(R.id.check_flag_img);
            holder.icon.getLayoutParams().width = imageSize;
            holder.icon.getLayoutParams().height = imageSize;
            // Each cell is exactly columnWidth wide and fills the grid row's height.
            view.setLayoutParams(new AbsListView.LayoutParams(this.columnWidth, AbsListView.LayoutParams.MATCH_PARENT));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OMenuItem item = items.get(position);
        holder.label.setText(item.getName());
        // An icon is assigned only when the resource id is positive.
        if (item.getResId() > 0) {
            holder.icon.setImageResource(item.getResId());
        }
        // Both branches set visibility, because a recycled cell may have been the selected one.
        if (selectedPosition == position){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
        ImageView checkIcon;
    }
}
