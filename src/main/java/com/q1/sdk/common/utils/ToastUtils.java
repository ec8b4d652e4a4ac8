/*
 * Shows a short toast from any thread.
 */
package com.q1.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;

/**
 * Short tips shown to the player.
 */
public class ToastUtils {

    public static void showTips(final String tips) {
        // Posting to the main looper lets callers on background threads show the toast, since a
        // Toast needs a looper thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Q1ContextWrapper.getContext(), tips, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
