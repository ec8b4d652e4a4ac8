/*
 * Turns each platform init result from CommPlatformManager into one sdk_platform_init event
 * through SDKReporterUtils.track. The function and platform tags, the success flag and the message
 * become properties, and the base class's getTag() is the log tag.
 */
package com.q1.sdk.report;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.report.constants.EventEnums;

/**
 * Reports each platform instance a manager made, or failed to make.
 */
public class ReportInitCallback extends Q1Object.Q1ReportObject implements CommPlatformManager.InitCallback {

    @Override
    public void onInitResult(FunctionConstants function, PlatformConstants platform, boolean success, String message) {
        // success stays a Boolean in the map, and a null message is kept as a null value.
        SDKReporterUtils.track(
                EventEnums.sdk_platform_init,
                ParamsHelper.createParams()
                        .put("function", function.getFunctionTag())
                        .put("platform", platform.getPlatformTag())
                        .put("success", success)
                        .put("message", message)
                        .build(),
                getTag()
        );
    }
}
