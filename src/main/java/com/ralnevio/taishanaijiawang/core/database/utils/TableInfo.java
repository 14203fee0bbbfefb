/*
 * Caches one table description per entity class, built once by ClassUtils and shared by every
 * caller. get is synchronized, so two threads never build two entries for the same class. The
 * checked flag lets a caller record that the table was already handled.
 */
package com.ralnevio.taishanaijiawang.core.database.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实体类对应的表信息(按类缓存): 表名、主键、列, 以及是否已检查过表存在
 */
public class TableInfo {

    /**
     * Keyed by class name rather than by Class, so two loaded classes with one name share an
     * entry.
     */
    private static final HashMap<String, TableInfo> tableInfoMap = new HashMap<String, TableInfo>();

    private final String tableName;
    /** 主键字段; 实体没有 id 字段时为 null(表中仍有自增的 id 列) */
    private final Field idField;
    /** 除主键外的列 */
    private final List<Field> columns = new ArrayList<Field>();
    /**
     * Volatile, so a flag set by one thread is seen by others without taking the get lock.
     */
    private volatile boolean checked;

    private TableInfo(Class<?> clazz) {
        tableName = ClassUtils.getTableName(clazz);
        idField = ClassUtils.getPrimaryKeyField(clazz);
        for (Field field : ClassUtils.getPersistentFields(clazz)) {
            // The id field is left out here because SqlBuilder writes it separately as the primary
            // key; when idField is null, every persistent field lands in columns.
            if (!field.equals(idField)) {
                columns.add(field);
            }
        }
    }

    public static synchronized TableInfo get(Class<?> clazz) {
        TableInfo info = tableInfoMap.get(clazz.getName());
        if (info == null) {
            info = new TableInfo(clazz);
            tableInfoMap.put(clazz.getName(), info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public Field getIdField() {
        return idField;
    }

    /** 主键列名 */
    public String getIdColumn() {
        return idField == null ? "id" : idField.getName();
    }

    /** 主键是否由数据库自增(没有 id 字段或 id 为整数) */
    public boolean isAutoIncrement() {
        // short and String ids are not auto-increment; a short id is then typed INTEGER PRIMARY
        // KEY.
        if (idField == null) {
            return true;
        }
        Class<?> t = idField.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    public List<Field> getColumns() {
        return columns;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
