// Stand-in for Google's User Messaging Platform (UMP) SDK (not available here): hands out the one
// ConsentInformation of the process and shows the consent form, which here is a plain
// android.app.AlertDialog with a "Consent" and a "Do not consent" button. Either button stores the
// answer, sets the status to OBTAINED and calls the dismiss listener with null.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Lacks UMP's loadConsentForm; a form can be shown only through the two methods below.
 */
public class UserMessagingPlatform {
    /**
     * In UMP's FormError.ErrorCode, 1 means INTERNAL_ERROR and 2 INTERNET_ERROR, so these codes
     * carry other meanings here.
     */
    private static final int ERROR_FORM_NOT_REQUIRED = 1;
    private static final int ERROR_ACTIVITY_FINISHING = 2;

    private static ConsentInformation consentInformation;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context);
        }
        return consentInformation;
    }

    /**
     * Shows the form only while the status is REQUIRED; otherwise the listener is called at once
     * with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            listener.onConsentFormDismissed(null);
            return;
        }
        showForm(activity, information, listener);
    }

    /**
     * Shows the same form while privacy options are required (the last update was under the EEA
     * debug geography); otherwise the listener gets an error.
     */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(new FormError(ERROR_FORM_NOT_REQUIRED, "Privacy options form is not required."));
            return;
        }
        showForm(activity, information, listener);
    }

    private static void showForm(Activity activity, final ConsentInformation information, final ConsentForm.OnConsentFormDismissedListener listener) {
        // A dialog cannot be attached to an activity that is going away.
        if (activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(ERROR_ACTIVITY_FINISHING, "Activity is finishing."));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy")
                .setMessage("We ask for your consent to use your data for personalised ads and measurement.")
                .setCancelable(false)
                .setPositiveButton("Consent", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        information.storeAnswer(true);
                        listener.onConsentFormDismissed(null);
                    }
                })
                .setNegativeButton("Do not consent", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        information.storeAnswer(false);
                        listener.onConsentFormDismissed(null);
                    }
                })
                .show();
    }
}
