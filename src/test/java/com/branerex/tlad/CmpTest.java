/*
 * Exercises the consent flow through the GoogleSDK found in CmpPlatformManager: the decision made
 * at start, the form and options form for a debug EEA geography, and what reaches Adjust, Firebase
 * Analytics and the game listener. showPolicy builds the setting, passes a Recorder and settles.
 * The forms are read back as AlertDialogs through ShadowAlertDialog and answered by clicking their
 * buttons. DMA values are compared as three digits: eea, ad personalisation, ad user data. Tests
 * that need a clean start reset first, and resetConsent resets after every test.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.google.android.ump.ConsentDebugSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.q1.sdk.cmp.CmpPlatformManager;
import com.q1.sdk.cmp.platform.google.GoogleSDK;
import com.q1.sdk.cmp.server.callback.GoogleCmpListenter;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.cmp.server.data.PrivacyStatus;
import com.q1.sdk.cmp.server.data.UmpDebugSetting;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.open.SDKOpenCmpApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The consent flow at start (GetEnterGame, DMA to Adjust and Firebase) and the UMP
 * consent options through the CMP GoogleSDK. UmpManager and the UMP stand-in are per process, so
 * each test starts from reset() and leaves it reset.
 */
public class CmpTest extends AppTestBase {

    /** Records what the CMP reports to the game. */
    static class Recorder implements GoogleCmpListenter {
        /**
         * One entry per sendDmaData call, its three values joined in order, e.g. "011".
         */
        final List<String> dma = new ArrayList<>();
        /**
         * Counts onAgreePolicy calls; any status other than PrivacyAgree fails the assertion
         * inside the callback.
         */
        int agreed;
        /**
         * Counts initializeMobileAdsSdk calls.
         */
        int adsInit;

        @Override
        public void sendDmaData(UmpDma d) {
            dma.add(d.getEea() + d.getAd_personalization() + d.getAd_user_data());
        }

        @Override
        public void initializeMobileAdsSdk() {
            adsInit++;
        }

        @Override
        public void onAgreePolicy(PrivacyStatus status) {
            assertSame(PrivacyStatus.PrivacyAgree, status);
            agreed++;
        }
    }

    private static GoogleSDK cmp() {
        // Throws ClassCastException if the SDK registered for GOOGLE is not GoogleSDK.
        return (GoogleSDK) CmpPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
    }

    /** MainActivity's own setting, with the debug geography that the test asks for. */
    private static Recorder showPolicy(Integer geography) throws Exception {
        PrivacyPolicySetting setting = new PrivacyPolicySetting();
        setting.platformConstants = new PlatformConstants[]{PlatformConstants.GOOGLE};
        // A null geography leaves umpDebugSetting unset, so no debug geography or test device is
        // requested.
        if (geography != null) {
            setting.umpDebugSetting = new UmpDebugSetting();
            setting.umpDebugSetting.debugGeographyEea = geography;
            setting.umpDebugSetting.testDeviceHashedId = "TEST-DEVICE";
        }
        Recorder recorder = new Recorder();
        SDKOpenCmpApi.showPrivacyPolicy(setting, recorder);
        // Settling here lets the form appear or the callbacks run before the caller inspects them.
        settle();
        return recorder;
    }

    /** The google_dma options of the last third-party sharing Adjust got, as eea+pers+user. */
    private static String lastAdjustDma() {
        List<AdjustThirdPartySharing> all = Adjust.trackedThirdPartySharings;
        // Reads the newest sharing only; with none recorded, get(-1) throws
        // IndexOutOfBoundsException.
        Map<String, String> dma = all.get(all.size() - 1).granularOptions.get("google_dma");
        return dma.get("eea") + dma.get("ad_personalization") + dma.get("ad_user_data");
    }

    @After
    public void resetConsent() {
        cmp().reset();
    }

    @Test
    public void startLetsTheGameInAndSendsNotRequiredDma() throws Exception {
        cmp().reset();
        CSharpCallJava.BEnterGame = false;
        Adjust.trackedThirdPartySharings.clear();
        FirebaseAnalytics.consent.clear();

        // A second activity is built after the reset, so the start flow runs again against the
        // cleared records; the activity from startApp ran it before the reset.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        assertTrue(CSharpCallJava.GetEnterGame());
        // Outside the EEA: NOT_REQUIRED gives eea 0, personalisation 1, user data 1.
        assertEquals("011", lastAdjustDma());
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, FirebaseAnalytics.consent.get(FirebaseAnalytics.ConsentType.AD_USER_DATA));
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, FirebaseAnalytics.consent.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION));
        // Nothing is required, so the privacy settings button stays off.
        assertFalse(cmp().isPrivacySettingsButtonEnabled());
    }

    @Test
    public void eeaFormAnsweredEachWayLetsInOnceAnsweredWithObtainedDma() throws Exception {
        // Each pass resets and uses a new Recorder, so the same assertions must hold for accepting
        // and for declining.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            cmp().reset();
            Recorder recorder = showPolicy(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);

            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(form.isShowing());
            assertEquals(0, recorder.agreed);
            assertTrue(recorder.dma.isEmpty());
            // While the form is open nothing has been reported yet, but the settings button is
            // already on.
            assertTrue(cmp().isPrivacySettingsButtonEnabled());

            // Either button counts as an answer: the form closes and onAgreePolicy fires once.
            form.getButton(button).performClick();
            settle();

            assertFalse(form.isShowing());
            assertEquals(1, recorder.agreed);
            // OBTAINED gives 1,1,1, on the listener and through the bus to Adjust.
            assertEquals(List.of("111"), recorder.dma);
            assertEquals("111", lastAdjustDma());
            // Ads may be requested now, but the process already started them at its first start.
            assertEquals(0, recorder.adsInit);
        }
    }

    @Test
    public void privacyOptionsFormAndResetThroughGoogleSdk() throws Exception {
        Recorder recorder = showPolicy(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Clears the first answer's mapping so only the options form's report is checked below.
        recorder.dma.clear();

        // The options form is the same form again; answering it repeats the mapping but does not
        // call onAgreePolicy a second time.
        cmp().showPrivacyOptionsForm();
        settle();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog instance shows the options form was actually shown again.
        assertNotSame(first, options);
        options.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(List.of("111"), recorder.dma);
        assertEquals(1, recorder.agreed);
        assertEquals(0, recorder.adsInit);

        // After reset nothing is required: no button, and the options form ends in an error
        // (0,0,0) followed by the UNKNOWN status mapping (0,1,1), without a dialog.
        cmp().reset();
        assertFalse(cmp().isPrivacySettingsButtonEnabled());
        recorder.dma.clear();
        cmp().showPrivacyOptionsForm();
        settle();
        // The latest dialog is still the earlier options form, so no new one was shown.
        assertSame(options, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("000", "011"), recorder.dma);
        assertEquals(1, recorder.agreed);
    }

    @Test
    public void formErrorStillLetsTheGameIn() throws Exception {
        cmp().reset();
        // A finishing activity cannot host the form, so the stand-in answers with a form error.
        activity.finish();
        Recorder recorder = showPolicy(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);

        // The game is still let in once, though the form never opened.
        assertEquals(1, recorder.agreed);
        // The error sends 0,0,0, and the status, still REQUIRED, does not replace it.
        assertEquals(List.of("000"), recorder.dma);
        // Consent is not obtained, so ads are not started.
        assertEquals(0, recorder.adsInit);
    }
}
