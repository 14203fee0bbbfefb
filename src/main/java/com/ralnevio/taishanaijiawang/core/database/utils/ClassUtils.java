/*
 * Maps an entity class to table terms by reflection. The table name comes from the class name,
 * persistent fields are collected up the class chain, and the primary key is picked from them.
 */
package com.ralnevio.taishanaijiawang.core.database.utils;

import com.ralnevio.taishanaijiawang.core.database.annotate.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 实体类与表的对应: 表名为类的全名('.' 换成 '_'), 列为实体(含父类)中可存储的字段
 */
public class ClassUtils {

    /**
     * "a.b.C" becomes "a_b_C".
     */
    public static String getTableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    /**
     * 主键字段: 名为 id 或 _id 的字段, 没有时为 null
     */
    public static Field getPrimaryKeyField(Class<?> clazz) {
        // Subclass fields are scanned before superclass fields, so a subclass id is found first;
        // id and _id are taken in order of appearance, with no preference between the two names.
        for (Field field : getPersistentFields(clazz)) {
            if ("id".equals(field.getName()) || "_id".equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    /**
     * 可存储的字段: 非 static、非 transient、未标 @Transient 的基本类型、包装类型、String 与 Date 字段
     */
    public static List<Field> getPersistentFields(Class<?> clazz) {
        List<Field> list = new ArrayList<Field>();
        // Stops at Object and never reads its fields; the class's own fields come before inherited
        // ones in the list.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(Transient.class) || !isStorable(field.getType())) {
                    continue;
                }
                // Makes private fields readable and writable by reflection for later get and set
                // calls.
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /**
     * Only these exact types pass, so BigDecimal or any other Number subclass is skipped and never
     * stored.
     */
    public static boolean isStorable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class || type == Float.class
                || type == Double.class || type == Character.class || type == Date.class;
    }
}
