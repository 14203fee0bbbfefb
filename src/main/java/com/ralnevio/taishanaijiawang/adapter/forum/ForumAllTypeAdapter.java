/*
 * Binds forum category entries to rows of item_forum_all_type through OAdapter's convert hook,
 * filling the title, description and round icon of each AppForumCategoryEntity. A single
 * BitmapManager per adapter loads every row's picture.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

import java.util.List;

public class ForumAllTypeAdapter extends OAdapter<AppForumCategoryEntity> {

    private BitmapManager bitmapManager = new BitmapManager();

    public ForumAllTypeAdapter(AbsListView listView, List<AppForumCategoryEntity> data) {
        super(listView, data, R.layout.item_forum_all_type);
    }

    @Override
    public void convert(AdapterHolder holder, AppForumCategoryEntity entity, boolean scrolling) {
        RoundedImageView pictureView = (RoundedImageView) holder.findView(R.id.icon);
        TextView titleView = (TextView) holder.findView(R.id.title);
        TextView descView = (TextView) holder.findView(R.id.desc);
        titleView.setText(entity.title);
        descView.setText(entity.desc);
        // The scrolling flag arrives with each bind: while the list scrolls, the picture goes
        // through displayWithDefault with default_image; once it settles, display is called with
        // the picture URL alone.
        if (scrolling) {
            bitmapManager.displayWithDefault(pictureView, entity.picture, R.drawable.default_image);
        } else {
            bitmapManager.display(pictureView, entity.picture);
        }
    }
}
