/*
 * Customer-service platform contract: it holds the game's listener and takes push tokens, player
 * details and RPA requests.
 */
package com.q1.sdk.customer;

import com.q1.sdk.common.sdk.PlatformSDK;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.customer.server.ipm.AihelpCallback;

/**
 * A customer-service platform. SDKApi.appInit hands it the game's AihelpCallback before its
 * appInit runs; SDKCustomerApi makes the customer calls on it.
 */
public abstract class CustomerPlatform extends PlatformSDK {

    /**
     * Null until setAihelpCallback runs; subclasses report init, network, message-count and unread
     * results through it.
     */
    protected AihelpCallback aihelpCallback;

    public void setAihelpCallback(AihelpCallback aihelpCallback) {
        this.aihelpCallback = aihelpCallback;
    }

    /**
     * The token always comes paired with the push service that issued it.
     */
    public abstract void setPushTokenAndPlatform(String pushToken, PushPlatform pushPlatform);

    public abstract void showRPA(String rpaId, String content);

    public abstract void updateUserInfo(UserConfig userConfig);
}
