/*
 * Handles runtime permissions in two steps. requestPermissions splits the list into held and
 * missing; if all are held it reports at once, otherwise it stores the callback and the held list
 * and asks the system for the rest. onRequestPermissionsResult, which the host activity must
 * forward, merges the answers into the stored held list, sorts the refusals by whether a rationale
 * would still be shown, clears the pending state and reports. Only one request is tracked at a
 * time.
 */
package com.q1.sdk.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.q1.common.util.PermissionUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the player for runtime permissions and sorts the answers into granted, denied and
 * permanently denied. One request is pending at a time; a new one replaces it.
 */
public class PermissionManagerImp extends Q1Object.Q1UtilsObject {

    /**
     * Each method is called only for a non-empty list, so one request can produce zero to three
     * calls, always in the order granted, denied, permanently denied.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(List<String> permissionsGranted);

        void onPermissionsDenied(List<String> permissionsDenied);

        void onPermissionsPermanentlyDenied(List<String> permissionsPermanentDenied);
    }

    /**
     * Request code of the SDK's permission requests (the activity passes it back with the
     * result).
     */
    public static final int REQUEST_CODE = 0x5131;

    /**
     * Null means no request is pending, so late or stray results are ignored.
     */
    private PermissionCallback mCallback;
    /**
     * Permissions already held when the request was made; they are merged into the granted list
     * when the result comes back.
     */
    private List<String> mGranted = new ArrayList<>();

    /**
     * Permissions already held are granted without asking. The tip is shown when the player
     * turned one of the others down before; only the others are asked for.
     */
    public void requestPermissions(Activity activity, String tip, String[] permissions, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        boolean showTip = false;
        for (String permission : permissions) {
            // Below Android 6.0 every permission is granted at install.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermission(permission, activity)) {
                granted.add(permission);
            } else {
                missing.add(permission);
                // A true result means the player refused before without choosing "don't ask
                // again", which is what triggers the tip.
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    showTip = true;
                }
            }
        }
        // Nothing needs asking, so the callback runs at once and is not stored. An empty
        // permissions array makes no callback call at all.
        if (missing.isEmpty()) {
            report(callback, granted, new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        if (showTip) {
            ToastUtils.showTips(tip);
        }
        // Replaces any pending request; the earlier callback is dropped and never called.
        mCallback = callback;
        mGranted = granted;
        SDKLogger.i(getTag() + " requestPermissions " + missing);
        // The answer comes back later, through the activity, to onRequestPermissionsResult.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * A permission not granted is permanently denied when the system will no longer show a
     * rationale for it (the player chose "don't ask again"). An interrupted request (empty
     * results) counts as denied.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or arriving when no request is pending, are ignored.
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        // Pending state is cleared before reporting, so a new request made from inside a callback
        // isn't wiped out.
        PermissionCallback callback = mCallback;
        List<String> granted = mGranted;
        mCallback = null;
        mGranted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> permanentlyDenied = new ArrayList<>();
        // Example: CAMERA already held; RECORD_AUDIO granted; ACCESS_FINE_LOCATION refused with
        // rationale still shown. Result: granted [CAMERA, RECORD_AUDIO], denied
        // [ACCESS_FINE_LOCATION].
        for (int i = 0; i < permissions.length; i++) {
            // The length check treats permissions without a matching result as not granted.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                permanentlyDenied.add(permissions[i]);
            }
        }
        report(callback, granted, denied, permanentlyDenied);
    }

    private void report(PermissionCallback callback, List<String> granted, List<String> denied, List<String> permanentlyDenied) {
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(denied);
        }
        if (!permanentlyDenied.isEmpty()) {
            callback.onPermissionsPermanentlyDenied(permanentlyDenied);
        }
    }
}
