// Stand-in for the Adjust OAID plug-in (not available here): records that reading the OAID was
// turned on or off; there is no OAID provider on this host.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    /**
     * Calls of readOaid since the process began.
     */
    public static int readOaidCount;
    public static boolean oaidReadStopped;

    public static void readOaid(Context context) {
        // Only counts and prints; the real plug-in reads the device OAID.
        readOaidCount++;
        oaidReadStopped = false;
        System.out.println("AdjustOaid readOaid");
    }

    public static void doNotReadOaid() {
        oaidReadStopped = true;
        System.out.println("AdjustOaid doNotReadOaid");
    }
}
