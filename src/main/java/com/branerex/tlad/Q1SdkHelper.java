/*
 * Bridges the game's calls to the SDK facades: logins pass a platform constant, pay forwards its
 * eleven arguments unchanged to SDKPayApi, the ad methods build Adjust and Firebase params for
 * SDKAdApi, and the track methods build an EventParams through userEvent and hand it to
 * SDKOpenReportApi. Every method is static and keeps no state of its own.
 */
package com.branerex.tlad;

import com.q1.sdk.SDKAdApi;
import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.SDKPayApi;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.report.data.EventParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's own calls into the SDK facades, one helper per CSharpCallJava job.
 */
public class Q1SdkHelper {

    public static void googleLogin() {
        SDKLoginApi.getInstance().login(PlatformConstants.GOOGLE);
    }

    public static void facebookLogin() {
        SDKLoginApi.getInstance().login(PlatformConstants.Facebook);
    }

    public static void pay(String orderItem, String roleId, String orderNo, String orderSign, String money,
                           String currencyType, String userId, int serverId, String payNotifyUrl,
                           String developerPayload, int platform) {
        SDKPayApi.getInstance().pay(orderItem, roleId, orderNo, orderSign, money, currencyType, userId,
                serverId, payNotifyUrl, developerPayload, platform);
    }

    /**
     * An Adjust event with the given token.
     */
    public static void payTimeA(String eventToken) {
        // Only the token is set, so the Adjust event carries no callback params, and no Firebase
        // params are passed at all.
        BaseParams.AdjustParams adjustParams = new BaseParams.AdjustParams();
        adjustParams.eventToken = eventToken;
        SDKAdApi.getInstance().track(adjustParams);
    }

    /**
     * The Adjust event eventToken and the Firebase event eventName, both with params.
     */
    public static void adEvent(String eventToken, String eventName, Map<String, String> params) {
        BaseParams.AdjustParams adjustParams = new BaseParams.AdjustParams();
        adjustParams.eventToken = eventToken;
        // Adjust gets the caller's map itself, while Firebase gets a copy widened to Object
        // values. A null params map throws a NullPointerException in the HashMap constructor,
        // before track is reached.
        adjustParams.callBackParams = params;
        BaseParams.FirebaseParams firebaseParams = new BaseParams.FirebaseParams();
        firebaseParams.eventName = eventName;
        firebaseParams.params = new HashMap<String, Object>(params);
        // Adjust comes before Firebase because SDKAdApi.track walks the params in order. A
        // platform that is not integrated is skipped without stopping the other.
        SDKAdApi.getInstance().track(adjustParams, firebaseParams);
    }

    /**
     * Properties that Adjust and Firebase send with every later event.
     */
    public static void registerSuperProperties(Map<String, String> properties) {
        // The same map goes to both platforms. A platform that is not integrated is skipped
        // without a log, so one missing platform does not stop the other.
        SDKAdApi.getInstance().registerSuperProperties(PlatformConstants.Adjust, properties);
        SDKAdApi.getInstance().registerSuperProperties(PlatformConstants.Firebase, properties);
    }

    public static void trackUpdateBegin() {
        // The update events have no server or user yet, so server id 0, empty strings and lord
        // level 0 fill the slots that userEvent takes.
        SDKOpenReportApi.trackUserEvent(userEvent("update_begin", 0, "", "", "", 0));
    }

    public static void trackUpdateEnd() {
        SDKOpenReportApi.trackUserEvent(userEvent("update_end", 0, "", "", "", 0));
    }

    public static void trackUserLogin(int serverId, String serverName, String userId, String passportId, int lordLevel) {
        SDKOpenReportApi.trackUserEvent(userEvent("user_login", serverId, serverName, userId, passportId, lordLevel));
    }

    public static void trackUserLoginError(int serverId, String serverName, String userId, String passportId,
                                           int lordLevel, String errorReason) {
        EventParams eventParams = userEvent("user_login_error", serverId, serverName, userId, passportId, lordLevel);
        // The error reason is added after building, so userEvent stays the same builder for every
        // other event.
        eventParams.getExtras().put("errorReason", errorReason);
        SDKOpenReportApi.trackUserEvent(eventParams);
    }

    public static void trackSelectServer(int serverId, String serverName, String userId, String passportId, int lordLevel) {
        SDKOpenReportApi.trackUserEvent(userEvent("select_server", serverId, serverName, userId, passportId, lordLevel));
    }

    public static void trackCreateRole(int serverId, String serverName, String userId, String passportId, int lordLevel) {
        SDKOpenReportApi.trackUserEvent(userEvent("create_role", serverId, serverName, userId, passportId, lordLevel));
    }

    public static void trackRoleLogin(int serverId, String serverName, String userId, String passportId, int lordLevel) {
        SDKOpenReportApi.trackUserEvent(userEvent("role_login", serverId, serverName, userId, passportId, lordLevel));
    }

    public static void trackLevelUp(int serverId, String serverName, String userId, String passportId, int lordLevel) {
        SDKOpenReportApi.trackUserEvent(userEvent("level_up", serverId, serverName, userId, passportId, lordLevel));
    }

    /**
     * Builds the event shared by every track method: action, serverId and userId go to
     * EventParams's own fields, and serverName, passportId and lordLevel go into its extras under
     * those keys. For example, trackLevelUp(3, "S3", "u1", "p1", 20) gives action level_up, server
     * 3, user u1 and extras serverName=S3, passportId=p1, lordLevel=20.
     */
    private static EventParams userEvent(String action, int serverId, String serverName, String userId,
                                         String passportId, int lordLevel) {
        EventParams eventParams = new EventParams();
        eventParams.setAction(action);
        eventParams.setServerId(serverId);
        eventParams.setUserId(userId);
        eventParams.getExtras().put("serverName", serverName);
        eventParams.getExtras().put("passportId", passportId);
        eventParams.getExtras().put("lordLevel", lordLevel);
        return eventParams;
    }
}
