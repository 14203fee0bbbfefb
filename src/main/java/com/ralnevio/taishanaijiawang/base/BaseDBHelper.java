/*
 * Sets up the local SQLite database "onecity.db" at version 6 through DBManager and passes this
 * helper in as the update listener. onUpgrade makes sure the chat-message and takeaway-cart tables
 * exist and adds any missing text columns with ALTER TABLE. It then clears the cart table. Each
 * table is created from its entity class, and a table found to exist is marked on its TableInfo so
 * later checks skip the query.
 */
package com.ralnevio.taishanaijiawang.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.taishanaijiawang.core.database.DaoConfig;
import com.ralnevio.taishanaijiawang.core.database.SqlBuilder;
import com.ralnevio.taishanaijiawang.core.database.utils.ClassUtils;
import com.ralnevio.taishanaijiawang.core.database.utils.TableInfo;
import com.ralnevio.taishanaijiawang.core.manager.DBManager;
import com.ralnevio.taishanaijiawang.core.manager.DBManager.DbUpdateListener;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;

public class BaseDBHelper implements DbUpdateListener {
    private DBManager dbManager;
    
    private DaoConfig daoConfig;
    
    public BaseDBHelper(Context context){
        initDatabase(context);
    }
    
    /**
     * Counts sqlite_master rows for the table name. Only a positive result is cached through
     * setChecked, so a missing table is queried again next time; a query error returns false, and
     * createTable then tries to create the table.
     */
    private boolean isTableExists(SQLiteDatabase db, TableInfo table) {
        if (!table.isChecked()) {// 如果已检测过，不必再次检测
            Cursor cursor = null;
            try {
                String sql =
                    "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name ='"
                        + table.getTableName() + "' ";
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        table.setChecked(true);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return false;
        }
        return true;
    }
    /**
     * 检测表列是否存在
     * 
     * @param tableName
     *            检测表
     * @param columnName
     *            检测列
     * @return 列存在返回true，否则返回false
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        // A LIMIT 0 query returns no rows, but the cursor still lists every column name, so
        // getColumnIndex of -1 means the column is absent. Any error, such as a missing table,
        // also yields false.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * @return the dbManager
     */
    public DBManager getDbManager() {
        return dbManager;
    }

    /**
     * Database name and version are fixed here, and this helper is registered as the DaoConfig
     * update listener, so onUpgrade is where schema changes go.
     */
    public void initDatabase(Context context){
        daoConfig = new DaoConfig();
        daoConfig.setDbName("onecity.db");
        daoConfig.setDbVersion(6);
        daoConfig.setDbUpdateListener(this);
        daoConfig.setContext(context);
        // 得到DaoConfig对象作为参数获取得到数据库操作对象
        dbManager = DBManager.create(daoConfig);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is created first, so that when it is missing the ALTER statements below have a
        // table to act on.
        createTable(db, ChatMsgEntity.class);
        String table = ClassUtils.getTableName(ChatMsgEntity.class);
        boolean urlExist = hasColumn(db, table, "url");
        boolean mappingExist = hasColumn(db, table, "mapping");
        boolean pictureExist = hasColumn(db, table, "picture");
        if (!urlExist) {
            String sql = "alter table " + table + "  add " + "url varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!mappingExist) {
            String sql = "alter table " + table + "  add " + "mapping varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!pictureExist) {
            String sql = "alter table " + table + "  add " + "picture varchar (256)  ;";
            db.execSQL(sql);
        }
        // The same steps for the cart table, with eight columns all checked before any ALTER runs.
        createTable(db, TakeawayShopCartEntity.class);
        table = ClassUtils.getTableName(TakeawayShopCartEntity.class);
        boolean poneIdExist = hasColumn(db, table, "poneId");
        boolean poneNameExist = hasColumn(db, table, "poneName");
        boolean aoneNameExist = hasColumn(db, table, "aoneName");
        boolean aoneIdExist = hasColumn(db, table, "aoneId");
        boolean ptwoIdExist = hasColumn(db, table, "ptwoId");
        boolean ptwoNameExist = hasColumn(db, table, "ptwoName");
        boolean atwoNameExist = hasColumn(db, table, "atwoName");
        boolean atwoIdExist = hasColumn(db, table, "atwoId");
        if (!poneIdExist) {
            String sql = "alter table " + table + "  add " + "poneId" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!poneNameExist) {
            String sql = "alter table " + table + "  add " + "poneName" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!aoneNameExist) {
            String sql = "alter table " + table + "  add " + "aoneName" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!aoneIdExist) {
            String sql = "alter table " + table + "  add " + "aoneId" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!ptwoIdExist) {
            String sql = "alter table " + table + "  add " + "ptwoId" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!ptwoNameExist) {
            String sql = "alter table " + table + "  add " + "ptwoName" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!atwoNameExist) {
            String sql = "alter table " + table + "  add " + "atwoName" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        if (!atwoIdExist) {
            String sql = "alter table " + table + "  add " + "atwoId" + " varchar (256)  ;";
            db.execSQL(sql);
        }
        // table now names the cart table, and a null where-clause deletes every cart row on each
        // upgrade; chat rows are kept.
        db.delete(table, null, null);
    }
    
    /**
     * The CREATE statement is built from the entity class and runs only when isTableExists reports
     * the table as absent.
     */
    public void createTable(SQLiteDatabase db, Class<?> clz){
        if (!isTableExists(db, TableInfo.get(clz))) {//表不存在，才创建
            db.execSQL(SqlBuilder.buildCreateTableSql(clz));
        }
    }
    
}
