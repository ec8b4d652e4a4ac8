/*
 * Asks ActivityManager how much memory the device has available.
 */
package com.q1.sdk.apm.utils.memory;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device memory.
 */
public class MemoryInfo {

    /**
     * Memory available on the device, in MB.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Truncated to whole MB: 1,610,612,736 bytes gives 1536.
        return info.availMem / (1024 * 1024);
    }
}
