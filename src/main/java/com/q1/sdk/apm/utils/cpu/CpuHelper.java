/*
 * Measures the CPU idle share by reading /proc/stat twice, 100 ms apart, and comparing the two
 * snapshots.
 */
package com.q1.sdk.apm.utils.cpu;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load from /proc/stat.
 */
public class CpuHelper {

    /**
     * The sampling gap; the calling thread sleeps this long.
     */
    private static final long SAMPLE_MS = 100;

    /**
     * Idle CPU share in percent over a 100 ms sample, or -1 when /proc/stat cannot be read (newer
     * Android versions deny it to apps).
     */
    public static float getAvailMemory(Context context) {
        // Example: total rising by 200 jiffies with idle rising by 150 gives 75.0.
        try {
            long[] first = readCpuTimes();
            Thread.sleep(SAMPLE_MS);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            return idle * 100f / total;
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /**
     * {total jiffies, idle jiffies (idle + iowait)} from the "cpu" line.
     */
    private static long[] readCpuTimes() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            // The first line is the aggregate "cpu" line; fields[0] is its label, so the sum
            // starts at index 1.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // Fields 4 and 5 are idle and iowait; both count as idle here.
            long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            return new long[]{total, idle};
        }
    }
}
