/*
 * Binds takeaway review entries to rows of a shared review layout. Each row shows the avatar,
 * masked nickname, formatted time, a score as text and as a half-scaled rating, the content, an
 * optional shop reply, the delivery time and a picture grid. It also shows a level badge and an
 * optional metrol badge. convert stores the review bean as a tag on the avatar and nickname views,
 * and makes the adapter their click listener. onClick reads that tag back to open the reviewer's
 * forum page.
 */
package com.ralnevio.taishanaijiawang.adapter.takeaway;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.adapter.find.CommentPictureAdapter;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.IGridView;

import java.util.List;

public class TakeAwayDiscussListAdapter extends OAdapter<TakeAwayDiscussBean> implements View.OnClickListener {
    private final BitmapManager bitmapManager = new BitmapManager();
    private CommentPictureAdapter pictureAdapter;
    /**
     * Used for resource lookups and for building each row's picture adapter.
     */
    private Context context3;
    /**
     * Column count handed to every CommentPictureAdapter this adapter creates.
     */
    private int pictureColumns;

    public TakeAwayDiscussListAdapter(Context context, AbsListView listView, List<TakeAwayDiscussBean> been, int pictureColumns) {
        super(listView, been, R.layout.component_discuss_common_item);
        this.context3 = context;
        this.pictureColumns = pictureColumns;
    }


    @Override
    public void convert(AdapterHolder holder, TakeAwayDiscussBean e, boolean isScrolling) {
        CircleImageView userPictureView = (CircleImageView) holder.getView(R.id.userPictureView);
        TextView nicknameView = (TextView) holder.getView(R.id.nicknameView);
        TextView commentTimeView = (TextView) holder.getView(R.id.commentTimeView);
        TextView scoreView = (TextView) holder.getView(R.id.scoreView);
        RatingBar ratingbarView = (RatingBar) holder.getView(R.id.ratingBar);
        TextView contentView = (TextView) holder.getView(R.id.contentView);
        IGridView pictureGridView = (IGridView) holder.getView(R.id.pictureGridView);
        //两个图标
        ImageView levelView = (ImageView) holder.getView(R.id.consumer_level);
        ImageView metrolView = (ImageView) holder.getView(R.id.consumer_metrol);
        TextView textView = (TextView) holder.getView(R.id.transi);
        //回复
        View commentView = holder.getView(R.id.shopReplyLayout);
        // The reply block starts hidden on every bind and is shown only when the reply has a
        // non-empty time, so content without a time is never displayed.
        commentView.setVisibility(View.GONE);
        TextView commentTextTime = (TextView) holder.getView(R.id.replyTimeView);
        TextView commentContent = (TextView) holder.getView(R.id.replyContentView);

        if (e.reply != null) {
            if (!StringUtils.isNullOrEmpty(e.reply.getTime())) {
                commentView.setVisibility(View.VISIBLE);
                commentTextTime.setText(e.reply.getTime());
                commentContent.setText(e.reply.getContent());
            }
        }
        nicknameView.setText(PhoneUtils.maskPhone(e.nickname));
        commentTimeView.setText(DateUtils.formatTime(e.time));
        scoreView.setText(e.score + "分");
        // The rating bar gets half the numeric score, e.g. a score of 9 gives 4.5 stars, while the
        // text view shows the raw score.
        ratingbarView.setRating(Float.valueOf(e.score) / 2);
        contentView.setText(e.content);

        textView.setVisibility(View.VISIBLE);
        // The result of concatWithMiddleColor is parsed as HTML, with the transit time passed in
        // the light violet resource color between the label and the unit.
        textView.setText(Html.fromHtml(Util.concatWithMiddleColor("送达时间: ",
                e.transit_time, "分钟", context3.getResources().getColor(R.color.light_violet))));
        // While the list is scrolling the avatar goes through displayWithDefault with the default
        // user picture; otherwise it is loaded with a plain display call.
        if (isScrolling) {
            bitmapManager.displayWithDefault(userPictureView, e.headimage, R.drawable.default_userpic);
        } else {
            bitmapManager.display(userPictureView, e.headimage);
        }
        // The grid is shown only when both the thumbnail and the full picture arrays are
        // non-empty; either one empty hides it.
        if (e.thb_pictures.length == 0 || e.pictures.length == 0) {
            pictureGridView.setVisibility(View.GONE);
        } else {
            pictureGridView.setVisibility(View.VISIBLE);
            // A new picture adapter is built on every bind, and the field keeps only the most
            // recent one, so it is not tied to any particular row.
            pictureAdapter = new CommentPictureAdapter(context3, e.thb_pictures, e.pictures, pictureColumns);
            // Placeholders are enabled only while scrolling, in the same way as the avatar above.
            pictureAdapter.setPlaceholderEnabled(isScrolling);
            pictureGridView.setAdapter(pictureAdapter);
        }

        bitmapManager.display(levelView, e.level_pic);
        if (!StringUtils.isNullOrEmpty(e.metrol_pic)) {
            metrolView.setVisibility(View.VISIBLE);
            bitmapManager.display(metrolView, e.metrol_pic);
        } else {
            metrolView.setVisibility(View.GONE);
        }
        // The bean is stored under R.id.feeddata on both clickable views so that onClick can tell
        // which review was tapped.
        nicknameView.setTag(R.id.feeddata, e);
        userPictureView.setTag(R.id.feeddata, e);
        userPictureView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Relies on convert having set the tag; both the avatar and the nickname view carry the
        // same bean.
        TakeAwayDiscussBean tc = (TakeAwayDiscussBean) v.getTag(R.id.feeddata);
        ForumSelfActivity.launcher(context, tc.userid, tc.nickname);
    }
}
