package com.ralnevio.taishanaijiawang.adapter.limittime;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.TagBean;
import com.ralnevio.taishanaijiawang.listener.TypeItemCickListener;

import java.util.List;

/**
 * Horizontal strip of tag chips; one position is drawn as selected. Items are sized to a fixed
 * width passed in by the caller.
 */
public class LimittimeGoodsTypeAdapter extends RecyclerView.Adapter<LimittimeGoodsTypeAdapter$ViewHolder> {
    private BitmapManager bitmapManager = new BitmapManager();
    private int selectedPosition;
    private List<TagBean> tags;
    private TypeItemCickListener itemClickListener;
    private Context context;
    private int itemWidth;

    /**
     * The list is kept by reference, so later changes to it show only after a notify call.
     */
    public LimittimeGoodsTypeAdapter(List<TagBean> tagList, int itemWidth) {
        this.tags = tagList;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public LimittimeGoodsTypeAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LimittimeGoodsTypeAdapter$ViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    public LimittimeGoodsTypeAdapter$ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used when binding, so binding always follows at least
        // one create.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903498, parent, false);
        // The listener is handed to each holder at creation, so setItemClickListener must be
        // called before the rows are first created or those holders keep a null listener.
        return new LimittimeGoodsTypeAdapter$ViewHolder(view, itemWidth, itemClickListener);
    }

    @Override
    public void onBindViewHolder(LimittimeGoodsTypeAdapter$ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(LimittimeGoodsTypeAdapter$ViewHolder viewHolder, int position) {
        // Binding compares against selectedPosition, which starts at 0, so the first tag is
        // highlighted until another is chosen.
        if (position == selectedPosition) {
            viewHolder.clickArea.setBackgroundColor(context.getResources().getColor(2131558639));
        } else {
            viewHolder.clickArea.setBackgroundColor(context.getResources().getColor(2131558640));
        }
        viewHolder.nameView.setText(tags.get(position).getName());
        bitmapManager.loadImage(viewHolder.picView, tags.get(position).getPic());
    }

    public void setItemClickListener(TypeItemCickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the new selection and then calls notifyDataSetChanged() to redraw the rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
