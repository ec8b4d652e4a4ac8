/*
 * During module initialization, registers GoogleSDK as the GOOGLE platform class on the
 * CmpPlatformManager singleton.
 */
package com.q1.sdk.cmp.platform.google;

import com.q1.sdk.cmp.CmpPlatformManager;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.report.base.ReportProvider;

public class GoogleCmpProvider extends ReportProvider {
    @Override
    protected void initModule() {
        CmpPlatformManager.getInstance().addPlatformClass(PlatformConstants.GOOGLE, GoogleSDK.class);
    }
}
