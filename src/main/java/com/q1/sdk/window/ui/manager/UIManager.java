/*
 * Process-wide singleton that tracks at most one shown dialog per UIWindow. show builds the dialog
 * through DialogFactory, replaces any earlier one and records it; release, or the dialog's own
 * dismissal, removes the record.
 */
package com.q1.sdk.window.ui.manager;

import android.app.Dialog;
import android.content.DialogInterface;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.window.ui.DialogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one dialog per window on the top activity and dismisses it again.
 */
public class UIManager extends Q1Object.Q1UIObject {

    /**
     * No locking, so show and release must stay on the main thread.
     */
    private final Map<UIWindow, Dialog> showing = new HashMap<>();

    public static UIManager getInstance() {
        return UIManagerHolder.UI_MANAGER;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily, and the JVM's class loading keeps that step thread-safe.
     */
    private static final class UIManagerHolder {
        private static final UIManager UI_MANAGER = new UIManager();
    }

    /**
     * Builds the window's dialog through DialogFactory (args as the window needs) and shows it.
     * A dialog already showing for the same window is dismissed first.
     */
    public void show(final UIWindow window, Object... args) {
        Object clazz = DialogFactory.obtainClazz(window, args);
        // Also true for null, so an unknown window leaves any dialog already shown for it
        // untouched.
        if (!(clazz instanceof Dialog)) {
            SDKLogger.w(getTag() + " show failed, no dialog for window: " + window);
            return;
        }
        release(window);
        final Dialog dialog = (Dialog) clazz;
        showing.put(window, dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Dialog delivers dismiss listeners after dismiss returns, so an old dialog's
                // listener can run after show has put its replacement; the identity check keeps it
                // from removing the new entry.
                if (showing.get(window) == dialog) {
                    showing.remove(window);
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the window's dialog; nothing happens when none is showing.
     */
    public void release(UIWindow window) {
        Dialog dialog = showing.remove(window);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
