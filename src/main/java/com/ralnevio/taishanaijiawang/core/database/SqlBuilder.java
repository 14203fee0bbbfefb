/*
 * Builds a SQLite CREATE TABLE statement for an entity class from its cached TableInfo.
 */
package com.ralnevio.taishanaijiawang.core.database;

import com.ralnevio.taishanaijiawang.core.database.utils.TableInfo;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 建表语句
 */
public class SqlBuilder {

    /**
     * 实体类的建表语句, 如
     * CREATE TABLE IF NOT EXISTS a_b_C ( "id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT )
     */
    public static String buildCreateTableSql(Class<?> clazz) {
        // The primary key is written first: an int or long id, or no id field at all, becomes
        // INTEGER PRIMARY KEY AUTOINCREMENT, while a String id becomes "id" TEXT PRIMARY KEY.
        TableInfo table = TableInfo.get(clazz);
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append(" ( \"")
                .append(table.getIdColumn()).append("\" ");
        if (table.isAutoIncrement()) {
            sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append(columnType(table.getIdField().getType())).append(" PRIMARY KEY");
        }
        for (Field field : table.getColumns()) {
            sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
        }
        sql.append(" )");
        return sql.toString();
    }

    /**
     * Order matters: float and double are checked before isPrimitive, or a primitive double would
     * map to INTEGER; char maps to TEXT for the same reason. boolean, Date and other numbers fall
     * to INTEGER, and anything else falls to TEXT.
     */
    static String columnType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == Date.class || type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }
}
