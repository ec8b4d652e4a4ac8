/*
 * Registers GoogleSDK under the GOOGLE platform constant with AdPlatformManager when this report
 * module initializes.
 */
package com.q1.sdk.ad.platform.google;

import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;

public class GoogleADProvider extends ReportProvider {

    @Override
    protected void initModule() {
        AdPlatformManager.getInstance().addPlatformClass(PlatformConstants.GOOGLE, GoogleSDK.class);
    }

}
