/*
 * Feeds a list of category cells, each an image loaded through BitmapManager and a title, from a
 * list of AppUsedSortEntity objects passed in by the caller. The count is capped at six, so the
 * adapter never binds entities past index 5.
 */
package com.ralnevio.taishanaijiawang.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

import java.util.List;

public class UseHeadTypeAdapter extends BaseAdapter {
    /**
     * Stored as passed in. getCount reads its size on every call, so it must not be null.
     */
    private List<AppUsedSortEntity> entities;
    private Context context;
    private BitmapManager bitmapManager;

    public UseHeadTypeAdapter(List<AppUsedSortEntity> entities) {
        bitmapManager = new BitmapManager();
        this.entities = entities;
    }

    // The header shows at most six categories
    @Override
    public int getCount() {
        // For example, a list of 4 yields 4 and a list of 10 yields 6.
        return entities.size() <= 6 ? entities.size() : 6;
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
        if (convertView == null) {
            // The context is captured only when a new row is inflated. Recycled rows reuse the one
            // saved from an earlier inflation.
            context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_used_head_type, parent, false);
        }
        // Child views are looked up on every bind, for new and recycled rows alike, before the
        // entity at this position is drawn into them.
        ImageView imageView = (ImageView) ViewHolder.findViewCached(convertView, R.id.image_view);
        TextView textView = (TextView) ViewHolder.findViewCached(convertView, R.id.text_view);
        AppUsedSortEntity entity = entities.get(position);
        bitmapManager.display(imageView, entity.getPic());
        textView.setText(entity.getTitle());
        return convertView;
    }
}
