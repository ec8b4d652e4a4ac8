/*
 * Registers FirebaseSDK under the Firebase platform constant with AdPlatformManager when this
 * report module initializes.
 */
package com.q1.sdk.ad.platform.firebase;

import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;

public class FirebaseADProvider extends ReportProvider {

    @Override
    protected void initModule() {
        AdPlatformManager.getInstance().addPlatformClass(PlatformConstants.Firebase, FirebaseSDK.class);
    }

}
