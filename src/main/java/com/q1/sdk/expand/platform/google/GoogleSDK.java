/*
 * Google expand platform: requestApi dispatches on the request's method name and, for the review
 * method, starts the Play review on the top activity and reports success; any other name is
 * answered with a method-not-found error.
 */
package com.q1.sdk.expand.platform.google;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.expand.ExpandPlatform;

/**
 * The expand platform of Google: the Play in-app review, asked for by a dynamic request whose
 * method is "startGooglePlayReview".
 */
public class GoogleSDK extends ExpandPlatform {

    /**
     * Must match ExpandData.getMethod() exactly; the comparison is case-sensitive.
     */
    private static final String METHOD_START_GOOGLE_PLAY_REVIEW = "startGooglePlayReview";

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }

    /**
     * Starts the review flow on the activity on top.
     */
    public void startGooglePlayReview() {
        // A new review helper is made for each request.
        new GPReviewForCoreLib().startGooglePlayReview(Q1ContextWrapper.getTopActivity());
    }

    @Override
    public void requestApi(ExpandData expandData, ExpandCallback callback) {
        // Calling equals on the constant means a null method falls to the error branch instead of
        // throwing.
        if (METHOD_START_GOOGLE_PLAY_REVIEW.equals(expandData.getMethod())) {
            startGooglePlayReview();
            // Success is reported as soon as startGooglePlayReview returns, with an empty payload.
            callback.onSuccess("");
        } else {
            callback.onError(new CommonError(CommonErrorMessage.METHOD_DOES_NOT_EXIST_ERROR));
        }
    }
}
