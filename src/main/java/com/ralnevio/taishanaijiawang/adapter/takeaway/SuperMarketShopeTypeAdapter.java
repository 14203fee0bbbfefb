/*
 * Feeds a RecyclerView with category tabs from a list of MarketTypeEntity, each tab forced to the
 * fixed itemWidth in pixels. The index in selectedPosition marks one tab: its name view is set
 * selected and its underline is shown. A click only reports the position to the
 * MarketTypeItemClickListener. The highlight moves only when setSelectedPosition is called, which
 * stores the index and redraws every tab.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketTypeEntity;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;

import java.util.List;

/**
 * 超市首页横向分类标签：每项宽 itemWidth，选中项高亮，点击报告位置。
 */
public class SuperMarketShopeTypeAdapter extends RecyclerView.Adapter<SuperMarketShopeTypeAdapter.TypeHolder> {
    private int itemWidth;
    private int selectedPosition;
    private List<MarketTypeEntity> typeList;
    private MarketTypeItemClickListener itemClickListener;

    public SuperMarketShopeTypeAdapter(int itemWidth, int selectedPosition, List<MarketTypeEntity> typeList) {
        this.itemWidth = itemWidth;
        this.selectedPosition = selectedPosition;
        this.typeList = typeList;
    }

    public void setItemClickListener(MarketTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Any index outside the list simply highlights nothing; notifyDataSetChanged rebinds every tab
     * so the old highlight is cleared as well.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_super_market_type, parent, false);
        // Inflating with a parent gives the view layout params, so the width can be set here once
        // per holder; every tab gets the same width whatever its text.
        view.getLayoutParams().width = itemWidth;
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, final int position) {
        holder.name.setText(typeList.get(position).getN());
        // Selected state and underline are set on every bind so a recycled holder never keeps its
        // earlier highlight; INVISIBLE keeps the line's space so tab height stays the same.
        holder.name.setSelected(position == selectedPosition);
        holder.line.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // The position is the one captured at bind time; a full rebind after setSelectedPosition
        // refreshes it for every tab.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMarketTypeClick(position);
                }
            }
        });
    }

    /**
     * Holds the name and underline views so binding does not search the view tree each time.
     */
    static class TypeHolder extends RecyclerView.ViewHolder {
        TextView name;
        View line;

        TypeHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.super_type_name);
            line = view.findViewById(R.id.super_type_line);
        }
    }
}
