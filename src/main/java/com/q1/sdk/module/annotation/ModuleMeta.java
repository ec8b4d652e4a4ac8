/*
 * Immutable record of one module registration: the route path that QModuleApi.getModule matches
 * against, the class it creates by reflection, and whether the first instance is cached and reused
 * for later lookups of that path.
 */
package com.q1.sdk.module.annotation;

/**
 * Where a module is found (its route path), its class and whether one instance serves all.
 */
public class ModuleMeta {
    private final String path;
    private final Class<?> clazz;
    private final boolean singleton;

    private ModuleMeta(String path, Class<?> clazz, boolean singleton) {
        this.path = path;
        this.clazz = clazz;
        this.singleton = singleton;
    }

    public static ModuleMeta builderModuleMeta(String path, Class<?> clazz, boolean singleton) {
        return new ModuleMeta(path, clazz, singleton);
    }

    public String getPath() {
        return path;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public boolean isSingleton() {
        return singleton;
    }
}
