/*
 * Thin wrappers over fastjson. getBean and getList return null for null or empty input. getString
 * and getInt take an optional default as the first vararg, used when the JSON is empty or the key
 * is missing or null, and otherwise fall back to "" or 0. Both toJson overloads keep map entries
 * with null values through WriteMapNullValue.
 */
package com.android.app.lib.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 描述：json数据解析工具
 */
public class JsonUtils {

    public static <T> T parse(String json, Type type) {
        // Unlike getBean, this method has no empty-input check and passes the string straight to
        // fastjson.
        return JSON.parseObject(json, type);
    }

    public static <T> T getBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return JSON.parseObject(json, clazz);
        }
    }

    public static <T> List<T> getList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return JSON.parseArray(json, clazz);
        }
    }

    /**
     * fastjson's getString turns non-string values into text. For example, with {"a":1} key "a"
     * gives "1", and key "b" with default "x" gives "x".
     */
    public static String getString(String json, String key, String... def) {
        String result = "";
        if (TextUtils.isEmpty(json)) {
            if(def.length == 0){
                return result;
            }else{
                return def[0];
            }
        } else {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null || jsonObject.getString(key) == null) {
                if(def.length == 0){
                    return result;
                }else{
                    return def[0];
                }
            } else {
                return jsonObject.getString(key);
            }
        }
    }

    /**
     * get(key) is checked for null, so an explicit null counts as missing. For example, {"n":null}
     * with default 7 returns 7. Other values are converted by getIntValue.
     */
    public static int getInt(String json, String key, int... def) {
        int result = 0;
        if (TextUtils.isEmpty(json)) {
            if(def.length == 0){
                return result;
            }else{
                return def[0];
            }
        } else {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject == null || jsonObject.get(key) == null) {
                if(def.length == 0){
                    return result;
                }else{
                    return def[0];
                }
            } else {
                return jsonObject.getIntValue(key);
            }
        }
    }

    /**
     * This overload is chosen at compile time for Map<String, Object> arguments, and it produces
     * the same output as the Object overload.
     */
    public static String toJson(Map<String, Object> params) {
        return JSON.toJSONString(params, new SerializerFeature[]{SerializerFeature.WriteMapNullValue});
    }

    public static String toJson(Object params) {
        return JSON.toJSONString(params, new SerializerFeature[]{SerializerFeature.WriteMapNullValue});
    }

}
