package com.bytedance.article.dex;

import java.lang.reflect.Type;

/**
 * JSON binding as the app's Gson dependency offers it.
 */
public interface IGsonDepend {
    Type canonicalize(Type type);

    <T> T fromJson(String json, Class<T> clazz);

    <T> T fromJson(String json, Type typeOfT);

    String toJson(Object obj);

    <T> String toJson(Object src, Type typeOfSrc);
}
