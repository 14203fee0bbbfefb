/*
 * Shows the messages of one chat. There are two view types, so a row reused for a message is
 * always from the same side: the right layout for your own messages and the left layout for
 * others. Every bind sets the avatar and time, then shows or hides the text and the picture
 * separately. A failure marker appears only on your own messages whose send status is SENDFAILUR.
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
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFlag;
import com.ralnevio.taishanaijiawang.enums.IMMsgSendStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天窗口的消息列表：自己的消息靠右、对方的靠左；显示头像、时间、文字和图片，自己发送失败的消息显示失败标记。
 */
public class ChatMsgWindowAdapter extends BaseAdapter {
	private ListView listView;
	private List<ChatMsgEntity> chatList;
	private BitmapManager imageLoader = new BitmapManager();
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public ChatMsgWindowAdapter(ListView listView, List<ChatMsgEntity> chatList) {
		this.listView = listView;
		this.chatList = chatList;
	}

	@Override
	public int getCount() {
		return chatList == null ? 0 : chatList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This must match the number of values getItemViewType can return, which is 0 and 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// 0 means the message is your own, compared through IMMsgFlag.MYSELF. Every other flag
		// value gives 1.
		return chatList.get(position).getMsgFlag() == IMMsgFlag.MYSELF.getFilterValue() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgEntity msg = chatList.get(position);
		// The side is taken from the view type, so the layout choice and the recycling stay
		// consistent.
		boolean mine = getItemViewType(position) == 0;
		if (convertView == null) {
			// The list only passes back a convertView of the same type, so a view inflated here
			// always has the right side.
			convertView = LayoutInflater.from(listView.getContext()).inflate(
					mine ? R.layout.item_chat_msg_right : R.layout.item_chat_msg_left, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.chat_msg_icon);
		TextView time = (TextView) convertView.findViewById(R.id.chat_msg_time);
		TextView content = (TextView) convertView.findViewById(R.id.chat_msg_content);
		ImageView picture = (ImageView) convertView.findViewById(R.id.chat_msg_picture);
		View failed = convertView.findViewById(R.id.chat_msg_failed);
		imageLoader.loadHeadImage(icon, msg.getSenderIcon());
		time.setText(timeFormat.format(new Date(msg.getTime())));
		// An empty text part is hidden, not left blank. A message can carry text, a picture or
		// both.
		if (StringUtils.isNullOrEmpty(msg.getContent())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setText(msg.getContent());
		}
		if (StringUtils.isNullOrEmpty(msg.getPicture())) {
			picture.setVisibility(View.GONE);
		} else {
			picture.setVisibility(View.VISIBLE);
			// The picture is loaded only when getPicture() is non-empty, and its view is hidden
			// otherwise.
			imageLoader.display(picture, msg.getPicture());
		}
		// Messages from others never show the failure marker, whatever their send status.
		failed.setVisibility(mine && msg.getMsgSendStatus() == IMMsgSendStatus.SENDFAILUR.getFilterValue()
				? View.VISIBLE : View.GONE);
		return convertView;
	}
}
