/*
 * Shows the replies under one comment as single lines of text. On every bind, each reply's userid
 * is compared with the id of the logged-in user read from user preferences. Only matching rows
 * show a delete button, and its click is handed to deleteItemListener. forumDetail is stored but
 * not read in this class.
 */
package com.ralnevio.taishanaijiawang.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.forum.ForumDetailEntity;

import java.util.List;

/**
 * 帖子评论下的回复列表：“昵称 回复 被回复昵称：内容”。自己的回复显示删除，删除交给 deleteItemListener。
 */
public class ForumSubCommentListAdapter extends BaseAdapter {
	private Context context;
	private List<CommentEntity> comments;
	private ForumDetailEntity forumDetail;
	/**
	 * Optional. If it is never set, tapping delete does nothing.
	 */
	private DeleteItemListner deleteItemListener;

	public interface DeleteItemListner {
		void onDelete(CommentEntity comment);
	}

	public ForumSubCommentListAdapter(Context context, List<CommentEntity> comments, ForumDetailEntity forumDetail) {
		this.context = context;
		this.comments = comments;
		this.forumDetail = forumDetail;
	}

	public void setDeleteItemListener(DeleteItemListner deleteItemListener) {
		this.deleteItemListener = deleteItemListener;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_sub_comment, parent, false);
		}
		final CommentEntity comment = comments.get(position);
		TextView content = (TextView) convertView.findViewById(R.id.forum_sub_comment_content);
		TextView delete = (TextView) convertView.findViewById(R.id.forum_sub_comment_delete);
		// Builds "nick 回复 renick：content". For example, nickname A, renickname B and content hi
		// give "A 回复 B：hi". With an empty renickname the text is "A：hi".
		StringBuilder text = new StringBuilder(comment.getNickname());
		if (!StringUtils.isNullOrEmpty(comment.getRenickname())) {
			text.append(" 回复 ").append(comment.getRenickname());
		}
		text.append("：").append(comment.getContent());
		content.setText(text.toString());

		// The current user is read from preferences under APP_USER_KEY on every bind, so logging
		// in or out shows up on the next refresh. The stored object must be a LoginBean, or the
		// cast fails.
		LoginBean user = (LoginBean) BaseApplication.getInstance()
				.getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
		// Delete is shown only when someone is logged in, their id is not empty and it equals the
		// reply's userid.
		if (user != null && !StringUtils.isNullOrEmpty(user.id) && user.id.equals(comment.userid)) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteItemListener != null) {
						// The final comment captured here is the one bound to this row.
						deleteItemListener.onDelete(comment);
					}
				}
			});
		} else {
			delete.setVisibility(View.GONE);
			// Cleared for rows that are not the user's own, so a recycled row cannot delete
			// someone else's reply.
			delete.setOnClickListener(null);
		}
		return convertView;
	}
}
