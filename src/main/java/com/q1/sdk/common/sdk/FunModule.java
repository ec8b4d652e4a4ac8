/*
 * Base of a function module: it creates its platform manager once and finds a platform's instance
 * through it as a DynamicApi.
 */
package com.q1.sdk.common.sdk;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * A function module (login, share, cmp, ...) over its platform manager.
 */
public abstract class FunModule<S, M extends CommPlatformManager<S>> extends Q1Object.Q1OtherObject {

    /**
     * Runs during base-class construction, before the subclass's own fields are set, so
     * createPlatformManager must not rely on them.
     */
    protected M manager = createPlatformManager();

    public abstract void init();

    public abstract M createPlatformManager();

    public M getManager() {
        return manager;
    }

    /**
     * The platform class of this function for platformName, or null when it is not integrated.
     */
    public <I extends DynamicApi> I fundPlatformExt(PlatformConstants platformName) {
        S sdk = manager.findSDK(platformName);
        // Also returns null when the instance exists but does not implement DynamicApi.
        return sdk instanceof DynamicApi ? (I) sdk : null;
    }
}
