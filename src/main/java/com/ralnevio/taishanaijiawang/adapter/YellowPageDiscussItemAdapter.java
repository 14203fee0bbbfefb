/*
 * Lists comments (CommentEntity) in a RecyclerView with avatar, masked nickname, relative time,
 * linkified text, level badge and optional medal. The constructor's viewType fixes the layout for
 * the whole adapter: 0 picks discuss_item and any other value picks discuss_detail_item. The
 * adapter is its own click listener. bindHolder tags the avatar and nickname views with the entity
 * under R.id.dot1_tag, and onClick reads that tag to open ForumSelfActivity for the comment's
 * author.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.forum.ForumSelfActivity;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.RelativeDateFormat;

import java.util.List;

public class YellowPageDiscussItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<CommentEntity> comments;
    private BitmapManager imageLoader = new BitmapManager();
    /**
     * Set once in the constructor and used in createHolder instead of the viewType RecyclerView
     * passes, so all rows share one layout.
     */
    private int viewType;

    public YellowPageDiscussItemAdapter(Context context, List<CommentEntity> data, int viewType) {
        this.context = context;
        this.comments = data;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0: comments.size();
    }

    /** 列表已在原处更新，重新绑定 */
    public void refreshData() {
        notifyDataSetChanged();
    }

    public class YellowPageHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nicknameView;
        ImageView levelView;
        ImageView medalView;
        TextView timeView;
        TextView contentView;

        public YellowPageHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.item_head_view);
            nicknameView = (TextView) itemView.findViewById(R.id.item_nick_view);
            timeView = (TextView) itemView.findViewById(R.id.item_time_view);
            contentView = (TextView) itemView.findViewById(R.id.item_comment_content);
            levelView = (ImageView) itemView.findViewById(R.id.item_level_view);
            medalView = (ImageView) itemView.findViewById(R.id.item_medal_view);
        }
    }

    public YellowPageHolder createHolder(ViewGroup parent, int viewType) {

        View view = this.viewType == 0 ? LayoutInflater.from(context).inflate(R.layout.discuss_item, parent, false)
                : LayoutInflater.from(context).inflate(R.layout.discuss_detail_item, parent, false);
        return new YellowPageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((YellowPageHolder) holder, position);
    }

    public void bindHolder(YellowPageHolder holder, int position) {
        CommentEntity entity = comments.get(position);
        // The nickname is shown through PhoneUtils.maskPhone, but onClick passes the entity's own
        // nickname, not the masked text.
        holder.nicknameView.setText(PhoneUtils.maskPhone(entity.nickname));
        String s = entity.time;
        // The stored time is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the parsed date is
        // turned into display text by RelativeDateFormat.
        String relateTimeStr = RelativeDateFormat.format(DateUtils.parseDate(s, "yyyy-MM-dd HH:mm:ss"));
        holder.timeView.setText(relateTimeStr);
        holder.contentView.setText(entity.content);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // comment into tappable links; it runs after setText so it scans the new text.
        Linkify.addLinks(holder.contentView, Linkify.ALL);
        imageLoader.display(holder.avatarView, entity.headimage);
        imageLoader.display(holder.levelView, entity.getLevel_pic());

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // medal from an earlier comment would stay shown.
        if (!StringUtils.isNullOrEmpty(entity.getMedal_pic())) {
            holder.medalView.setVisibility(View.VISIBLE);
            imageLoader.display(holder.medalView, entity.getMedal_pic());
        } else {
            holder.medalView.setVisibility(View.GONE);
        }
        // The tag is stored under a resource key, and onClick reads it back with the same key.
        holder.avatarView.setTag(R.id.dot1_tag, entity);
        holder.nicknameView.setTag(R.id.dot1_tag, entity);
        holder.avatarView.setOnClickListener(this);
        holder.nicknameView.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View view) {

        // Only the avatar and nickname views, tagged in bindHolder, use this listener, so the tag
        // is a CommentEntity.
        CommentEntity entity = (CommentEntity) view.getTag(R.id.dot1_tag);
        ForumSelfActivity.launcher(context, entity.getUserid(), entity.getNickname());
    }
}
