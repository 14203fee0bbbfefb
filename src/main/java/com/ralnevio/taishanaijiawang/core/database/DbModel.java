/*
 * One result row, kept as a map from column name to value.
 */
package com.ralnevio.taishanaijiawang.core.database;

import java.util.HashMap;

/**
 * 一行查询结果: 列名 -> 值(SQL NULL 为 null)
 */
public class DbModel {

    private final HashMap<String, Object> dataMap = new HashMap<String, Object>();

    /**
     * Returns null both for a SQL NULL and for a column not in the row, so the two cannot be told
     * apart here.
     */
    public Object get(String column) {
        return dataMap.get(column);
    }

    /** 列值的字符串形式, NULL 或没有该列时为 null */
    public String getString(String column) {
        Object value = dataMap.get(column);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Setting a column again replaces its earlier value.
     */
    public void set(String column, Object value) {
        dataMap.put(column, value);
    }
}
