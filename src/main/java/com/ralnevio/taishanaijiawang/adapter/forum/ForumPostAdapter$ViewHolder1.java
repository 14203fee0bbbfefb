/*
 * Caches the views of one normal (non-vote) post row so that getView can rebind a recycled row
 * without calling findViewById again. initHolder1 fills every field once per inflated row and
 * stores the holder as the row's tag. bindHolder1 then writes each post's data into it.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.view.ForumPostGridView;
import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

public class ForumPostAdapter$ViewHolder1
{
    public RoundedImageView headImage;
    public TextView nameText;
    public TextView commentCount;
    public TextView clickCount;
    public TextView titleText;
    public TextView contentText;
    public ForumPostGridView imageGrid;
    public TextView voteInfo;
    public ImageView singleImage;
    /**
     * Created once per inflated row, then refilled with each bound post's images.
     */
    public ForumPostThemeAdapter themeAdapter;
    public View divider;
    public ImageView levelIcon;
    public TextView timeText;
    public ImageView medalIcon;
    public TextView typeText;

    public LinearLayout itemLayout;
    public LinearLayout actionBar;
    public TextView essenceButton;
    public TextView recommendButton;
    public TextView forbidButton;
    public TextView adminButton;
    final  ForumPostAdapter adapter;

    public ForumPostAdapter$ViewHolder1(ForumPostAdapter forumPostAdapter) {
        super();
        this.adapter = forumPostAdapter;
    }
}
