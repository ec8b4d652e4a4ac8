/*
 * Hands out one shared instance per repository class, built on first request by
 * Reflect.obtainClazz and kept in a static map.
 */
package com.q1.sdk.common.service;

import com.q1.sdk.common.service.cache.Reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * One repository instance per class.
 */
public class CacheFactory {

    private static final Map<Class<?>, Object> REPOSITORIES = new HashMap<>();

    public static synchronized <T> T obtainRepository(Class<T> clazz) {
        Object repository = REPOSITORIES.get(clazz);
        // Synchronized, so concurrent first requests build only one instance; a null result is not
        // reused, so the next call builds again.
        if (repository == null) {
            repository = Reflect.obtainClazz(clazz);
            REPOSITORIES.put(clazz, repository);
        }
        return (T) repository;
    }
}
