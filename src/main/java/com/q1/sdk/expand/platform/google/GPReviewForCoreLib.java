/*
 * Asks Google Play for an in-app review flow for the given activity and, once that request task
 * succeeds, launches the review UI with the ReviewInfo it returned. A tracking event is sent
 * before the request starts. Every later outcome, whether request failure, launch success, failure
 * or completion, is only written to SDKLogger, and nothing goes back to the caller. The manager is
 * held in a final local so that the completion listener can launch the flow on the same instance
 * that made the request.
 */
package com.q1.sdk.expand.platform.google;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.constants.EventEnums;

public class GPReviewForCoreLib extends Q1Object.Q1OtherObject {

    private final static String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";

    public void startGooglePlayReview(final Activity activity) {
        // The review request event is tracked on every call, before anyone knows whether a review
        // flow can be obtained.
        SDKReporterUtils.track(EventEnums.google_review_request, FunctionConstants.EXPAND, PlatformConstants.GOOGLE, getTag());
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // onComplete runs for every completion. A failed request therefore ends up in this
                // else branch and also in the failure listener added below, so it is logged twice.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    // The launch needs both the activity passed in and the ReviewInfo from this
                    // same request. Its three listeners only log, so success here means the flow
                    // task finished, nothing more.
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            SDKLogger.d(TAG + "flow.addOnCompleteListener is onComplete");
                        }
                    });
                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            SDKLogger.d(TAG + "flow.addOnSuccessListener is onSuccess");
                        }
                    });
                    flow.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            SDKLogger.d(TAG + "flow.addOnFailureListener is " + e.getMessage());
                        }
                    });
                } else {
                    // There was some problem, log it.
                    SDKLogger.d(TAG + "task.isSuccessful() is false");
                }

            }
        });
        // This listener runs alongside the completion listener above and adds the exception
        // message to the log.
        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                SDKLogger.d(TAG + "request.addOnFailureListener is " + e.getMessage());
            }
        });
    }
}
