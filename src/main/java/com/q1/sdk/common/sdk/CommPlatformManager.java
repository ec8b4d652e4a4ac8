/*
 * Creates and caches one instance per platform for a function, only when first asked. A subclass
 * gives its platforms, function, class-path pattern and callback. findSDK uses a class registered
 * with addPlatformClass if there is one; otherwise it fills getPath() with the platform's package
 * and class words and loads that class by reflection. Successes are cached and reported to the
 * InitCallback, and creation failures are reported but not cached.
 */
package com.q1.sdk.common.sdk;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one instance per platform of a function: the class a provider registered, else the class
 * that getPath() names for the platform.
 */
public abstract class CommPlatformManager<T> extends Q1Object.Q1OtherObject {

    /**
     * Told of every platform instance that findSDK made, or failed to make.
     */
    public interface InitCallback {
        void onInitResult(FunctionConstants function, PlatformConstants platform, boolean success, String message);
    }

    /**
     * Registered classes take priority over the getPath() lookup, but only for platforms not yet
     * created.
     */
    private final Map<PlatformConstants, Class<? extends T>> platformClasses = new HashMap<>();
    private final Map<PlatformConstants, T> platformSDKs = new HashMap<>();

    public abstract PlatformConstants[] getPlatforms();

    protected abstract InitCallback initCallback();

    protected abstract FunctionConstants getFunctionConstants();

    public abstract String getPath();

    public void addPlatformClass(PlatformConstants platform, Class<? extends T> clazz) {
        platformClasses.put(platform, clazz);
    }

    /**
     * The platform's instance, made once; null when the platform is not integrated.
     */
    public synchronized T findSDK(PlatformConstants platform) {
        if (platform == null) {
            return null;
        }
        T sdk = platformSDKs.get(platform);
        if (sdk != null) {
            return sdk;
        }
        Class<?> clazz = platformClasses.get(platform);
        if (clazz == null) {
            try {
                // E.g. the path "com.q1.sdk.cmp.platform.%s.%sSDK" with GOOGLE loads
                // com.q1.sdk.cmp.platform.google.GoogleSDK.
                clazz = Class.forName(String.format(getPath(), platform.getPkgName(), platform.getClassName()));
            } catch (ClassNotFoundException e) {
                // A missing class means the platform is not integrated: the method returns null
                // without a callback and caches nothing, so the lookup runs again on later calls.
                return null;
            }
        }
        try {
            // Needs a reachable no-arg constructor; any exception while finding or running it is
            // reported as a failure.
            sdk = (T) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            SDKLogger.e(getTag() + " 创建平台失败：" + clazz.getName() + " " + e);
            initCallback().onInitResult(getFunctionConstants(), platform, false, String.valueOf(e));
            return null;
        }
        platformSDKs.put(platform, sdk);
        // Only successes are cached, so a failed platform is tried and reported again on each
        // call.
        initCallback().onInitResult(getFunctionConstants(), platform, true, clazz.getName());
        return sdk;
    }

    /**
     * Every platform of getPlatforms() that is integrated, in that order.
     */
    public List<T> getAllPlatform() {
        List<T> list = new ArrayList<>();
        for (PlatformConstants platform : getPlatforms()) {
            T sdk = findSDK(platform);
            if (sdk != null) {
                list.add(sdk);
            }
        }
        return list;
    }
}
