/*
 * Drives the unbind plugin's floating ball (R.id.float_view) through real activities.
 * startProvider stamps a channel JSON into a copy of the APK, points sourceDir at it and runs a
 * fresh UnbindProvider, so only MainActivity instances built afterwards reflect it. The tests
 * check that a missing channel or isOpen "0" gives no ball, and that a click opens UnbindDialog on
 * the front activity. They check that its Google entry drops the binding in AccountServer and adds
 * one entry to unity(3). They also check how the ball follows activities as they are created,
 * finished and recreated.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.plugins.platform.unbind.R;
import com.q1.sdk.plugins.platform.unbind.UnbindProvider;
import com.q1.sdk.plugins.platform.unbind.ui.dialog.UnbindDialog;
import com.q1.server.AccountServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's APK under Robolectric is the aapt-built resources.ap_ (ApplicationInfo.sourceDir), which
 * carries no zip comment, so the manifest's UnbindProvider finds no channel at app start. A test
 * points sourceDir at a copy that carries the channel, as packaging would, and starts the provider
 * again through its own onCreate; the activities created after that see the result.
 */
public class UnbindTest extends AppTestBase {

    /** Installs an APK whose zip comment is channel (none when null) and starts the provider. */
    private void startProvider(String channel) throws Exception {
        // With no channel the APK is left as it is, so the provider runs again on whatever
        // sourceDir already names.
        if (channel != null) {
            ApplicationInfo info = activity.getApplication().getApplicationInfo();
            // Each call gets its own temp copy, removed when the JVM exits, so the APK the app was
            // built from is never written to.
            File apk = File.createTempFile("channel", ".apk");
            apk.deleteOnExit();
            Files.copy(new File(info.sourceDir).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            byte[] comment = channel.getBytes(StandardCharsets.UTF_8);
            try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
                // aapt writes no comment: the last two bytes are the End Of Central Directory's comment length.
                file.seek(file.length() - 2);
                // The comment length goes in as 16-bit little-endian, so it must fit in 65535
                // bytes; a 60-byte comment writes 0x3C then 0x00.
                file.write(new byte[]{(byte) comment.length, (byte) (comment.length >> 8)});
                // The length write leaves the file pointer at the old end, so the comment bytes
                // are appended and the file grows by exactly comment.length.
                file.write(comment);
            }
            // This edits the application's own ApplicationInfo, so the path stays in force for
            // every context that reads it for the rest of the test.
            info.sourceDir = apk.getPath();
        }
        // This is a new provider instance built outside the manifest; create() runs its onCreate,
        // which reads the channel again from the new sourceDir.
        Robolectric.buildContentProvider(UnbindProvider.class).create();
    }

    private static MainActivity newActivity() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // anything the plugin attaches in those callbacks is present on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View ball(Activity owner) {
        // null means the plugin put no ball on this activity's window.
        return owner.getWindow().getDecorView().findViewById(R.id.float_view);
    }

    /** The activity a dialog was made on (Dialog wraps it in its theme). */
    private static Context owner(Dialog dialog) {
        return ((ContextWrapper) dialog.getContext()).getBaseContext();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ballOpensDialogWhoseGoogleButtonUnbindsOnServer() throws Exception {
        // The account must exist and carry a Google binding before the dialog can unbind it, so
        // login and bind come first, each followed by settle().
        CSharpCallJava.AutoLogin();
        settle();
        CSharpCallJava.GoogleBind();
        settle();
        String userId = UserSpUtils.getUserInfo().getUserId();
        String google = PlatformConstants.GOOGLE.getUserType();
        assertTrue(AccountServer.users.get(userId).bindings.containsKey(google));

        // isOpen "1" enables the ball and uuid is what the dialog shows as UUID; checkId is not
        // asserted on.
        startProvider("{\"isOpen\":\"1\",\"uuid\":\"uuid-from-channel\",\"checkId\":\"c1\"}");
        MainActivity shown = newActivity();
        ball(shown).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnbindDialog && dialog.isShowing());
        assertSame(shown, owner(dialog));
        assertEquals("User ID: " + userId, text(dialog, R.id.tv_userid));
        assertEquals("UUID: uuid-from-channel", text(dialog, R.id.tv_uuid));
        // The other platform entries are only checked for listeners, not clicked, so their effects
        // are not tested here.
        for (int id : new int[]{R.id.tv_facebook, R.id.tv_huawei, R.id.tv_twitter}) {
            assertTrue(dialog.findViewById(id).hasOnClickListeners());
        }

        // The count is taken before the click so the check below can demand exactly one new entry
        // from the unbind.
        int unityBefore = unity(3).size();
        dialog.findViewById(R.id.tv_google).performClick();
        settle();
        // Unbinding removes only the Google binding; the user record itself must survive.
        assertTrue(AccountServer.users.containsKey(userId));
        assertFalse(AccountServer.users.get(userId).bindings.containsKey(google));
        assertEquals("Unbind Google requested", text(dialog, R.id.log));
        assertEquals(unityBefore + 1, unity(3).size());
    }

    @Test
    public void noChannelOrIsOpenOtherThan1ShowsNoBall() throws Exception {
        // The base activity was built with the channel-less APK from app start, so it must have no
        // ball even before any restart.
        assertNull(ball(activity));
        startProvider(null);
        assertNull(ball(newActivity()));
        startProvider("{\"isOpen\":\"0\",\"uuid\":\"uuid-closed\"}");
        assertNull(ball(newActivity()));
    }

    @Test
    public void managerIsRebuiltOnlyWhenItsActivityIsFinishing() throws Exception {
        startProvider("{\"isOpen\":\"1\"}");
        MainActivity first = newActivity();
        assertNotNull(ball(first));

        // The first activity is not finishing: the same ball moves back onto it, not onto the new one.
        MainActivity second = newActivity();
        assertNull(ball(second));
        assertNotNull(ball(first));
        // The dialog opens on the activity in front.
        ball(first).performClick();
        assertSame(second, owner(ShadowDialog.getLatestDialog()));

        // Once the first activity is finishing, the next activity rebuilds the manager: the ball
        // leaves first and the dialog opens on third.
        first.finish();
        MainActivity third = newActivity();
        assertNull(ball(first));
        ball(third).performClick();
        assertSame(third, owner(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void recreatedActivityGetsTheBall() throws Exception {
        startProvider("{\"isOpen\":\"1\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and builds a new instance, and get() afterwards returns
        // that new one, which must own the ball and the dialog.
        controller.recreate();
        MainActivity recreated = controller.get();
        ball(recreated).performClick();
        assertSame(recreated, owner(ShadowDialog.getLatestDialog()));
    }
}
