package com.ss.android.article.base.app;

import com.bytedance.article.dex.IGsonDepend;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * The Gson dependency that GsonDependManager loads by name, backed by Gson itself.
 */
public class GsonDependAdapter implements IGsonDepend {
    public final Gson gson = new Gson();

    @Override
    public Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    @Override
    public <T> String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }
}
