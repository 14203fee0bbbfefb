/*
 * Shows the conversation list. Each row has the sender's avatar and name, the last message, the
 * time and an unread badge. An image message shows [图片] instead of its content. The time is
 * formatted as MM-dd HH:mm. The badge is hidden at zero and capped at 99+.
 */
package com.ralnevio.taishanaijiawang.adapter.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgContentType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表：对方头像、昵称、最后一条消息（图片消息显示[图片]）、时间和未读数。
 */
public class ChatMsgListAdapter extends BaseAdapter {
	/**
	 * Used only to get a Context for inflating rows.
	 */
	private ListView listView;
	private List<ChatGroupMsgEntity> msgList;
	private BitmapManager imageLoader = new BitmapManager();
	/**
	 * One formatter instance per adapter, reused for every row.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public ChatMsgListAdapter(ListView listView, List<ChatGroupMsgEntity> msgList) {
		this.listView = listView;
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.item_chat_msg_list, parent, false);
		}
		ChatGroupMsgEntity msg = msgList.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.chat_list_icon);
		TextView name = (TextView) convertView.findViewById(R.id.chat_list_name);
		TextView content = (TextView) convertView.findViewById(R.id.chat_list_content);
		TextView time = (TextView) convertView.findViewById(R.id.chat_list_time);
		TextView unread = (TextView) convertView.findViewById(R.id.chat_list_unread);
		imageLoader.loadHeadImage(icon, msg.getSenderIcon());
		name.setText(msg.getSenderName());
		// Content types are compared through getFilterValue of IMMsgContentType.IMG. Every other
		// type shows its content text.
		content.setText(msg.getContentType() == IMMsgContentType.IMG.getFilterValue() ? "[图片]" : msg.getContent());
		// getTime() is treated as milliseconds since the epoch.
		time.setText(timeFormat.format(new Date(msg.getTime())));
		if (msg.getUnreadMsgCount() > 0) {
			unread.setVisibility(View.VISIBLE);
			// Counts of 100 or more show "99+". For example, 150 shows "99+" and 7 shows "7".
			unread.setText(msg.getUnreadMsgCount() > 99 ? "99+" : String.valueOf(msg.getUnreadMsgCount()));
		} else {
			// The badge is hidden, not just emptied, so a recycled row never keeps an old count.
			unread.setVisibility(View.GONE);
		}
		return convertView;
	}
}
