/*
 * Builds one ordered property map from an EventParams, with four fixed identity keys first and
 * then its extras. It sends the map as a single action to two report targets through the common
 * ReportApi builder.
 */
package com.q1.sdk.open;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.data.EventParams;

import java.util.EnumSet;
import java.util.Map;

/**
 * The game's own reports.
 */
public class SDKOpenReportApi {

    /**
     * A game user event goes to the game's analytics project and to the server's user action log,
     * with the server, user and role next to its extra properties.
     */
    public static void trackUserEvent(EventParams eventParams) {
        ParamsHelper params = ParamsHelper.createParams()
                .put("server_id", eventParams.getServerId())
                .put("user_id", eventParams.getUserId())
                .put("role_id", eventParams.getRoleId())
                .put("role_name", eventParams.getRoleName());
        // Extras go in after the fixed keys, so an extra named user_id overwrites the fixed value
        // while keeping that key's first position in the ordered map.
        for (Map.Entry<String, Object> entry : eventParams.getExtras().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        ReportApi.action(eventParams.getAction())
                .target(EnumSet.of(ReportTarget.THINKING_GAME, ReportTarget.BC_USER))
                .ext(params.build())
                .track();
    }
}
