/*
 * Feeds yellow-page category tiles through OAdapter, which is given the list view, the data and
 * the yellow_page_category_item layout, and calls convert for each tile. convert sets the title,
 * applies optional icon and container sizes taken from the setters, and loads the picture through
 * BitmapManager. Which loader call it uses depends on whether the list is scrolling.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.home.AppYellowPageCategoryEntity;

import java.util.List;

public class YellowPageCategoryItemAdapter extends OAdapter<AppYellowPageCategoryEntity> {

    /**
     * Zero, the default, leaves the icon at its inflated size.
     */
    private int iconWidth;

    private int layoutSize;

    /**
     * The container is resized only when this flag is set and layoutSize is positive.
     */
    private boolean layoutEnabled;

    private final BitmapManager imageLoader = new BitmapManager();

	public YellowPageCategoryItemAdapter(AbsListView  absListView, List<AppYellowPageCategoryEntity> data) {
		super(absListView, data, R.layout.yellow_page_category_item);
	}

    public void setIconSize(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setLayoutSize(int size, boolean layoutEnabled) {
        this.layoutSize = size;
        this.layoutEnabled = layoutEnabled;
    }

	@Override
	public void convert(AdapterHolder holder, AppYellowPageCategoryEntity t,
                        boolean isScrolling) {

		ImageView imageView = (ImageView) holder.findView(R.id.icon);
		TextView titleView = (TextView) holder.findView(R.id.title);
        RelativeLayout layout;

        View top, bottom;
        layout = (RelativeLayout) holder.findView(R.id.yellow_page_category_item_icon_layout);
        bottom = holder.findView(R.id.yellow_page_category_item_bottom);
        top = holder.findView(R.id.yellow_page_category_item_top);

        // Layout params are changed in place on the reused view and never reset here, so a size
        // once applied stays on recycled tiles, as does the visible state of top and bottom.
        if (iconWidth > 0) {

            imageView.getLayoutParams().width = iconWidth;
            imageView.getLayoutParams().height = iconWidth;
        }

        if (layoutSize > 0 && layoutEnabled) {

            layout.getLayoutParams().width = layoutSize;
            layout.getLayoutParams().height = layoutSize;

            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        }

		titleView.setText(t.title);

		// While scrolling, displayCached is used, otherwise displayWithDefault; both are given
		// error_picture.
		if (isScrolling) {
			imageLoader.displayCached(imageView, t.picture,
					R.drawable.error_picture);
		} else {
			imageLoader.displayWithDefault(imageView, t.picture,
                    R.drawable.error_picture);
		}
	}
}
