/*
 * Lists top-level categories with icon and title, and highlights the one whose id equals
 * selectedId. setSelectedId replaces the selection and triggers a rebind. Every visible row then
 * recolours: the match gets the highlight background and the rest turn white.
 */
package com.ralnevio.taishanaijiawang.adapter.used;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.home.AppUsedSortEntity;

import java.util.List;

public class UsedTypeAdapter extends BaseAdapter {
    private List<AppUsedSortEntity> sortEntities;
    private BitmapManager bitmapManager;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The default -1 is replaced by the constructor argument. equals is called on this field, so
     * it must not be null.
     */
    private String selectedId = "-1";

    public UsedTypeAdapter(Context context, List<AppUsedSortEntity> sortEntities, String selectId) {
        bitmapManager = new BitmapManager();
        this.context = context;
        this.sortEntities = sortEntities;
        selectedId = selectId;
        inflater = LayoutInflater.from(this.context);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Redraws all rows, which clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortEntities.size();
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
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_used_type, parent, false);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.icon = (ImageView) convertView.findViewById(R.id.used_type_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppUsedSortEntity entity = sortEntities.get(position);
        holder.titleView.setText(entity.getTitle());
        // Highlight the selected category
        if (selectedId.equals(entity.getId())) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.used_type_container_bg));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
        bitmapManager.display(holder.icon,entity.getPic());
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView titleView;
        ImageView badge;
    }
}
