package com.velmero.core.common.tools.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Beans from the JSON of the server's replies. */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /** null for a null object. */
    public static <T> T gsonToBean(JSONObject json, Class<T> cls) {
        return json == null ? null : GSON.fromJson(json.toString(), cls);
    }

    /** An empty list for a null array. */
    public static <T> List<T> gsonToList(JSONArray array, Class<T> cls) {
        return array == null ? new ArrayList<T>() : gsonToList(array.toString(), cls);
    }

    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
