/*
 * Static registry that maps registration keys to ModuleMeta entries and caches singleton instances
 * by route path. Callers register with addModuleConfig and later look up by path. Both methods
 * lock on the class, so registration and lazy creation never interleave.
 */
package com.q1.sdk.module.api;

import com.q1.sdk.common.sdk.FunModule;
import com.q1.sdk.common.service.cache.Reflect;
import com.q1.sdk.module.annotation.ModuleMeta;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the modules that providers register and makes them by route path.
 */
public class QModuleApi {

    private static final Map<String, ModuleMeta> MODULE_CONFIGS = new HashMap<>();
    private static final Map<String, Object> SINGLETONS = new HashMap<>();

    /**
     * A second call with the same key replaces the earlier meta but leaves any singleton already
     * cached for its path.
     */
    public static synchronized void addModuleConfig(String key, ModuleMeta meta) {
        MODULE_CONFIGS.put(key, meta);
    }

    /**
     * The module registered under path, or null when none is.
     */
    public static synchronized <T> T getModule(String path) {
        // Matching uses the meta's path, not the map key; when two keys share a path, HashMap
        // iteration order decides which one is used.
        for (ModuleMeta meta : MODULE_CONFIGS.values()) {
            if (!meta.getPath().equals(path)) {
                continue;
            }
            Object module = meta.isSingleton() ? SINGLETONS.get(path) : null;
            if (module == null) {
                module = Reflect.obtainClazz(meta.getClazz());
                if (module instanceof FunModule) {
                    ((FunModule<?, ?>) module).init();
                }
                if (meta.isSingleton()) {
                    SINGLETONS.put(path, module);
                }
            }
            return (T) module;
        }
        return null;
    }
}
