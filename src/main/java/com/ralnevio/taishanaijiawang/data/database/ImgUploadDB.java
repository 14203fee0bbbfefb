/*
 * Keeps image upload records, grouped by a task id (recordeId) and a task type (recordeType),
 * through a lazily created singleton around one BaseDBHelper. The writing methods are synchronized
 * on the instance, while the queries are not. Queries select rows by task and type, or by
 * uploadStatus, and sort them by id.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.data.entity.UploadImgEntity;

import java.util.List;

/**
 * 图片上传存储
 * 
 * 
 */
public class ImgUploadDB {

	private static ImgUploadDB db = null;

	private BaseDBHelper helper;

	private ImgUploadDB(Context context) {
		helper = new BaseDBHelper(context);
	}

	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 获取单例
	 *
	 * @param context
	 * @return
	 */
	public static ImgUploadDB getInstance(Context context) {
		if (db == null) {
			db = new ImgUploadDB(context);
		}
		return db;
	}

	/**
	 * 删除
	 *
	 * @param entity
	 * @return
	 */
	public synchronized boolean delete(UploadImgEntity entity) {
		helper.getDbManager().delete(entity);
		return true;
	}

	/**
	 * 根据任务主键删除图片任务
	 *
	 * @param taskId
	 *            任务主键
	 * @param type
	 *            任务类型
	 * @return
	 */
	public synchronized boolean deleteByTaskId(String taskId, int type) {
		// The type is appended as a bare number. The taskId is quoted by sqlValue, so a null
		// taskId matches the text 'null'.
		helper.getDbManager().deleteWhere(
				UploadImgEntity.class,
				"recordeId=" + sqlValue(taskId) + " and recordeType=" + type);
		return true;
	}

	/**
	 * 根据任务ID查询所有图片上传任务列表
	 *
	 * @param taskId
	 *            任务主键
	 * @param type
	 *            任务类型
	 * @return
	 */
	public List<UploadImgEntity> queryAllTaskByTaskId(String taskId, int type) {
		// Returns the task's images sorted by ascending id.
		return helper.getDbManager().queryList(UploadImgEntity.class,
				"recordeId = " + sqlValue(taskId) + " and recordeType=" + type,
				"id asc");
	}

	/**
	 * 查询所有上传失败的图片列表
	 *
	 * @return
	 */
	public List<UploadImgEntity> queryAllWithLoadFailure() {
		// Spans every task, with the highest id first.
		return helper.getDbManager().queryList(UploadImgEntity.class,
				"uploadStatus=0", "id desc");
	}

	/**
	 * 根据任务id查询所有上传失败的图片列表
	 *
	 * @param taskId
	 *            任务id
	 * @param type
	 *            任务类型
	 * @return
	 */
	public List<UploadImgEntity> queryAllWithLoadFailureByTaskId(
			String taskId, int type) {
		// Any uploadStatus other than 2 is included, so rows with 0 and with any other non-2 value
		// are returned.
		return helper.getDbManager().queryList(UploadImgEntity.class,
				"uploadStatus!=2 and " + "recordeId = " + sqlValue(taskId) + " and recordeType="
						+ type, "id asc");
	}

	/**
	 * 保存
	 *
	 * @param entity
	 * @return
	 */
	public synchronized boolean save(UploadImgEntity entity) {
		helper.getDbManager().save(entity);
		return true;
	}

	/**
	 * 更新
	 *
	 * @param entity
	 * @return
	 */
	public synchronized boolean update(UploadImgEntity entity) {
		helper.getDbManager().update(entity);
		return true;
	}
}
