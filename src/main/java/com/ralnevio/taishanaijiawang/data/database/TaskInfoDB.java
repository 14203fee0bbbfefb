/*
 * Stores upload tasks per user through a lazily built singleton around one BaseDBHelper. Queries
 * filter by userId, taskId, tasktype and taskStatus and sort by id descending, so the first
 * element is the one with the highest id. The writing methods are synchronized on the instance.
 * updateUploadStatusToFailure rewrites status 1 to 3 for all rows in one SQL statement and reports
 * whether that ran without an exception.
 */
package com.ralnevio.taishanaijiawang.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.taishanaijiawang.base.BaseDBHelper;
import com.ralnevio.taishanaijiawang.core.database.utils.ClassUtils;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;

import java.util.List;

/**
 * 上传数据存储
 * 
 * 
 */
public class TaskInfoDB {

    private static TaskInfoDB db = null;

    private BaseDBHelper helper;

    private TaskInfoDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * A null value becomes the quoted text 'null' through String.valueOf.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 获取单例
     * @param context
     * @return
     */
    public static TaskInfoDB getInstance(Context context) {
        if (db == null) {
            db = new TaskInfoDB(context);
        }
        return db;
    }

    /**
     * 删除指定上传任务。
     * 
     * @param entity
     * @return
     */
    public synchronized boolean delete(TaskInfoEntity entity) {
        helper.getDbManager().delete(entity);
        return true;
    }

    /**
     * 查询指定用户所有任务
     * 
     * @return
     */
    public List<TaskInfoEntity> queryAllWithTaskByUser(String userId) {
        // A null userId is matched as the text 'null'.
        return helper.getDbManager().queryList(TaskInfoEntity.class,
                "userId=" + sqlValue(userId), "id desc");
    }

    /**
     * 查询所有失败的任务列表
     * 
     * @return
     */
    public List<TaskInfoEntity> queryAllWithUnLoadTask() {
        // Covers status 0 for all users, with the highest id first.
        return helper.getDbManager().queryList(TaskInfoEntity.class,
                "taskStatus=0", "id desc");
    }

    /**
     * 查询所有失败的任务对象
     * 
     * @return
     */
    public TaskInfoEntity queryAllWithUnLoadTaskObj() {
        List<TaskInfoEntity> list = helper.getDbManager().queryList(
                TaskInfoEntity.class, "taskStatus=0", "id desc limit 0,1");
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据任务ID和用户Id查询对应任务
     * 
     * @param taskId
     *            任务主键
     * @param userId
     *            用户主键
     * @param type
     *            任务类型
     * @return
     */
    public TaskInfoEntity queryObjByTaskId(String taskId, String userId,
            int type) {
        // Several rows may share taskId, user and type; the one with the highest id is returned.
        List<TaskInfoEntity> list = helper.getDbManager().queryList(
                TaskInfoEntity.class,
                "userId=" + sqlValue(userId) + " and taskId=" + sqlValue(taskId)
                        + " and tasktype=" + type, "id desc");
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询指定用户所有未完成的任务
     * 
     * @param userId
     *            用户Id
     * @return
     */
    public List<TaskInfoEntity> queryUnTaskWithTaskByUser(String userId) {
        // Any status other than 2 is included, whatever other value it holds.
        return helper.getDbManager().queryList(TaskInfoEntity.class,
                "userId=" + sqlValue(userId) + " and taskStatus!=2", "id desc");
    }

    /**
     * 根据任务类型查询上传中的任务
     * 
     * @param type
     *            任务类型
     * @return
     */
    public List<TaskInfoEntity> queryUpLoadingTaskWithTaskByType(String userId,
            int type) {
        // Only rows for that user that have status 1 and the given type.
        return helper.getDbManager().queryList(TaskInfoEntity.class,
                "userId=" + sqlValue(userId) + " and taskStatus=1 and tasktype="
                        + type, "id desc");
    }

    /**
     * 保存
     * 
     * @param entity
     * @return
     */
    public synchronized boolean save(TaskInfoEntity entity) {
        helper.getDbManager().save(entity);
        return true;
    }

    /**
     * 更新
     * 
     * @param entity
     * @return
     */
    public synchronized boolean update(TaskInfoEntity entity) {
        helper.getDbManager().update(entity);
        return true;
    }

    /**
     * 将仍处于上传中状态的任务更改为失败状态
     * 
     * @return
     */
    public boolean updateUploadStatusToFailure() {
        boolean updateSuccessful = false;

        // Any exception from creating the table or running the update is caught, which leaves the
        // result false.
        try {
            helper.getDbManager().createTable(TaskInfoEntity.class);
            String tableName = ClassUtils.getTableName(TaskInfoEntity.class);
            StringBuffer sql = new StringBuffer();
            // Applies to all users at once, not to one user.
            sql.append("update " + tableName + " set taskStatus=3 where taskStatus=1");

            helper.getDbManager().execSQL(sql.toString());
            // Reached only when execSQL returned without throwing.
            updateSuccessful = true;
        } catch (Exception e) {
        }
        return updateSuccessful;
    }
}
