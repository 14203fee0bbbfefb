/*
 * Wraps Gson parsing so that a failure prints its stack trace and yields null instead of throwing.
 */
package com.ralnevio.taishanaijiawang.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/*
* 返回格式 為泛型
*
* */
public class GsonUtil {


    /**
     * 解析JSON为指定类的对象，失败时返回null
     */
    public static <T> T fromJson2(String jsonStr, Class<T> clazz) {
        T t = null;
        try {
            t = new Gson().fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return t;
        }
        return t;
    }

    public static <T> T fromJsonType(String json, Type type) {
        T t = null;
        try {
            // A String target skips parsing and returns the raw text through an unchecked cast.
            // Any other type, such as a list type for a JSON array, goes through Gson.
            if (type != String.class) {
                t = new Gson().fromJson(json, type);
            }else {
                t = (T) json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
