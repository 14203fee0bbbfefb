/*
 * Lists delivery areas in a RecyclerView, one row per DeliveryUserAreaEntity, showing the area's
 * name and its time ranges. createHolder inflates a row, and ButterKnife fills the holder's
 * TextViews. bindUserHolder then reads the entity through getItem and writes the name and the text
 * built by formatTimes.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryUserAreaEntity;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryUserAreaTimeEntity;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DeliveryUserInfoRecyclerAdapter extends RecyclerView.Adapter {
    private List<DeliveryUserAreaEntity> areas;
    /**
     * Set by the constructor and replaced with the parent's Context each time a holder is created.
     */
    private Context context;

    /**
     * ButterKnife binds the annotated fields inside the constructor, so they are ready as soon as
     * the holder exists.
     */
    public class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_area_name)
        TextView areaname;
        @BindView(R.id.tv_areatime)
        TextView time;

        public UserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public DeliveryUserInfoRecyclerAdapter(Context context, List<DeliveryUserAreaEntity> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getItemCount() {
        // A null area list counts as no rows.
        return areas == null ? 0 : areas.size();
    }

    /**
     * Joins each range as from-to followed by a tab, so ranges 8:00 to 10:00 and 14:00 to 16:00
     * give "8:00-10:00\t14:00-16:00\t" with a trailing tab; a null or empty list gives an empty
     * string.
     */
    private String formatTimes(List<DeliveryUserAreaTimeEntity> times) {
        StringBuffer sb = new StringBuffer();
        if(null != times && !times.isEmpty()){
            for (DeliveryUserAreaTimeEntity time : times) {
                sb.append(time.getFrom() + "-" + time.getTo() + "\t");
            }
        }
        return sb.toString();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserHolder((UserHolder) holder, position);
    }

    public UserHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_areas, parent, false);
        return new UserHolder(view);
    }

    public void bindUserHolder(UserHolder holder, int position) {
        DeliveryUserAreaEntity entity = getItem(position);
        holder.areaname.setText(entity.getName());
        holder.time.setText(formatTimes(entity.getTime()));
    }

    public DeliveryUserAreaEntity getItem(int position) {
        // Reads the list directly, so position must be between 0 and getItemCount minus one.
        return areas.get(position);
    }
}
