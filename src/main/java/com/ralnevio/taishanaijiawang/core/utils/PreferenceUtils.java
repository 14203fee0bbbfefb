/*
 * Wraps one SharedPreferences file for typed reads and writes, plus storage of serialized objects.
 * The instance holds a single preferences handle set by the constructor and replaceable by
 * switchPreferenceFile, so every later call uses the file most recently selected. Plain values go
 * through putValue and getValueOfTypeWithDefault, which pick the typed SharedPreferences call from
 * the value or the requested class. Objects go through saveObject, which stores Java serialization
 * as a Base64 string, and getObject, which reverses it. Every write uses commit, so it finishes
 * before returning.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralnevio.taishanaijiawang.core.utils.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * shared preference操作类
 * 
 */
public class PreferenceUtils {
    private SharedPreferences preferences;

    /**
     * 构造函数
     *
     * @param ctx  当前的上下文
     * @param name preference的文件名
     */
    public PreferenceUtils(Context ctx, String name) {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        preferences = ctx.getSharedPreferences(name, 0);
    }

    /**
     * 按照指定类型获取值
     *
     * @param key     对应的键
     * @param theType 指定类型
     * @return 对应的内容
     */
    public Object getValueOfType(String key, Class theType) {
        return getValueOfTypeWithDefault(key, theType, null);
    }

    /**
     * 按照指定类型获取值，如无，取默认值
     *
     * @param key          对应的键
     * @param theType      指定的类型
     * @param defaultValue 默认值
     * @return 对应的内容
     */
    public Object getValueOfTypeWithDefault(String key, Class theType,
                                            Object defaultValue) {
        // Dispatches on the exact class name, so only these five wrapper classes are handled; a
        // primitive class such as int.class, or any other type, returns null. Without a default,
        // numbers fall back to -1, booleans to false and strings to the empty string. A default of
        // the wrong wrapper type throws ClassCastException at the cast.
        String typeName = theType.getName();

        Object result = null;
        if (typeName.equals("java.lang.Integer"))
            result = preferences.getInt(
                    key,
                    defaultValue == null ? Integer.parseInt("-1")
                            : (Integer) defaultValue);
        else if (typeName.equals("java.lang.Long"))
            result = preferences.getLong(
                    key,
                    defaultValue == null ? Long.parseLong("-1")
                            : (Long) defaultValue);
        else if (typeName.equals("java.lang.Float"))
            result = preferences.getFloat(
                    key,
                    defaultValue == null ? Float.parseFloat("-1")
                            : (Float) defaultValue);
        else if (typeName.equals("java.lang.Boolean"))
            result = preferences.getBoolean(
                    key,
                    defaultValue == null ? Boolean.parseBoolean("false")
                            : (Boolean) defaultValue);
        else if (typeName.equals("java.lang.String"))
            result = preferences.getString(key,
                    defaultValue != null ? defaultValue.toString() : "");

        return result;
    }

    /**
     * 读取 SharedPreferences 键的字符串内容
     *
     * @param key 对应的键
     * @return 对应的内容
     */
    public String getString(String key) {
        // Returns null, not the empty string, when the key is absent.
        return preferences.getString(key, null);
    }

    /**
     * 获取字符串 SharedPreferences，如无，取默认值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 对应的内容，如无，取默认值
     */
    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void clear() {
        // Removes every key in the current file; the commit result is discarded.
        preferences.edit().clear().commit();
    }

    /***
     * 切换到指定PreferenceSet文件
     *
     * @param ctx  上下文
     * @param name PreferenceSet文件名
     */
    public void switchPreferenceFile(Context ctx, String name) {
        // Only the handle changes; nothing is carried over from the previous file.
        preferences = ctx.getSharedPreferences(name, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 存储对象信息
     *
     * @param object 要存储的对象
     * @param key    key值
     * @return true：存储成功；false：存储失败
     */
    public boolean saveObject(Object object, String key) {
        // The object and everything it references must be Serializable; otherwise writeObject
        // throws an IOException subclass, which is printed and gives false.
        boolean result = false;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // The serialized bytes are Base64 encoded because SharedPreferences holds only strings
            // and primitives.
            String objString = new String(Base64.encode(baos.toByteArray()));

            preferences.edit().putString(key, objString).commit();
            // true here means the object was serialized and commit was called; the commit result
            // itself is not checked.
            result = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 存储值
     *
     * @param key   键
     * @param value 值
     * @return 指示是否修改成功
     */
    public boolean putValue(String key, Object value) {
        boolean result = false;
        // A null value is never stored and yields false, leaving any existing entry untouched.
        if (value == null) {
            result = false;
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            // A value of any other type is not put, yet commit still runs, so the return then
            // reports a commit with no change.
            if (value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else if (value instanceof Float)
                editor.putFloat(key, (Float) value);
            else if (value instanceof String) {
                editor.putString(key, value.toString());
            }

            result = editor.commit();
        }

        return result;
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public Object getObject(String key) {
        Object obj = null;
        try {
            // A missing key reads as the empty string, and isNullOrEmpty also treats blank text
            // and the text null in any case as nothing stored, so all of these give null.
            String objString = preferences.getString(key, "");
            if (!StringUtils.isNullOrEmpty(objString)) {
                byte[] base64_bt = Base64.decode(objString.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(base64_bt);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Any failure while decoding or deserializing is printed and leaves the result
                // null.
                obj = ois.readObject();
                bais.close();
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    // The members below are the other names under which callers use the methods above.

    public String getString(String key, String defaultValue) {
        return getStringWithDefault(key, defaultValue);
    }

    public Object getValue(String key, Class theType) {
        return getValueOfType(key, theType);
    }

    public Object getValue(String key) {
        return getObject(key);
    }

    public Object get(String key) {
        return getObject(key);
    }

    public Object readObject(String key) {
        return getObject(key);
    }

    /**
     * A String value resolves to this overload rather than the Object one; both reach putValue.
     */
    public boolean put(String key, String value) {
        return putValue(key, value);
    }

    public boolean put(String key, Object value) {
        return putValue(key, value);
    }

    public boolean put(Object object, String key) {
        return saveObject(object, key);
    }

    /**
     * Argument order picks the behaviour: putObject(String, Object) stores only the plain types
     * through putValue, while putObject(Object, String) serializes through saveObject, and put has
     * the same split.
     */
    public boolean putObject(String key, Object value) {
        return putValue(key, value);
    }

    public boolean putObject(Object object, String key) {
        return saveObject(object, key);
    }

    public void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public void clearAll() {
        clear();
    }
}
