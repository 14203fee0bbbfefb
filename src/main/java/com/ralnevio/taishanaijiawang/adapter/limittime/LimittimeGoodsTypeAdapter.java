/*
 * Shows a list of tags, each as a name and a picture, and paints the row at the selected position
 * with the selected background color while every other row gets the normal color. Each holder gets
 * a fixed row width and the click listener that was set when the holder was created, and it
 * reports taps to that listener by position. setSelectedPosition stores the new index and redraws
 * all rows. The Context used for colors is captured when a holder is created, so binding relies on
 * creation having run first, which is the order RecyclerView uses.
 */
package com.ralnevio.taishanaijiawang.adapter.limittime;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.TagBean;
import com.ralnevio.taishanaijiawang.listener.TypeItemCickListener;

import java.util.List;

public class LimittimeGoodsTypeAdapter extends RecyclerView.Adapter<LimittimeGoodsTypeAdapter.ViewHolder> {
    /**
     * One loader shared by every row for its picture.
     */
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private List<TagBean> tags;
    private TypeItemCickListener itemClickListener;
    /**
     * Null until the first holder is created; bindItemViewHolder reads colors through it.
     */
    private Context context;
    /**
     * Applied as the layout width of each row's sized layout, in pixels as LayoutParams expects.
     */
    private int itemWidth;

    public LimittimeGoodsTypeAdapter(List<TagBean> tagList, int itemWidth) {
        this.tags = tagList;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound or indexed.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_limittime_goods_type, parent, false);
        // The holder keeps the listener current at this moment; holders created before
        // setItemClickListener keep whatever was set then, possibly null.
        return new ViewHolder(view, itemWidth, itemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(ViewHolder viewHolder, int position) {
        // Both branches set a color, so a recycled holder never keeps the highlight of the row it
        // showed before.
        if (position == selectedPosition) {
            viewHolder.clickArea.setBackgroundColor(context.getResources().getColor(R.color.limittime_type_selected_bg));
        } else {
            viewHolder.clickArea.setBackgroundColor(context.getResources().getColor(R.color.limittime_type_normal_bg));
        }
        viewHolder.nameView.setText(tags.get(position).getName());
        bitmapManager.loadImage(viewHolder.picView, tags.get(position).getPic());
    }

    /**
     * Set this before the list is first laid out, since only holders created afterwards receive
     * it.
     */
    public void setItemClickListener(TypeItemCickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the new selection and then calls notifyDataSetChanged() to redraw the rows.
     */
    public void setSelectedPosition(int position) {
        // No bounds check: a value outside 0 to getItemCount() - 1, such as -1, simply leaves
        // every row with the normal color.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout clickArea;
        TextView nameView;
        ImageView picView;
        private View extraView;
        private RelativeLayout sizedLayout;
        private TypeItemCickListener listener;

        public ViewHolder(View itemView, int width, TypeItemCickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = (TextView) itemView.findViewById(R.id.name);
            picView = (ImageView) itemView.findViewById(R.id.pic);
            extraView = itemView.findViewById(R.id.extra_space);
            sizedLayout = (RelativeLayout) itemView.findViewById(R.id.sized_layout);
            // Changing the params of the freshly inflated view takes effect at its first layout.
            sizedLayout.getLayoutParams().width = width;
            clickArea = (FrameLayout) itemView.findViewById(R.id.fl_click_area);
            clickArea.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when the holder was created without a listener.
            if (listener != null) {
                // Passes getAdapterPosition() to the listener as its argument, so the position is read when the tap
                // happens, not when the holder was bound.
                listener.onTypeItemClick(getAdapterPosition());
            }
        }
    }
}
