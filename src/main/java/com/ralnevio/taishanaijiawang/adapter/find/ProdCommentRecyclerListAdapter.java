/*
 * Binds product comments into a RecyclerView. Each row shows the commenter's avatar, masked
 * nickname, level and medal icons, the score as text and stars, the content, an optional reply and
 * up to four thumbnails. The constructor works out one picture height from the screen width and
 * hands it to every holder. Tapping the avatar or nickname opens the commenter's forum page
 * through this adapter's onClick. Tapping a thumbnail opens ShowImageActivity through
 * ShowBigImageClickListener. Both listeners read the comment back from view tags set in
 * bindComment.
 */
package com.ralnevio.taishanaijiawang.adapter.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ShowImageActivity;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

/**
 * RecyclerListView滚动列表适配器
 */
public class ProdCommentRecyclerListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;
    /**
     * One listener instance is shared by every thumbnail and finds its data in view tags.
     */
    private ProdCommentRecyclerListAdapter.ShowBigImageClickListener bigImageListener;
    /**
     * Picture height in pixels. The constructor argument is overwritten by the computed value.
     */
    private int imageSize;
    private List<ProdDetailsCommentEntity> comments;
    private final BitmapManager bitmapManager = new BitmapManager();

    public ProdCommentRecyclerListAdapter(Context context, List<ProdDetailsCommentEntity> comments, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
        this.comments = comments;
        int totalWidth = DensityUtils.getScreenWidth(context);
        int extSize = DensityUtils.dip2px(context, 85f);
        // Four pictures share the screen width minus 85dp. For example, a 1080 px screen at
        // density 3 gives 85dp = 255 px, and (1080 - 255) / 4 = 206 px after integer division.
        this.imageSize = (totalWidth - extSize) / 4;
        this.bigImageListener = new ProdCommentRecyclerListAdapter.ShowBigImageClickListener();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return comments == null ? 0 : comments.size();
    }

    /**
     * The second argument receives the view type from onCreateViewHolder and is not used, because
     * all rows share one layout.
     */
    public ProdCommentRecyclerListAdapter.ProCommentHolder createCommentHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prod_comment, parent, false);
        return new ProdCommentRecyclerListAdapter.ProCommentHolder(view, this.imageSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createCommentHolder, so this cast holds.
        bindComment((ProdCommentRecyclerListAdapter.ProCommentHolder) holder, position);
    }

    public void bindComment(ProdCommentRecyclerListAdapter.ProCommentHolder holder, int position) {
        ProdDetailsCommentEntity comment = getComment(position);

        // Hidden first because holders are recycled. The reply is shown only when it exists and
        // has a non-empty time.
        holder.replyLayout.setVisibility(View.GONE);
        if (comment.getReply() != null && !StringUtils.isNullOrEmpty(comment.getReply().getTime())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyTimeText.setText(comment.getReply().getTime());
            holder.replyContentText.setText(comment.getReply().getContent());
        }

        bitmapManager.displayImage(holder.levelIcon, comment.getLevel_pic());
        // The medal icon is hidden when no medal picture is given.
        if (!StringUtils.isNullOrEmpty(comment.getMedal_pic())) {
            holder.medalIcon.setVisibility(View.VISIBLE);
            bitmapManager.displayImage(holder.medalIcon, comment.getMedal_pic());
        } else {
            holder.medalIcon.setVisibility(View.GONE);
        }

        // The nickname is displayed through PhoneUtils.maskPhone.
        holder.nicknameText.setText(PhoneUtils.maskPhone(comment.getNickname()));
        holder.timeText.setText(comment.getTime());
        holder.scoreText.setText(comment.getScore() + "分");
        // The score is halved for the stars, so a score of 9 gives 4.5. A non-numeric score makes
        // Float.valueOf throw.
        holder.ratingBar.setRating(Float.valueOf(comment.getScore()) / 2);
        holder.contentText.setText(comment.getContent());
        bitmapManager.displayImage(holder.avatarImage, comment.getHeadimage());
        // The comment is stored under item_data_key so the shared onClick can get the user id and
        // nickname back from whichever view was tapped.
        holder.avatarImage.setTag(R.id.item_data_key, comment);
        holder.nicknameText.setTag(R.id.item_data_key, comment);
        holder.avatarImage.setOnClickListener(this);
        holder.nicknameText.setOnClickListener(this);

        // All picture slots are reset on each bind. They are made INVISIBLE rather than GONE, so
        // the pictures that are shown keep their places in the row.
        holder.pictureContainer.setVisibility(View.GONE);
        holder.firstPicture.setVisibility(View.INVISIBLE);
        holder.secondPicture.setVisibility(View.INVISIBLE);
        holder.thirdPicture.setVisibility(View.INVISIBLE);
        holder.fourthPicture.setVisibility(View.INVISIBLE);
        String[] pic_paths = comment.getThb_pictures();
        // With no thumbnails the picture row stays hidden and binding ends here.
        if (pic_paths == null || pic_paths.length <= 0) {
            ;
            return;
        } else {
            holder.pictureContainer.setVisibility(View.VISIBLE);
            // Only the first four thumbnails get a slot, and later indexes fall to default and are
            // skipped. For example, five paths fill slots 0 to 3 and the fifth is not shown.
            for (int i = 0; i < pic_paths.length; i++) {
                switch (i) {
                    case 0:
                        holder.firstPicture.setVisibility(View.VISIBLE);
                        // Each slot carries the comment and its own index, so
                        // ShowBigImageClickListener knows which picture was tapped.
                        holder.firstPicture.setTag(R.id.item_picture_key, comment);
                        holder.firstPicture.setTag(R.id.item_sub_index, i);
                        bitmapManager.displayImage(holder.firstPicture, pic_paths[i]);
                        holder.firstPicture.setOnClickListener(bigImageListener);
                        break;
                    case 1:
                        holder.secondPicture.setVisibility(View.VISIBLE);
                        holder.secondPicture.setTag(R.id.item_picture_key, comment);
                        holder.secondPicture.setTag(R.id.item_sub_index, i);
                        bitmapManager.displayImage(holder.secondPicture, pic_paths[i]);
                        holder.secondPicture.setOnClickListener(bigImageListener);
                        break;
                    case 2:
                        holder.thirdPicture.setVisibility(View.VISIBLE);
                        holder.thirdPicture.setTag(R.id.item_picture_key, comment);
                        holder.thirdPicture.setTag(R.id.item_sub_index, i);
                        bitmapManager.displayImage(holder.thirdPicture, pic_paths[i]);
                        holder.thirdPicture.setOnClickListener(bigImageListener);
                        break;
                    case 3:
                        holder.fourthPicture.setVisibility(View.VISIBLE);
                        holder.fourthPicture.setTag(R.id.item_picture_key, comment);
                        holder.fourthPicture.setTag(R.id.item_sub_index, i);
                        bitmapManager.displayImage(holder.fourthPicture, pic_paths[i]);
                        holder.fourthPicture.setOnClickListener(bigImageListener);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public ProdDetailsCommentEntity getComment(int position) {
        // Throws if comments is null or the position is out of range.
        return this.comments.get(position);
    }

    /**
     * Looks up every view once, and gives the four picture slots the adapter's computed height.
     */
    public static class ProCommentHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarImage;
        TextView nicknameText;
        TextView timeText;
        TextView scoreText;
        RatingBar ratingBar;
        TextView contentText;
        GridView pictureGrid;

        LinearLayout pictureContainer;
        ImageView firstPicture;
        ImageView secondPicture;
        ImageView thirdPicture;
        ImageView fourthPicture;

        ImageView medalIcon;
        ImageView levelIcon;

        View replyLayout;
        TextView replyTimeText;
        TextView replyContentText;

        public ProCommentHolder(View view, int imgSize) {
            super(view);
            avatarImage = (CircleImageView) view.findViewById(R.id.comment_avatar);
            nicknameText = (TextView) view.findViewById(R.id.comment_nickname_text);
            timeText = (TextView) view.findViewById(R.id.comment_time_text);
            scoreText = (TextView) view.findViewById(R.id.comment_score);
            ratingBar = (RatingBar) view.findViewById(R.id.comment_score_bar);
            contentText = (TextView) view.findViewById(R.id.comment_content_text);
            pictureGrid = (GridView) view.findViewById(R.id.comment_picture_grid);
            // The grid view in the layout is hidden here, and the four fixed slots are used
            // instead.
            pictureGrid.setVisibility(View.GONE);

            pictureContainer = (LinearLayout) view.findViewById(R.id.pictures_container);

            pictureContainer.setVisibility(View.VISIBLE);
            firstPicture = (ImageView) view.findViewById(R.id.first_picture);
            // Only the height is set; the width comes from the layout.
            firstPicture.getLayoutParams().height = imgSize;
            secondPicture = (ImageView) view.findViewById(R.id.second_picture);
            secondPicture.getLayoutParams().height = imgSize;
            thirdPicture = (ImageView) view.findViewById(R.id.third_picture);
            thirdPicture.getLayoutParams().height = imgSize;
            fourthPicture = (ImageView) view.findViewById(R.id.fourth_picture);
            fourthPicture.getLayoutParams().height = imgSize;

            medalIcon = (ImageView) view.findViewById(R.id.comment_nickname_medal);
            levelIcon = (ImageView) view.findViewById(R.id.comment_nickname_level);

            replyLayout = view.findViewById(R.id.comment_reply_layout);
            replyTimeText = (TextView) view.findViewById(R.id.comment_reply_time);
            replyContentText = (TextView) view.findViewById(R.id.comment_reply_content);
        }
    }

    ;

    @Override
    public void onClick(View v) {
        // Relies on the tag set in bindComment on the avatar and nickname views.
        ProdDetailsCommentEntity comment = (ProdDetailsCommentEntity) v.getTag(R.id.item_data_key);
        // Passes the raw nickname rather than the masked text shown in the row.
        ForumSelfActivity.launcher(context, comment.getUserid(), comment.getNickname());
    }

    /**
     * Opens ShowImageActivity at the tapped thumbnail, passing the full picture list, the
     * thumbnail list and the tapped index.
     */
    private class ShowBigImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The index was stored as an Integer tag, and unboxing it throws if the tag is
            // missing.
            int image_position = (Integer) v.getTag(R.id.item_sub_index);
            ProdDetailsCommentEntity comment = (ProdDetailsCommentEntity) v.getTag(R.id.item_picture_key);

            Intent i = new Intent(context, ShowImageActivity.class);
            // The extra key strings must match what ShowImageActivity reads.
            i.putExtra("imageUrls", comment.getPictures());
            i.putExtra("image_position", image_position);
            i.putExtra("show_small_img", comment.getThb_pictures());
            context.startActivity(i);
        }

    }

    ;

}
