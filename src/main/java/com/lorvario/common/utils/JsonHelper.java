/*
 * Wraps fastjson parsing and lookups so that bad input gives null, false or no change instead of
 * an exception. Each method catches the fastjson or runtime exceptions it lists, prints the stack
 * trace and returns its default. The string-based get and getStringArr parse the text again on
 * every call. getBool builds on get and converts through TypeUtils.
 */
package com.lorvario.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

public class JsonHelper {
    public static <T> List<T> parseArray(String jsonArr, Class<T> clazz) {
        List<T> tList = null;
        try {
            // Malformed text gives null; only JSONException is caught here, so other runtime
            // exceptions still reach the caller.
            tList = JSON.parseArray(jsonArr, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tList;
    }

    public static <T> T parseObject(String jsonObj, Class<T> clazz) {
        T t = null;
        try {
            t = JSON.parseObject(jsonObj, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static JSONObject toJsonObject(Object obj) {
        JSONObject jsonObject = null;
        try {
            // Round-trips through a JSON string; if the text does not parse as an object, e.g. a
            // serialised list, the exception is caught and null is returned.
            String json = toJson(obj);
            jsonObject = JSON.parseObject(json);
        } catch (JSONException |NullPointerException |ClassCastException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static Object get(String json, String key) {
        Object val = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // When the text parses to no object, the NullPointerException is caught and null is
            // returned, the same result as a missing key or a key holding null.
            if (jsonObject.containsKey(key)) {
                val = jsonObject.get(key);
            }
        } catch (JSONException |ClassCastException |NullPointerException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static Object get(JSONObject jsonObject, String key) {
        Object val = null;
        try {
            if (jsonObject.containsKey(key)) {
                val = jsonObject.get(key);
            }
        } catch (JSONException |ClassCastException |NullPointerException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static void put(JSONObject jsonObject, String key, Object val) {
        // Any null argument makes the call do nothing, so null values are never stored.
        if (null == jsonObject || null == key || null == val) {
            return;
        }
        try {
            jsonObject.put(key, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean getBool(String json, String key) {
        boolean rst = false;
        try {
            Object val = get(json, key);
            // True only when the cast yields TRUE, e.g. a boolean true or the string "true"; a
            // missing key or a value TypeUtils cannot convert gives false.
            Boolean b = TypeUtils.castToBoolean(val);
            rst = Boolean.TRUE.equals(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    public static String[] getStringArr(JSONObject jsonObject, String key) {
        String[] rst = null;
        try {
            // A missing key gives null rather than an empty array; each element is converted with
            // getString.
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (null != jsonArray) {
                rst = new String[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    rst[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    public static String[] getStringArr(String json, String key) {
        String[] rst = null;
        try {
            // Same as the JSONObject overload, but parses the text first, so malformed or null
            // text also ends in null.
            JSONObject jsonObject = JSON.parseObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (null != jsonArray) {
                rst = new String[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    rst[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }
}
