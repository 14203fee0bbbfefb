/*
 * Binds a RecyclerView of listings. Each row shows an image, title, price, creation time and a
 * one-line info string built from district, poster type and condition. Rows are created by
 * createUsedHolder and bound by bindUsedHolder. A tap on a row reads the position stored in its
 * layout tag and opens UsedDetailActivity with that listing's id. The action button is visible
 * only while editMode is true and carries its listing as a tag.
 */
package com.ralnevio.taishanaijiawang.adapter.used;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.List;

public class UsedInfoListAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and to call startActivity for the detail page.
     */
    Context context;
    List<UsedListItemBean> beans;
    /**
     * A single builder is reused across binds and cleared at the start of each one.
     */
    private StringBuilder infoBuilder;
    private BitmapManager bitmapManager;
    private boolean editMode;
    private View.OnClickListener itemClickListener;

    public UsedInfoListAdapter(Context context, List<UsedListItemBean> beans) {
        this.context = context;
        this.beans = beans;
        bitmapManager = new BitmapManager();
        infoBuilder = new StringBuilder();
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUsedHolder(parent, viewType);
    }

    public UsedHolder createUsedHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_used_info, parent, false);
        return new UsedHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a UsedHolder for every viewType.
        bindUsedHolder((UsedHolder) holder, position);
    }

    /**
     * Must be set before rows are created. UsedHolder attaches it in its constructor, so holders
     * built earlier get no long-click handler.
     */
    View.OnLongClickListener itemLongClickListener;

    public void setItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void bindUsedHolder(UsedHolder holder, int position) {
        UsedListItemBean item = beans.get(position);
        // Visibility is set in both branches because a recycled holder may still carry the state
        // from its previous row.
        if (editMode) {
            holder.actionButton.setVisibility(View.VISIBLE);
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        // Clearing the shared builder keeps the previous row's text out of this one.
        infoBuilder.setLength(0);
        if (!StringUtils.isNullOrEmpty(item.getDistrict())) {
            infoBuilder.append(item.getDistrict());
        }
        // Identity 0 selects the first label and any other value the second. The separator is
        // added even when the district is empty, so such a row's text starts with the separator.
        if (item.getIdentity() == 0) {
            infoBuilder.append(" | ").append("个人");
        } else infoBuilder.append(" | ").append("公司");
        if (!StringUtils.isNullOrEmpty(item.getOld())) {
            infoBuilder.append(" | ")
                    .append(MathExtendUtil.formatNumber(item.getOld()) + "成新");
        }
        holder.infoView.setText(infoBuilder.toString());
        holder.timeView.setText(DateUtils.formatTime(item.getCreated()));
        holder.priceView.setText(MathExtendUtil.formatNumber(item.getPrice()));
        bitmapManager.display(holder.imageView,item.getImage());
        holder.actionButton.setTag(item);
        holder.actionButton.setOnClickListener(itemClickListener);

        // This is the position itemClickHandler reads. It is rewritten on every bind, so a
        // recycled layout points at its current row.
        holder.itemLayout.setTag(position);
    }

    // Opens the detail page of the item whose position is stored in the view's tag
    final View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer position tag set in bindUsedHolder.
            int itemIndex = (Integer) v.getTag();
            Intent intent = new Intent(UsedInfoListAdapter.this.context, UsedDetailActivity.class);
            // The listing's id is passed under the extra key intent.detailId.
            intent.putExtra("intent.detailId", beans.get(itemIndex).getId());
            context.startActivity(intent);
        }
    };

    public class UsedHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;
        TextView infoView;
        TextView actionButton;
        LinearLayout itemLayout;
        TextView timeView;

        public UsedHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.home_video_item);
            imageView = (ImageView) view.findViewById(R.id.used_item_icon_view);
            titleView = (TextView) view.findViewById(R.id.used_item_title_view);
            infoView = (TextView) view.findViewById(R.id.used_item_address_view);
            priceView = (TextView) view.findViewById(R.id.used_item_price_view);
            actionButton = (TextView) view.findViewById(R.id.edit_action_button);
            timeView = (TextView) view.findViewById(R.id.used_item_time_view);
            // One shared handler is attached per holder. The row it acts on comes from the tag,
            // not from the listener.
            itemLayout.setOnClickListener(itemClickHandler);
            if (itemLongClickListener != null) {
                itemLayout.setOnLongClickListener(itemLongClickListener);
            }
        }
    }
}
