/*
 * Caches the views of one vote post row. initHolder2 fills it and tags the row with it.
 * bindHolder2 rebinds it for each post and shows either the picture grid or the bar list of
 * choices.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.view.roundimage.RoundedImageView;

public class ForumPostAdapter$ViewHolder2
{
    public RoundedImageView headImage;
    public TextView nameText;
    public TextView commentCount;
    public TextView clickCount;
    public TextView titleText;
    public TextView contentText;
    public GridView voteGrid;
    public ListView voteList;
    public TextView voteCountText;
    public TextView voteEndText;
    /**
     * Both adapters are made once per row. bindHolder2 feeds voteAdapter when the post has
     * pictures and voteBarAdapter otherwise.
     */
    public ForumPostVoteAdapter voteAdapter;
    public ForumPostVoteBarAdapter voteBarAdapter;
    public View divider;
    public ImageView levelIcon;
    public TextView timeText;
    /**
     * Tapping this area opens the post.
     */
    public LinearLayout voteContainer;
    public ImageView medalIcon;
    public TextView typeText;

    public LinearLayout actionBar;
    public TextView essenceButton;
    public TextView recommendButton;
    public TextView forbidButton;
    public TextView adminButton;
    final ForumPostAdapter adapter;

    public ForumPostAdapter$ViewHolder2(ForumPostAdapter forumPostAdapter) {
        super();
        this.adapter = forumPostAdapter;
    }
}
