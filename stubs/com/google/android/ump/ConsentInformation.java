// Stand-in for Google's User Messaging Platform (UMP) SDK (not available here): the consent state
// of this install. The consent status is kept in the SharedPreferences of the context it was made
// with, so it outlives the process; whether this session is under the EEA debug geography (and so
// whether a form and privacy options exist) is kept per process and set by each update. No
// network: the geography comes only from the request's debug settings.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * This is a class here, but in UMP ConsentInformation is an interface, so this constructor and
 * storeAnswer have no UMP counterpart.
 */
public class ConsentInformation {
    private static final String PREFS_NAME = "ump_consent";
    private static final String KEY_STATUS = "consent_status";
    /**
     * The user's answer on the form: true for "Consent", false for "Do not consent".
     */
    private static final String KEY_CONSENTED = "consented";

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the last finished update of this process; UNKNOWN until then and after reset().
     */
    private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN;
    private boolean consentFormAvailable;

    ConsentInformation(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Runs on the main thread after the caller returns, as an update from a server would. Under
     * the EEA debug geography the status becomes REQUIRED unless consent was already obtained;
     * elsewhere it becomes NOT_REQUIRED. Nothing here can fail (no network), so the failure
     * listener is not called.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // Only the request's debug settings decide here; without them UMP uses the device's actual
        // location to tell whether consent is required.
        final boolean eea = params.consentDebugSettings != null
                && params.consentDebugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (eea) {
                    if (getConsentStatus() != ConsentStatus.OBTAINED) {
                        preferences.edit().putInt(KEY_STATUS, ConsentStatus.REQUIRED).apply();
                    }
                    privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED;
                } else {
                    preferences.edit().putInt(KEY_STATUS, ConsentStatus.NOT_REQUIRED).apply();
                    privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                }
                consentFormAvailable = eea;
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    public int getConsentStatus() {
        return preferences.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return consentFormAvailable;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    /**
     * Clears the stored status and answer and this process's update result.
     */
    public void reset() {
        preferences.edit().remove(KEY_STATUS).remove(KEY_CONSENTED).apply();
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN;
        consentFormAvailable = false;
    }

    /**
     * Called by the form's buttons: either answer obtains consent; the answer itself is stored too.
     */
    void storeAnswer(boolean consented) {
        preferences.edit()
                .putInt(KEY_STATUS, ConsentStatus.OBTAINED)
                .putBoolean(KEY_CONSENTED, consented)
                .apply();
    }
}
