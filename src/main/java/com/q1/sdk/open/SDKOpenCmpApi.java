/*
 * Looks up the CMP module by route path in QModuleApi and hands it the game's privacy setting and
 * listener.
 */
package com.q1.sdk.open;

import com.q1.sdk.cmp.CmpModule;
import com.q1.sdk.cmp.server.callback.GoogleCmpListenter;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.module.api.QModuleApi;

/**
 * The game's entry to the consent (CMP) function.
 */
public class SDKOpenCmpApi extends Q1Object.Q1PrivacyObject {

    /**
     * Hands the setting to the CMP module registered under "/cmp/Server". Without the module the
     * call is only logged and the listener is never called.
     */
    public static void showPrivacyPolicy(PrivacyPolicySetting setting, GoogleCmpListenter listener) {
        // The assignment casts the instance found to CmpModule, so a different class registered
        // under this path throws ClassCastException here.
        CmpModule module = QModuleApi.getModule("/cmp/Server");
        if (module == null) {
            SDKLogger.e("SDKOpenCmpApi 模块未集成：/cmp/Server");
            return;
        }
        module.showPrivacyPolicy(setting, listener);
    }
}
