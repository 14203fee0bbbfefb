package com.ralnevio.taishanaijiawang.core.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.taishanaijiawang.core.database.DaoConfig;
import com.ralnevio.taishanaijiawang.core.database.DbModel;
import com.ralnevio.taishanaijiawang.core.database.SqlBuilder;
import com.ralnevio.taishanaijiawang.core.database.utils.TableInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * SQLite 上的简单对象存取: 每个实体类一张表(见 TableInfo), 首次使用时建表。
 * 按对象存取时值都以参数绑定; where、orderBy 为调用方给出的 SQL 片段。
 */
public class DBManager {

    /**
     * 数据库版本升级监听
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final HashMap<String, DBManager> daoMap = new HashMap<String, DBManager>();

    private final Context appContext;
    private final SqliteDbHelper helper;
    /** 当前打开的数据库与其中已建好的表(数据库重新打开后重新检查) */
    private SQLiteDatabase openDb;
    private final HashSet<String> createdTables = new HashSet<String>();

    private DBManager(Context appContext, DaoConfig config) {
        this.appContext = appContext;
        helper = new SqliteDbHelper(appContext, config.getDbName(), config.getDbVersion(),
                config.getDbUpdateListener());
    }

    /**
     * 取得该配置(按应用与库名)的数据库操作对象, 同一个库只打开一次
     */
    public static synchronized DBManager create(DaoConfig config) {
        Context context = config.getContext();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DBManager manager = daoMap.get(config.getDbName());
        if (manager == null || manager.appContext != app) {
            manager = new DBManager(app, config);
            daoMap.put(config.getDbName(), manager);
        }
        return manager;
    }

    private synchronized SQLiteDatabase db() {
        SQLiteDatabase current = helper.getWritableDatabase();
        if (current != openDb) {
            openDb = current;
            createdTables.clear();
        }
        return current;
    }

    /**
     * 表不存在时创建
     */
    public void createTable(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        SQLiteDatabase database = db();
        synchronized (this) {
            if (!createdTables.contains(table.getTableName())) {
                database.execSQL(SqlBuilder.buildCreateTableSql(clazz));
                createdTables.add(table.getTableName());
                table.setChecked(true);
            }
        }
    }

    /**
     * 插入; 自增主键由数据库生成并写回实体
     */
    public void save(Object entity) {
        createTable(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        ContentValues values = toValues(entity, table);
        if (table.getIdField() != null && !table.isAutoIncrement()) {
            putValue(values, table.getIdColumn(), getField(table.getIdField(), entity));
        }
        long rowId = db().insert(table.getTableName(), null, values);
        if (rowId != -1 && table.getIdField() != null && table.isAutoIncrement()) {
            Field idField = table.getIdField();
            Class<?> t = idField.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    idField.set(entity, (int) rowId);
                } else {
                    idField.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 按主键更新(实体没有主键字段时不更新)
     */
    public void update(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        if (table.getIdField() == null) {
            return;
        }
        createTable(entity.getClass());
        Object id = getField(table.getIdField(), entity);
        db().update(table.getTableName(), toValues(entity, table), "\"" + table.getIdColumn() + "\"=?",
                new String[]{String.valueOf(id)});
    }

    /**
     * 用实体的各列(主键除外)更新满足 where 的行
     */
    public void updateWhere(Object entity, String where) {
        createTable(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        db().update(table.getTableName(), toValues(entity, table), emptyToNull(where), null);
    }

    /**
     * 按主键删除; 实体没有主键字段时删除各列值都与它相同的行
     */
    public void delete(Object entity) {
        createTable(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        if (table.getIdField() != null) {
            Object id = getField(table.getIdField(), entity);
            db().delete(table.getTableName(), "\"" + table.getIdColumn() + "\"=?", new String[]{String.valueOf(id)});
            return;
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Field field : table.getColumns()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            Object value = toColumnValue(getField(field, entity));
            if (value == null) {
                where.append('"').append(field.getName()).append("\" IS NULL");
            } else {
                where.append('"').append(field.getName()).append("\"=?");
                args.add(String.valueOf(value));
            }
        }
        db().delete(table.getTableName(), where.length() == 0 ? null : where.toString(),
                args.toArray(new String[args.size()]));
    }

    /**
     * 删除满足 where 的行, where 为空时删除全部
     */
    public void deleteWhere(Class<?> clazz, String where) {
        createTable(clazz);
        db().delete(TableInfo.get(clazz).getTableName(), emptyToNull(where), null);
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        return queryList(clazz, null, null);
    }

    public <T> List<T> queryAllOrdered(Class<T> clazz, String orderBy) {
        return queryList(clazz, null, orderBy);
    }

    public <T> List<T> queryWhere(Class<T> clazz, String where) {
        return queryList(clazz, where, null);
    }

    /**
     * 查询满足 where 的行(where 为空时全部), 按 orderBy 排序
     */
    public <T> List<T> queryList(Class<T> clazz, String where, String orderBy) {
        createTable(clazz);
        TableInfo table = TableInfo.get(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db().query(table.getTableName(), null, emptyToNull(where), null, null, null,
                emptyToNull(orderBy));
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor, clazz, table));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 执行查询, 返回第一行, 没有结果时为 null
     */
    public DbModel rawQuery(String sql) {
        Cursor cursor = db().rawQuery(sql, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Object value;
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        value = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(i);
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        value = null;
                        break;
                    default:
                        value = cursor.getString(i);
                        break;
                }
                model.set(cursor.getColumnName(i), value);
            }
            return model;
        } finally {
            cursor.close();
        }
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().length() == 0 ? null : s;
    }

    private static Object getField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static ContentValues toValues(Object entity, TableInfo table) {
        ContentValues values = new ContentValues();
        for (Field field : table.getColumns()) {
            putValue(values, field.getName(), getField(field, entity));
        }
        return values;
    }

    private static Object toColumnValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        return value;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        value = toColumnValue(value);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    private static <T> T fromCursor(Cursor cursor, Class<T> clazz, TableInfo table) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            if (table.getIdField() != null) {
                setFromCursor(cursor, entity, table.getIdField());
            }
            for (Field field : table.getColumns()) {
                setFromCursor(cursor, entity, field);
            }
            return entity;
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + clazz.getName() + " from database", e);
        }
    }

    private static void setFromCursor(Cursor cursor, Object entity, Field field) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0) {
            return;
        }
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                field.set(entity, null);
            }
            return;
        }
        if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (t == float.class || t == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            if (s.length() > 0) {
                field.set(entity, s.charAt(0));
            }
        } else if (t == Date.class) {
            field.set(entity, new Date(cursor.getLong(index)));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }

    /**
     * 打开数据库; 版本升高时交给升级监听
     */
    private static class SqliteDbHelper extends SQLiteOpenHelper {
        private final DbUpdateListener listener;

        SqliteDbHelper(Context context, String name, int version, DbUpdateListener listener) {
            super(context, name, null, version);
            this.listener = listener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 表在首次使用时创建
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (listener != null) {
                listener.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
