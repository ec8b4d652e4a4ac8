/*
 * Configures the customer-service platform manager as a holder-based singleton. It hands the base
 * CommPlatformManager both Aihelper platforms, the CUSTOMER function tag, a ReportInitCallback and
 * a class-name pattern.
 */
package com.q1.sdk.customer;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.ReportInitCallback;

public class CustomerPlatformManager extends CommPlatformManager<CustomerPlatform> {

    private static final String PATH = "com.q1.sdk.customer.platform.%s.%sSDK";

    private static final class CustomerPlatformManagerHandler {
        private static final CustomerPlatformManager CUSTOMER_PLATFORM_MANAGER = new CustomerPlatformManager();
    }

    private CustomerPlatformManager() {
    }

    public static CustomerPlatformManager getInstance() {
        return CustomerPlatformManagerHandler.CUSTOMER_PLATFORM_MANAGER;
    }

    @Override
    public PlatformConstants[] getPlatforms() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // results.
        return new PlatformConstants[]{PlatformConstants.Aihelper, PlatformConstants.AihelperV1};
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.CUSTOMER;
    }

    @Override
    public String getPath() {
        return PATH;
    }
}
