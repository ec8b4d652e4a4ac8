/*
 * Registers GoogleSDK with the expand platform manager under the GOOGLE platform when the report
 * provider initializes its module.
 */
package com.q1.sdk.expand.platform.google;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.expand.ExpandPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

public class GoogleExpandProvider extends ReportProvider {

    @Override
    protected void initModule() {
        ExpandPlatformManager.getInstance().addPlatformClass(PlatformConstants.GOOGLE, GoogleSDK.class);
    }
}
