package com.q1.common.cache.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for GsonUtils, e.g. new TypeToken<List<Item>>() {}.getType().
 * (Not a subclass of Gson's TypeToken: Gson only accepts direct subclasses of its own.)
 */
public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
