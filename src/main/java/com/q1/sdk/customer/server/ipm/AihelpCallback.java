/*
 * Listener the game hands to customer-service platforms, which call it as results and counts
 * arrive.
 */
package com.q1.sdk.customer.server.ipm;

/**
 * The game's listener for the customer-service platform: init result, network check, message
 * count and operation unread state.
 */
public interface AihelpCallback {

    void onNetworkCheckResult(String result);

    void onAIHelpInitialized(boolean isSuccess, String initInfo);

    void onMessageCountArrived(int count);

    void onOperationUnreadChanged(boolean haveUnread);
}
