/*
 * Writes APM diagnostics to logcat and, for longer records, appends them to per-name log files in
 * app storage.
 */
package com.q1.sdk.apm.log;

import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * APM logging: logcat lines, and records appended to files under the app's files dir.
 */
public class LogUtils {

    /**
     * Subdirectory of the app's files dir that holds the .log files.
     */
    private static final String DIR_NAME = "q1apm";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Appends "[time] title" and the content to files/q1apm/fileName.log.
     */
    public static synchronized void write2File(String fileName, String title, String content) {
        // Needs Q1ContextWrapper to hold a context already. The method is synchronized so records
        // from different threads never interleave in one file.
        File dir = new File(Q1ContextWrapper.getContext().getFilesDir(), DIR_NAME);
        // The result is ignored; if the directory can't be made, opening the file fails and the
        // IOException below is logged.
        dir.mkdirs();
        String record = "[" + TimeUtils.getDate2(TimeSync.currentTimeMillis()) + "] " + title + "\n" + content + "\n";
        // Opens in append mode, so records accumulate: write2File("block", t, c) adds to
        // files/q1apm/block.log. Nothing shown here trims the file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".log"), true)) {
            out.write(record.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(ApmTag.Q1_APM_BLOCK, "write2File " + fileName + " failed: " + e);
        }
    }
}
