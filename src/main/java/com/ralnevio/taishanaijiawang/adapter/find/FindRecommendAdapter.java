/*
 * Shows recommended products as image cards in a RecyclerView. Each holder sizes its rounded image
 * from the adapter's item width and height. Binding loads the image and stores the position as the
 * container's tag. The single itemClickListener reads that tag, takes the entity at that index
 * from recommends and opens it with MappingUtils.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.find.RecommendProdEntity;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

import java.util.List;

public class FindRecommendAdapter extends RecyclerView.Adapter {
    /**
     * Keeps the image and its clickable container for one card.
     */
    public static class RecommendHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        LinearLayout container;
        final FindRecommendAdapter adapter;

        public RecommendHolder(FindRecommendAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            container = (LinearLayout) view.findViewById(R.id.item_recommend_container);
            image = (RoundedImageView) view.findViewById(R.id.item_recommend_image);
            image.setVisibility(View.VISIBLE);
            // The image is 20px narrower than itemWidth to leave room for 10px margins on each
            // side; for example, itemWidth 300 gives a 280px image centered in 300px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.itemWidth - 20, adapter.itemHeight);
            params.leftMargin = 10;
            params.rightMargin = 10;
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The listener already exists because it is set where the field is declared, so every
            // holder shares it.
            container.setOnClickListener(adapter.itemClickListener);
        }
    }

    private BitmapManager bitmapManager = new BitmapManager();
    Context context;
    List<RecommendProdEntity> recommends;
    /**
     * The position comes from the tag set in bindRecommendHolder, so a container clicked before it
     * is bound has no Integer tag to read. The list is read at click time, so the index must still
     * be valid then.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            RecommendProdEntity entity = recommends.get(pos);
            MappingUtils.jumpByRecommendProd(context, entity);
        }
    };
    /**
     * Pixel sizes read only when holders are created. Changing them later does not resize holders
     * that already exist.
     */
    int itemWidth;
    int itemHeight;

    public FindRecommendAdapter(Context context, List<RecommendProdEntity> recommends, int itemWidth, int itemHeight) {
        this.context = context;
        this.recommends = recommends;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendHolder(parent, viewType);
    }

    public RecommendHolder createRecommendHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and without attaching, so the RecyclerView adds the
        // view itself.
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list_home_item, parent, false);
        return new RecommendHolder(this, vw);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecommendHolder((RecommendHolder) holder, position);
    }

    public void bindRecommendHolder(RecommendHolder holder, int position) {
        bitmapManager.display(holder.image, recommends.get(position).image);
        // A recycled holder's tag is overwritten here, so a click always refers to the row's
        // current position.
        holder.container.setTag(Integer.valueOf(position));
    }
}
