/*
 * Binds shortcut entities into fixed-size cells, four per given width, for a menu list. Like
 * MenuItemAdapter, it sizes a cell's container, badge and name once on inflate and stores them in
 * a tag holder, then rebinds the icon, name, color and "new" badge on each getView. Badge
 * visibility reads the same per-id click key from the platform preferences that MenuItemAdapter
 * writes on click. This adapter sets no click handling of its own.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;

import java.util.List;

/**
 * 快捷菜单列表适配器
 */
public class MenuListAdapter extends BaseAdapter {
    private List<AppShortcutEntity> entities;
    private Context context;
    private BitmapManager bitmapManager;
    private int width, height;
    private PreferenceUtils preferenceUtils;

    /**
     * width is the span that holds four cells. It is read only when a cell is inflated.
     */
    public MenuListAdapter(Context context, List<AppShortcutEntity> entities, int width, int height) {
        bitmapManager = new BitmapManager();
        this.context = context;
        this.entities = entities;
        this.height = height;
        this.width = width;
        preferenceUtils = BaseApplication.getInstance().getPlateformPreference(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppShortcutEntity app_info = entities.get(position);
        Viewhodler viewhodler = null;
        if (convertView == null) {
            viewhodler = new Viewhodler(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item, null);
            viewhodler.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewhodler.newBadge = (ImageView) convertView.findViewById(R.id.iv_new_flag);
            viewhodler.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewhodler.container = (RelativeLayout) convertView.findViewById(R.id.ll_container);
            // With width 1080, the container is 270x270 and the badge is (int)(1080/16f) = 67 wide
            // and 67*28/57 = 32 high. The name row is 90 high with text at 37.8 px. Recycled cells
            // keep these sizes.
            int rlWidth = width / 4;
            viewhodler.container.getLayoutParams().width = rlWidth;
            viewhodler.container.getLayoutParams().height = rlWidth;
            int newLabelWidth = (int) (width / 4f / 4f);
            int newLabelHeight = (newLabelWidth * 28)/ 57;
            viewhodler.newBadge.getLayoutParams().width = newLabelWidth;
            viewhodler.newBadge.getLayoutParams().height = newLabelHeight;
            int textHeight = (int) (rlWidth/3f);
            viewhodler.name.getLayoutParams().height = textHeight;
            viewhodler.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textHeight * 0.42f));
            convertView.setTag(viewhodler);
        } else {
            viewhodler = (Viewhodler) convertView.getTag();
        }
        // Cleared first so a reused cell doesn't briefly show the prior row's icon.
        viewhodler.icon.setImageBitmap(null);
        bitmapManager.loadImage(viewhodler.icon, app_info.getImageUrl());
        if (app_info.getShow_name() == 1) {
            viewhodler.name.setVisibility(View.VISIBLE);
            viewhodler.name.setText(app_info.getTitle());
        }else {
            viewhodler.name.setVisibility(View.GONE);
        }
        // The color is hex without '#', e.g. 3399CC. A value parseColor can't read makes it throw.
        if(!StringUtils.isNullOrEmpty(app_info.getColor())){
            viewhodler.name.setTextColor(Color.parseColor("#"+app_info.getColor()));
        }else {
            viewhodler.name.setTextColor(context.getResources().getColor(R.color.orenge_normal));
        }
        // The badge appears only when new_flag is 1 and no click is recorded for this id. Until a
        // click stores 1, the default 0 keeps the badge visible.
        int clickedFlag = preferenceUtils.getInt(String.format("APP_PLATEFORM_INFO_SHORT_CLICK_%s", app_info.getId()), 0);
        if(app_info.getNew_flag()==1&&clickedFlag==0){
            viewhodler.newBadge.setVisibility(View.VISIBLE);
        }else {
            viewhodler.newBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Views are found once on inflate and reused through the convertView tag.
     */
    static class Viewhodler {

        ImageView icon,newBadge;
        TextView name;
        RelativeLayout container;
        final MenuListAdapter adapter;

        Viewhodler(MenuListAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
