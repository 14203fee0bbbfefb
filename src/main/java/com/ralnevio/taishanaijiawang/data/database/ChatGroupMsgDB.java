/*
 * Stores one summary row for each (senderId, userId) pair of group chat and keeps that row's
 * unread counter. Every method goes through the single BaseDBHelper owned by the lazily built
 * singleton. Conditions quote string values with sqlValue. saveOrUpdate looks the row up first,
 * then either updates it with an adjusted counter or inserts it. clearUnreadNumBySenderId resets
 * the counter, and queryAllUnreadCount adds the counters up in SQL.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.core.database.DbModel;
import com.ralnevio.taishanaijiawang.core.database.utils.ClassUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;

import java.util.List;

/**
 * 聊天群组信息存储
 * 
 * 
 */
public class ChatGroupMsgDB {

	/**
	 * Shared instance, built by the first getInstance call with the context passed then; contexts
	 * passed later are ignored.
	 */
	private static ChatGroupMsgDB db = null;

	private BaseDBHelper helper;

	private ChatGroupMsgDB(Context context) {
		helper = new BaseDBHelper(context);
	}

	/**
	 * Quotes a value for SQL with DatabaseUtils.sqlEscapeString, so a'b becomes 'a''b'. A null
	 * passes through String.valueOf and becomes the quoted text 'null', not SQL NULL.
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
	public static ChatGroupMsgDB getInstance(Context context) {
		if (db == null) {
			db = new ChatGroupMsgDB(context);
		}
		return db;
	}

	/**
	 * 清空未读消息数量
	 * 
	 * @param appId
	 * @param userId
	 * @return
	 */
	public boolean clearUnreadNumBySenderId(String appId, String userId) {
		// The appId argument is matched against the senderId column. When no row exists, nothing
		// is written and true is still returned.
		ChatGroupMsgEntity entity = queryObjBySendrId(appId, userId);
		if (entity != null) {
			entity.setUnreadMsgCount(0);
			helper.getDbManager().updateWhere(entity,
					"senderId=" + sqlValue(appId) + " and userId=" + sqlValue(userId));
		}
		return true;
	}

	/**
	 * 删除
	 * 
	 * @param entity
	 * @return
	 */
	public boolean delete(ChatGroupMsgEntity entity) {
		helper.getDbManager().delete(entity);
		return true;
	}

	/**
	 * 根据对象的senderId删除数据库中对应的记录数据
	 * 
	 * @param entity
	 * @return
	 */
	public boolean deleteBySenderId(ChatGroupMsgEntity entity, String userId) {
		if (entity != null) {
			helper.getDbManager().deleteWhere(ChatGroupMsgEntity.class,
					"senderId=" + sqlValue(entity.getSenderId()) + " and userId="
							+ sqlValue(userId));
		}
		return true;
	}

	/**
	 * 获取所有数据
	 * 
	 * @return
	 */
	public List<ChatGroupMsgEntity> queryAll(String userId) {
		return helper.getDbManager().queryList(ChatGroupMsgEntity.class,
				" userId=" + sqlValue(userId), " time desc ");
	}

	/**
	 * 获取总未读消息的数量
	 *
	 * @param userId
	 * @return
	 */
	public int queryAllUnreadCount(String userId) {
		int count = 0;

		// Ensures the table is present before the raw select names it.
		helper.getDbManager().createTable(ChatGroupMsgEntity.class);
		String tableName = ClassUtils.getTableName(ChatGroupMsgEntity.class);
		StringBuffer sql = new StringBuffer();
		sql.append("select sum(unreadMsgCount) as count from ");
		sql.append(tableName);
		// A null or empty userId drops the filter, so counters of all users are summed.
		if (!StringUtils.isNullOrEmpty(userId)) {
			sql.append(" where userId=" + sqlValue(userId));
		}
		DbModel model = helper.getDbManager().rawQuery(sql.toString());

		// If the summed text is null or empty, count stays 0. For example, rows holding 2 and 3
		// give "5", which is parsed to 5.
		if (model != null) {
			String strCount = model.getString("count");
			if (!StringUtils.isNullOrEmpty(strCount)) {
				count = Integer.parseInt(strCount);
			}
		}

		return count;
	}

	/**
	 * 查询指定对象
	 * 
	 * @param id
	 * @return
	 */
	public ChatGroupMsgEntity queryObjById(String id) {
		// Returns the first row whose id matches the given text, or null when none does.
		List<ChatGroupMsgEntity> list = helper.getDbManager().queryWhere(
				ChatGroupMsgEntity.class, "id=" + id);

		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	/**
	 * 根据应用主键查询对象
	 * 
	 * @param groupId
	 * @return
	 */
	public ChatGroupMsgEntity queryObjBySendrId(String groupId, String userId) {
		// The groupId argument is compared with the senderId column, and only the first matching
		// row is returned.
		List<ChatGroupMsgEntity> list = helper.getDbManager().queryWhere(
				ChatGroupMsgEntity.class,
				"senderId=" + sqlValue(groupId) + " and userId=" + sqlValue(userId));

		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}

		return null;
	}

	/**
	 * 保存
	 * 
	 * @param entity
	 * @return
	 */
	public boolean save(ChatGroupMsgEntity entity) {
		helper.getDbManager().save(entity);
		return true;
	}

	/**
	 * 保存或者更新
	 * 
	 * @param entity
	 * @return
	 */
	public boolean saveOrUpdate(ChatGroupMsgEntity entity) {
		return saveOrUpdate(entity, false);
	}

	/**
	 * 保存或者更新
	 * 
	 * @param isNew
	 *            true表示不累加未读消息数
	 * @param entity
	 * @return
	 */
	public boolean saveOrUpdate(ChatGroupMsgEntity entity, boolean isNew) {
		// A null entity writes nothing, yet the method still reports true.
		if (entity != null) {
			ChatGroupMsgEntity groupMsgEntity = queryObjBySendrId(
					entity.getSenderId(), entity.getUserId());
			if (groupMsgEntity != null) {
				int count = groupMsgEntity.getUnreadMsgCount();
				// For an existing row, isNew keeps the stored count; otherwise one is added, so a
				// stored 4 becomes 5. In both cases the passed entity's own count is overwritten
				// before the update.
				entity.setUnreadMsgCount(isNew ? count : count + 1);
				updateBySenderId(entity, entity.getSenderId(),
						entity.getUserId());
			} else {
				// For a new row, counting starts at 1 unless isNew is set, in which case the
				// entity's own count is saved as it is.
				if (!isNew) {
					entity.setUnreadMsgCount(1);
				}
				save(entity);
			}
		}
		return true;
	}

	/**
	 * 更新对象
	 * 
	 * @param entity
	 * @return
	 */
	public boolean update(ChatGroupMsgEntity entity) {
		helper.getDbManager().update(entity);
		return true;
	}

	/**
	 * 根据主键对象更新对象
	 * 
	 * @param entity
	 * @param senderId
	 * @return
	 */
	public boolean updateBySenderId(ChatGroupMsgEntity entity, String senderId,
			String userId) {
		// The condition uses both ids, so the update touches only that pair's rows.
		helper.getDbManager().updateWhere(entity,
				"senderId=" + sqlValue(senderId) + " and userId=" + sqlValue(userId));
		return true;
	}

}
