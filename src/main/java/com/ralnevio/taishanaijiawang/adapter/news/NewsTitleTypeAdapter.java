/*
 * Shows a row of news category titles in a RecyclerView, highlights one selected title, and
 * reports taps on titles by position. The framework calls onCreateViewHolder and onBindViewHolder,
 * which hand off to createItemHolder and bindViewHolder. Creating a holder also stores the
 * parent's context, which binding later uses to look up colors. Selection state lives in the
 * single selectedPosition field, and the click listener passes from setOnItemClickListener into
 * each holder as it is built.
 */
package com.ralnevio.taishanaijiawang.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.home.AppNewsCategotyEntity;
import com.ralnevio.taishanaijiawang.listener.ForumTitleItemCickListener;

import java.util.List;

public class NewsTitleTypeAdapter extends RecyclerView.Adapter {

    private List<AppNewsCategotyEntity> categories;
    private ForumTitleItemCickListener listener;
    /**
     * Starts at 0, so the first title is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private Context context;
    private int type;

    public NewsTitleTypeAdapter(List<AppNewsCategotyEntity> categories, int type) {
        this.categories = categories;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Saved here because bindViewHolder reads colors through it; a holder is always created
        // before any bind, so the field is set before its first use.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_title, parent, false);
        // Each holder copies the listener when it is created, so setOnItemClickListener only reaches holders
        // created after it is called.
        return new ViewHolder(view, type, listener);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Exactly one position matches selectedPosition, and every other row is reset to the
        // unselected look. This matters because recycled holders keep whatever indicator and color
        // their last binding gave them.
        if (position == selectedPosition) {
            holder.selectedIndicator.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.skin_text_h1));
        } else {
            holder.selectedIndicator.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.skin_primary));
        }
        holder.titleView.setText(categories.get(position).getTitle());

    }

    public void setOnItemClickListener(ForumTitleItemCickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Rebinds every row, not just the old and new ones: selecting 3 while 0 was selected makes row
     * 0 drop its indicator and row 3 show it. A value outside 0..count-1 leaves no row
     * highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        View selectedIndicator;
        private RelativeLayout container;
        private ForumTitleItemCickListener listener;

        public ViewHolder(View view, int type, ForumTitleItemCickListener listener) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_forum_title_text_view);
            selectedIndicator = view.findViewById(R.id.item_forum_title_indicator_view);
            container = (RelativeLayout) view.findViewById(R.id.item_forum_title_container);
            this.listener = listener;
            // Only the title text takes taps; the rest of the row does not forward clicks.
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes the holder's current adapter position, which RecyclerView gives as
                // NO_POSITION (-1) when the row's position cannot be determined, such as during
                // removal.
                listener.onTitleItemClick(getAdapterPosition());
            }
        }
    }
}
