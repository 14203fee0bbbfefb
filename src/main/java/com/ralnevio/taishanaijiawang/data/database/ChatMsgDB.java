/*
 * Persists single chat messages and their send status through one BaseDBHelper held by a lazily
 * created singleton. Messages are listed per (senderId, userId) pair in ascending or descending id
 * order, or looked up by msgKey. Status changes happen either one message at a time by key or for
 * every row in a single SQL update. String values in conditions are quoted by sqlValue.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.core.database.utils.ClassUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgSendStatus;

import java.util.List;

/**
 * 与单个用户聊天消息的存储
 * 
 * 
 */
public class ChatMsgDB {

	/**
	 * Built once, with the first context that getInstance receives.
	 */
	private static ChatMsgDB db = null;

	private BaseDBHelper helper;

	private ChatMsgDB(Context context) {
		helper = new BaseDBHelper(context);
	}

	/**
	 * A null value becomes the quoted text 'null', so it matches that text rather than SQL NULL.
	 */
	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return
	 */
	public static ChatMsgDB getInstance(Context context) {
		if (db == null) {
			db = new ChatMsgDB(context);
		}
		return db;
	}

	/**
	 * 根据对象删除
	 * 
	 * @param entity
	 * @return
	 */
	public boolean delete(ChatMsgEntity entity) {
		helper.getDbManager().delete(entity);
		return true;
	}

	/**
	 * 根据senderId删除对象
	 * 
	 * @param senderId
	 * @return
	 */
	public boolean deleteWidthSenderId(String senderId, String userId) {
		// Both ids must be non-empty; otherwise nothing is deleted, and true is returned either
		// way.
		if (!StringUtils.isNullOrEmpty(senderId)
				&& !StringUtils.isNullOrEmpty(userId)) {
			helper.getDbManager().deleteWhere(
					ChatMsgEntity.class,
					" senderId=" + sqlValue(senderId) + " "
							+ "and userId=" + sqlValue(userId));
		}
		return true;
	}

	/**
	 * 获取全部数据
	 * 
	 * @return
	 */
	public List<ChatMsgEntity> queryAll() {
		return helper.getDbManager().queryAll(ChatMsgEntity.class);
	}

	/**
	 * 根据用户主键查找指定用户全部消息
	 * 
	 * @param senderId
	 * @return
	 */
	public List<ChatMsgEntity> queryAllWithSenderId(String senderId,
			String userId) {
		// Returns null, not an empty list, when either id is null or empty.
		if (!StringUtils.isNullOrEmpty(senderId)
				&& !StringUtils.isNullOrEmpty(userId)) {
			return helper.getDbManager().queryList(ChatMsgEntity.class,
					" senderId= " + sqlValue(senderId) + " "
							+ "and userId=" + sqlValue(userId), " id asc");
		}
		return null;
	}

	/**
	 * 根据senderId查找用户全部消息,并按照消息ID降序
	 * 
	 * @param senderId
	 * @return
	 */
	public List<ChatMsgEntity> queryAllWithSenderIdByDesc(String senderId,
			String userId) {
		// Same filter as queryAllWithSenderId with the order reversed, so the highest id comes
		// first.
		if (!StringUtils.isNullOrEmpty(senderId)
				&& !StringUtils.isNullOrEmpty(userId)) {
			return helper.getDbManager().queryList(ChatMsgEntity.class,
					" senderId= " + sqlValue(senderId) + " "
							+ "and userId=" + sqlValue(userId), " id desc");
		}
		return null;
	}

	/**
	 * 通过消息key查询消息对象
	 * 
	 * @param msgKey
	 * @return
	 */
	public ChatMsgEntity queryObjByMsgKey(String msgKey) {
		// Returns the first row stored under that key, or null when there is none.
		List<ChatMsgEntity> list = helper.getDbManager().queryWhere(
				ChatMsgEntity.class, "msgKey=" + sqlValue(msgKey));

		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	/**
	 * 保存消息
	 * 
	 * @param entity
	 * @return
	 */
	public boolean save(ChatMsgEntity entity) {
		helper.getDbManager().save(entity);
		return true;
	}

	/**
	 * 更新对象
	 * 
	 * @param entity
	 * @return
	 */
	public boolean update(ChatMsgEntity entity) {
		helper.getDbManager().update(entity);
		return true;
	}

	/**
	 * 根据消息key更新消息发送状态
	 * 
	 * @param msgKey
	 * @param msgStatus
	 * @return
	 */
	public boolean updateSendStatusByMsgKey(String msgKey,
			IMMsgSendStatus msgStatus) {
		// The row is read first. If the key has no row, or msgStatus is null, nothing is written.
		// Otherwise the stored status becomes the enum's getFilterValue, and it is written to
		// every row with that key.
		ChatMsgEntity entity = queryObjByMsgKey(msgKey);
		if (entity != null && msgStatus != null) {
			entity.setMsgSendStatus(msgStatus.getFilterValue());
			helper.getDbManager().updateWhere(entity, "msgKey=" + sqlValue(msgKey));
		}
		return true;
	}

	/**
	 * 将仍处于发送中状态的消息更改为发送失败状态
	 * 
	 * @return
	 */
	public boolean updateSendStatusToFailure() {
		// Ensures the table exists before the raw update names it.
		helper.getDbManager().createTable(ChatMsgEntity.class);
		String tableName = ClassUtils.getTableName(ChatMsgEntity.class);
		StringBuffer sql = new StringBuffer();
		// A single statement moves every row with status 0 to status 2, across all senders and
		// users.
		sql.append("update " + tableName + " set msgSendStatus=2 where msgSendStatus=0");

		helper.getDbManager().execSQL(sql.toString());
		return true;
	}
}
