/*
 * Settings bag for a database: the context, a file name defaulting to onecity.db, a version
 * defaulting to 1, and an optional upgrade listener. Nothing is validated, so a null context or
 * name passes through unchanged.
 */
package com.ralnevio.taishanaijiawang.core.database;

import android.content.Context;

import com.ralnevio.taishanaijiawang.core.manager.DBManager.DbUpdateListener;

/**
 * 数据库配置: 上下文、库名、版本与升级监听
 */
public class DaoConfig {

    private Context context;
    private String dbName = "onecity.db";
    private int dbVersion = 1;
    /**
     * Null unless set; there is no default listener.
     */
    private DbUpdateListener dbUpdateListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public DbUpdateListener getDbUpdateListener() {
        return dbUpdateListener;
    }

    public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
        this.dbUpdateListener = dbUpdateListener;
    }
}
