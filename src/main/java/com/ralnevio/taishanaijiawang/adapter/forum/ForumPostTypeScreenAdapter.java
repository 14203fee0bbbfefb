/*
 * Lists type labels for a filter menu and shows a marker image beside the currently selected one.
 * setSelectedPosition moves the marker and redraws the list. items must be non-null, since
 * getCount reads its length directly.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.utils.ViewHolder;

public class ForumPostTypeScreenAdapter extends BaseAdapter {

    private String[] items;
    private int selected;

    /**
     * selected is a row index. A value outside 0 to items.length - 1 leaves every marker hidden.
     */
    public ForumPostTypeScreenAdapter(String[] items, int selected) {
        this.items = items;
        this.selected = selected;
    }

    public void setSelectedPosition(int selected) {
        this.selected = selected;
        // Redraws the list so the marker moves to the new row at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label. Callers read the text from their own array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View container, ViewGroup parent) {
        if (container == null) {
            // Inflated with attachToRoot false, since the list adds the row view itself.
            container = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_post_type_screen, parent, false);
        }
        TextView textView = ViewHolder.findViewCached(container, R.id.item_forum_simple_text);
        ImageView imageView = ViewHolder.findViewCached(container, R.id.item_forum_simple_image);
        textView.setText(items[position]);
        // Both branches set visibility because rows are reused. Without the else, a recycled row
        // would keep an old marker.
        if (selected == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return container;
    }
}
