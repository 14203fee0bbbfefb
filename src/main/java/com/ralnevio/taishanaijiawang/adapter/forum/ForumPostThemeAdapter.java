/*
 * Fills a post's image grid with square thumbnail cells of a fixed edge length given at
 * construction. setData supplies the images to show and the post's total image count. When more
 * than three images exist, the third cell shows the total as an overlay label. ForumMySportAdapter
 * keeps one instance per row holder and refills it on every bind.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsImagsEntity;

import java.util.List;

public class ForumPostThemeAdapter extends BaseAdapter {

    private Context context;
    private BitmapManager bitmapManager = new BitmapManager();
    private List<ForumBBsImagsEntity> images;
    private int totalCount = 0;
    private int imageSize;

    public ForumPostThemeAdapter(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    /**
     * Does not notify observers, so the caller must set the adapter on the grid again, or refresh
     * it, for new data to appear.
     */
    public void setData(List<ForumBBsImagsEntity> images, int totalCount) {
        this.images = images;
        this.totalCount = totalCount;
    }

    @Override
    public int getCount() {
        // The cell count follows the list size, not totalCount. With no data set yet the grid is
        // empty.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since cells are not tracked across data changes.
        return position;
    }

    @Override
    public View getView(int position, View container, ViewGroup parent) {
        ViewHodler viewHodler;
        // New cells are inflated and sized once, with views kept in a tag. A recycled cell reuses
        // them because imageSize never changes for this adapter.
        if (container == null) {
            viewHodler = new ViewHodler();
            container = LayoutInflater.from(context).inflate(R.layout.item_forum_post_theme, parent, false);
            viewHodler.image = (ImageView) container.findViewById(R.id.item_forum_post_them_image);
            viewHodler.countText = (TextView) container.findViewById(R.id.item_forum_post_them_count);

            viewHodler.image.getLayoutParams().width = imageSize;
            viewHodler.image.getLayoutParams().height = imageSize;

            container.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) container.getTag();
        }
        ForumBBsImagsEntity image = images.get(position);

        viewHodler.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The placeholder is set first, so a recycled cell does not show another post's picture
        // before the new one is shown.
        viewHodler.image.setImageResource(R.drawable.img_default_loading);
        bitmapManager.displayImage(viewHodler.image, image.thbpic);

        // Only the third cell, index 2, carries the count. For a post with 5 images it shows
        // "共5张", and with exactly 3 the label stays hidden.
        if (position == 2 && totalCount > 3) {
            viewHodler.countText.setVisibility(View.VISIBLE);
            viewHodler.countText.setText("共" + totalCount + "张");
        } else {
            viewHodler.countText.setVisibility(View.GONE);
        }

        return container;
    }

    class ViewHodler {
        public ImageView image;
        public TextView countText;
    }

}
