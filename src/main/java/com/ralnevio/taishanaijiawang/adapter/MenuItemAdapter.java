/*
 * Shows a grid of shortcut entries, each an icon sized to one screen column, an optional name and
 * a "new" badge. Cell sizes are computed once when a cell is inflated and kept in a ViewHolder
 * tag, while content is rebound on every getView. The badge shows only while the entity's new flag
 * is 1 and no click has been recorded for its id in the platform preferences. A click writes that
 * record, redraws the grid, then opens the item's URL in a web view or follows its mapping; the
 * more entry instead starts MenuItemMoreActivity.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MenuItemMoreActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;

import java.util.List;

/**
 * 快捷菜单的列表适配器
 */
public class MenuItemAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<AppShortcutEntity> entities;
    private BitmapManager bitmapManager;
    private int columnCount;
    PreferenceUtils preferenceUtils;


    /**
     * The list is kept by reference, not copied, so the caller's changes show after
     * notifyDataSetChanged. column is the number of cells per screen width and must be non-zero,
     * since getView divides the screen width by it.
     */
    public MenuItemAdapter(Context context, List<AppShortcutEntity> datas,int column) {
        this.context = context;
        this.entities = datas;
        inflater = LayoutInflater.from(context);
        bitmapManager = new BitmapManager();
        preferenceUtils = BaseApplication.getInstance().getPlateformPreference(context);
        this.columnCount = column;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppShortcutEntity entity = entities.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.menu_home_more_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.sub_icon);
            holder.newBadge = (ImageView) convertView.findViewById(R.id.sub_badge);
            holder.name = (TextView) convertView.findViewById(R.id.sub_tv_name);
            // Sizes are set only on inflate, so recycled cells keep them. With a 1080 px screen
            // and 4 columns: the icon is 270x270, the badge is 90 wide and 90*28/57 = 44 high
            // after integer division, and the name row is 90 high with text at 90*0.42 = 37.8 px.
            int width = DensityUtils.getDisplayMetrics(context).widthPixels/columnCount;
            holder.icon.getLayoutParams().width = width;
            holder.icon.getLayoutParams().height = width;
            //new标签控件宽度是图标宽度的1/3，高宽比为28:57
            int newLabelWidth = (int) (width/3f);
            int newLabelHeight = (newLabelWidth * 28)/ 57;
            holder.newBadge.getLayoutParams().width = newLabelWidth;
            holder.newBadge.getLayoutParams().height = newLabelHeight;
            int textHeight = (int) (width/3f);
            holder.name.getLayoutParams().height = textHeight;
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textHeight * 0.42f));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same key format that MenuListAdapter reads. The click handler below stores 1 under it,
        // and the default 0 means no click has been recorded yet.
        int clickedFlag = preferenceUtils.getInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", entity.getId()), 0);
        if(entity.getNew_flag()==1&&clickedFlag==0){
            holder.newBadge.setVisibility(View.VISIBLE);
        }else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // Clearing first stops a recycled cell from showing the previous row's icon until the new
        // image loads.
        holder.icon.setImageBitmap(null);
        bitmapManager.loadImage(holder.icon, entity.getImageUrl());
        // The more entry takes its name and visibility from the index_set_more fields, while other
        // entries use show_name and title.
        if(entity.isMore()){
            if(entity.getIndex_set_more_show()==1){
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(entity.getIndex_set_more_name());
            }else {
                holder.name.setVisibility(View.GONE);
            }
        }else {
            if (entity.getShow_name() == 1) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(entity.getTitle());

            } else {
                holder.name.setVisibility(View.GONE);

            }
        }
        // The color is stored without '#', e.g. FF6600 becomes #FF6600. Text that Color.parseColor
        // can't read makes it throw.
        if(!StringUtils.isNullOrEmpty(entity.getColor())){
            holder.name.setTextColor(Color.parseColor("#"+entity.getColor()));
        }else {
            holder.name.setTextColor(context.getResources().getColor(R.color.orenge_normal));
        }

        // A new listener is set on each bind and captures this row's entity, so a recycled view
        // never acts on its old row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity.isMore()){
                    Intent intent = new Intent(context, MenuItemMoreActivity.class);
                    context.startActivity(intent);
                }else {
                    // Recording the click before notifyDataSetChanged makes the redraw hide this
                    // item's badge. A non-empty URL takes priority over the mapping.
                    preferenceUtils.putValue(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", entity.getId()), Integer.valueOf(1));
                    notifyDataSetChanged();
                    if(entity!=null && entity.getUrl()!=null && entity.getUrl().length()!=0){
                        MappingUtils.openWebViewWithShare(context, entity.getUrl(), entity.getTitle());
                    }else {
                        MappingUtils.jumpByShortcutMapping(context, entity.getMapping());
                    }
                }

            }
        });
        return convertView;

    }

    static class ViewHolder {

        ImageView icon;
        ImageView newBadge;
        TextView name;
    }
}
