/*
 * Shows yellow-page shops in a RecyclerView. Each YellowPageBean becomes a row with logo, shop
 * name, phone, an optional distance from the user and an edit view shown only in edit mode. The
 * host supplies the user's position through setUserLocation and three listeners. bindHolder
 * attaches the call and map listeners to each row with the bean as tag, while the item listener is
 * attached once, when a holder is created. Settings changed after rows are bound take effect when
 * those rows are bound again.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

public class YellowPageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<YellowPageBean> items;
    private View.OnClickListener mapListener, callListener;
    private BitmapManager imageLoader = new BitmapManager();
    /**
     * Both coordinates stay 0 until setUserLocation is called, and 0,0 is treated as no known
     * location.
     */
    private double userLongitude;
    private double userLatitude;
    View.OnClickListener itemClickListener;

    private boolean editMode;
    public YellowPageAdapter(Context context, List<YellowPageBean> data) {

        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0: items.size();
    }

    public YellowHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.yellow_page_child_list_item, parent, false);
        return new YellowHolder(view);
    }

    /**
     * 设置用户当前位置，用于显示距离
     */
    public void setUserLocation(double longitude, double latitude) {

        // Longitude comes first, the same order in which bindHolder passes both points to
        // formatDistance.
        userLongitude = longitude;
        userLatitude = latitude;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((YellowHolder) holder, position);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public class YellowHolder extends RecyclerView.ViewHolder {
        CircleImageView logoView;
        TextView distanceView;
        TextView nameView;
        TextView phoneView;
        LinearLayout callLayout;
        TextView editView;
        LinearLayout itemLayout;

        public YellowHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.yellow_page_item_pic);
            distanceView = (TextView) itemView.findViewById(R.id.yellow_page_item_distance);
            nameView = (TextView) itemView.findViewById(R.id.name);
            phoneView = (TextView) itemView.findViewById(R.id.phone);
            callLayout = (LinearLayout) itemView.findViewById(R.id.button_call_layout);
            editView = (TextView) itemView.findViewById(R.id.item_edit_button);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);

            // Read only at holder creation, so setItemClickListener has to precede the first
            // onCreateViewHolder call for rows to respond to taps.
            if (itemClickListener != null) {

                itemLayout.setOnClickListener(itemClickListener);
            }
        }
    }

    public void bindHolder(YellowHolder holder, int position) {
        YellowPageBean bean = items.get(position);
        if (editMode) {

            holder.editView.setVisibility(View.VISIBLE);
        } else {

            holder.editView.setVisibility(View.GONE);
        }
        // Only exactly 0 on both axes hides the distance; a user at longitude 0 with a nonzero
        // latitude still sees it.
        if (userLongitude == 0 && userLatitude == 0) {

            holder.distanceView.setVisibility(View.GONE);
        } else {


            holder.distanceView.setVisibility(View.VISIBLE);
            // The shop's coordinates are strings; a null or non-numeric value hides the distance.
            // Longitude is passed before latitude for both points.
            try {
                holder.distanceView.setText(Util.formatDistance(userLongitude, userLatitude, Double.parseDouble(bean.getLongitude()), Double.parseDouble(bean.getLatitude())));
            } catch (NumberFormatException | NullPointerException e) {
                holder.distanceView.setVisibility(View.GONE);
            }
        }
        imageLoader.display(holder.logoView, bean.getLogo_pic());
        holder.nameView.setText(bean.getShop_name());
        holder.phoneView.setText(bean.getTelephone());

        // The call area and the edit view each carry the bean as tag, so one shared listener can
        // tell which shop was tapped; the edit view dispatches to the listener given through
        // setMapListener.
        holder.callLayout.setTag(bean);
        holder.callLayout.setOnClickListener(callListener);
        holder.editView.setTag(bean);
        holder.editView.setOnClickListener(mapListener);

        // The item layout's tag is the bind-time position, for the item listener to read.
        holder.itemLayout.setTag(position);
    }

    /**
     * Takes effect on the next bind; the adapter does not notify the view itself.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setCallListener(View.OnClickListener listener) {
        this.callListener = listener;
    }

    public void setMapListener(View.OnClickListener listener) {
        this.mapListener = listener;
    }

}
