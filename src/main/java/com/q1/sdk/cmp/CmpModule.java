/*
 * The CMP function module. It takes the shared CmpPlatformManager and forwards each privacy-policy
 * request to each platform listed in the setting.
 */
package com.q1.sdk.cmp;

import com.q1.sdk.cmp.server.CmpPlatformFunIpm;
import com.q1.sdk.cmp.server.callback.CMPListener;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunModule;

/**
 * The CMP function module, registered by CmpProvider under "/cmp/Server".
 */
public class CmpModule extends FunModule<CmpPlatformFunIpm, CmpPlatformManager> {
    private static final String TAG = "CmpModule" + "_TAG";

    @Override
    public void init() {
    }

    @Override
    public CmpPlatformManager createPlatformManager() {
        // Returns the singleton, so all module instances share one platform registry.
        return CmpPlatformManager.getInstance();
    }

    /**
     * Asks every platform named in the setting, in order. A platform that is not integrated is
     * only logged.
     */
    public void showPrivacyPolicy(PrivacyPolicySetting setting, CMPListener listener) {
        // Runs in array order, and a missing platform doesn't stop the loop. The same listener
        // goes to every platform, so it can get callbacks from each of them.
        for (PlatformConstants platform : setting.platformConstants) {
            CmpPlatformFunIpm findSDK = manager.findSDK(platform);
            if (findSDK != null) {
                findSDK.showPrivacyPolicy(setting, listener);
            } else {
                SDKLogger.e(TAG + "模块未集成：" + platform);
            }
        }
    }
}
