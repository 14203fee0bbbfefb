/*
 * Backs a RecyclerView of used-goods listings: each UsedListItemBean becomes a card with title, a
 * combined info line, date, price and an image loaded through BitmapManager. onCreateViewHolder
 * inflates used_list_item into a UsedHolder, and onBindViewHolder fills it through bindHolder. Two
 * listeners come from outside. The item listener is attached once, when a holder is built. The
 * click listener is attached on every bind to the edit button, which carries the bound bean as its
 * tag. The edit-mode flag and both listeners are read only when holders are built or bound, so
 * rows already on screen change only after they are rebound.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;

import java.util.List;

public class UsedListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UsedListItemBean> items;
    private View.OnClickListener clickListener;
    private BitmapManager imageLoader = new BitmapManager();
    /**
     * Reused for every row instead of building a new string builder each bind; bindHolder clears
     * it before use.
     */
    private StringBuilder infoBuilder;
    private boolean editMode;
    View.OnClickListener itemClickListener;

    public UsedListAdapter(Context context, List<UsedListItemBean> data) {
        this.context = context;
        this.items = data;
        infoBuilder = new StringBuilder();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public UsedHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.used_list_item, parent, false);
        return new UsedHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((UsedHolder) holder, position);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public class UsedHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView, infoView, priceView, editButton, dateView;
        LinearLayout itemLayout;

        public UsedHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.used_list_item_image);
            titleView = (TextView) itemView.findViewById(R.id.used_list_item_title);
            infoView = (TextView) itemView.findViewById(R.id.used_list_item_info);
            priceView = (TextView) itemView.findViewById(R.id.used_list_item_price);
            editButton = (TextView) itemView.findViewById(R.id.item_edit_button);
            dateView = (TextView) itemView.findViewById(R.id.used_list_item_date);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);

            // The listener is read only here, when the holder is built, so setItemClickListener
            // must be called before the first holders are created; holders built earlier never get
            // an item listener.
            if (itemClickListener != null) {

                itemLayout.setOnClickListener(itemClickListener);
            }
        }

    }

    public void bindHolder(UsedHolder holder, int position) {

        UsedListItemBean bean = items.get(position);

        if (editMode) {

            holder.editButton.setVisibility(View.VISIBLE);
        } else {

            holder.editButton.setVisibility(View.GONE);
        }

        holder.titleView.setText(bean.getTitle());
        // Clears text left from the previous bind. The info line is the district if present, then
        // " | " with 个人 for identity 0 or 公司 for any other value, then " | " with the trimmed old
        // value and 成新 when present. With no district the line starts with the separator, e.g. " |
        // 公司".
        infoBuilder.setLength(0);
        if (!StringUtils.isNullOrEmpty(bean.getDistrict())) {
            infoBuilder.append(bean.getDistrict());
        }
        if (bean.getIdentity() == 0) {
            infoBuilder.append(" | ").append("个人");
        } else {
            infoBuilder.append(" | ").append("公司");
        }

        if (!StringUtils.isNullOrEmpty(bean.getOld())) {
            infoBuilder.append(" | ").append(MathExtendUtil.trimTrailingZeros(bean.getOld()) +"成新");
        }

        holder.infoView.setText(infoBuilder.toString());

        holder.dateView.setText(DateUtils.formatDate(bean.getCreated()));
        holder.priceView.setText(MathExtendUtil.trimTrailingZeros(bean.getPrice()));
        imageLoader.display(holder.imageView, bean.getImage());
        holder.editButton.setTag(bean);
        holder.editButton.setOnClickListener(clickListener);

        // The item layout's tag is the position at bind time, so the item listener can tell which
        // row was tapped.
        holder.itemLayout.setTag(position);
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
