/*
 * Registers GuestSDK as the platform class for PlatformConstants.Guest with the
 * LoginFunPlatformManager singleton when the report provider initializes its module.
 */
package com.q1.sdk.login.platform.guest;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.report.base.ReportProvider;

public class GuestLoginProvider extends ReportProvider {

    @Override
    protected void initModule() {
        LoginFunPlatformManager.getInstance().addPlatformClass(PlatformConstants.Guest, GuestSDK.class);
    }
}
