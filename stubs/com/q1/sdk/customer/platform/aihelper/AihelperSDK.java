// Stand-in for the AIHelp customer-service module (com.q1.sdk.customer.platform.aihelper, not
// available here): no network. On appInit it reads the AIHelp app id, key and domain from the
// app's string resources Q1_BC_AIHELP_APP_APPID / _KEY / _DOMAIN and reports onAIHelpInitialized
// (false when any of them is empty). It keeps the user info and push token it gets, records each
// showRPA, and counts the messages that receiveMessage brings (reporting the count and the unread
// change); showing the help screen (showRPA) reads them. Prints one line per call to System.out.
package com.q1.sdk.customer.platform.aihelper;

import android.app.Application;

import com.q1.common.util.ResUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.customer.CustomerPlatform;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class AihelperSDK extends CustomerPlatform {

    private boolean initialized;
    private UserConfig userConfig;
    private String pushToken;
    private PushPlatform pushPlatform;
    /**
     * Each showRPA call as {rpaId, content}, in call order.
     */
    private final List<String[]> shownRpa = new ArrayList<>();
    private int unreadCount;

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Aihelper;
    }

    @Override
    public void appInit(CommonConfig commonConfig, Application application) {
        String appId = ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_APPID");
        String appKey = ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_KEY");
        String domain = ResUtils.getStringValue(application, "Q1_BC_AIHELP_APP_DOMAIN");
        initialized = !appId.isEmpty() && !appKey.isEmpty() && !domain.isEmpty();
        String initInfo = initialized
                ? "appId=" + appId + " domain=" + domain
                : "missing AIHelp config: appId=\"" + appId + "\" appKey=\"" + appKey + "\" domain=\"" + domain + "\"";
        System.out.println("AihelperSDK init success=" + initialized + " " + initInfo);
        if (aihelpCallback != null) {
            aihelpCallback.onAIHelpInitialized(initialized, initInfo);
        }
    }

    @Override
    public void setPushTokenAndPlatform(String pushToken, PushPlatform pushPlatform) {
        this.pushToken = pushToken;
        this.pushPlatform = pushPlatform;
        System.out.println("AihelperSDK push token=" + pushToken + " platform=" + pushPlatform);
    }

    /**
     * The player now sees the help screen, so the messages that were waiting count as read.
     */
    @Override
    public void showRPA(String rpaId, String content) {
        shownRpa.add(new String[]{rpaId, content});
        System.out.println("AihelperSDK showRPA rpaId=" + rpaId + " content=" + content);
        if (unreadCount > 0) {
            unreadCount = 0;
            if (aihelpCallback != null) {
                aihelpCallback.onMessageCountArrived(unreadCount);
                aihelpCallback.onOperationUnreadChanged(false);
            }
        }
    }

    @Override
    public void updateUserInfo(UserConfig userConfig) {
        this.userConfig = userConfig;
        System.out.println("AihelperSDK user " + (userConfig == null ? "null"
                : "id=" + userConfig.getUserId() + " name=" + userConfig.getUserName() + " tags=" + userConfig.getUserTags()));
    }

    /**
     * A message from the support staff arrives (the start command or a test plays the service's
     * part). Ignored before a successful init.
     */
    public void receiveMessage(String message) {
        if (!initialized) {
            System.out.println("AihelperSDK not initialized, message dropped: " + message);
            return;
        }
        unreadCount++;
        System.out.println("AihelperSDK message " + message + " unread=" + unreadCount);
        if (aihelpCallback != null) {
            aihelpCallback.onMessageCountArrived(unreadCount);
            if (unreadCount == 1) {
                aihelpCallback.onOperationUnreadChanged(true);
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public String getPushToken() {
        return pushToken;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    public List<String[]> getShownRpa() {
        return shownRpa;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
