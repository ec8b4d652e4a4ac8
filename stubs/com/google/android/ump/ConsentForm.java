// Stand-in for Google's User Messaging Platform (UMP) SDK (not available here): only the
// form-dismissed listener is used; the form itself is the AlertDialog that UserMessagingPlatform
// shows.
package com.google.android.ump;

/**
 * Has no show or load method, unlike the UMP ConsentForm.
 */
public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        /**
         * formError is null when the user answered the form (or no form was needed).
         */
        void onConsentFormDismissed(FormError formError);
    }
}
