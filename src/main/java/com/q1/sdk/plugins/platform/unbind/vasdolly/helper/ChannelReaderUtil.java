/*
 * Finds the installed APK's path, opens it read-only and scans the end of the file for the zip End
 * Of Central Directory record, then returns the archive comment decoded as UTF-8.
 */
package com.q1.sdk.plugins.platform.unbind.vasdolly.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel that packaging wrote into the installed APK as the zip archive comment, the
 * last field of the End Of Central Directory record.
 */
public class ChannelReaderUtil {
    private static final String TAG = "UnbindFun";
    /** "PK\5\6", little-endian. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /** The record's fixed part; the comment follows it. */
    private static final int EOCD_SIZE = 22;
    /** Offset of the 2-byte comment length inside the record. */
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;
    private static final int MAX_COMMENT_LENGTH = 0xFFFF;

    /**
     * The zip comment of the installed APK, "" when the comment is empty, null when the APK cannot
     * be read or has no End Of Central Directory record.
     */
    public static String getChannel(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = context.getPackageCodePath();
        }
        // A path that is empty or not a regular file gives null without opening anything.
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            return readZipComment(apk);
        } catch (IOException e) {
            Log.w(TAG, "读取APK注释失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * Searches backwards from the end for the record whose comment length reaches exactly to the
     * end of the file; the comment is at most 65535 bytes.
     */
    private static String readZipComment(RandomAccessFile apk) throws IOException {
        long fileLength = apk.length();
        if (fileLength < EOCD_SIZE) {
            return null;
        }
        // Only the last 22 + 65535 bytes can hold the record, so at most that much is read; a
        // smaller file shrinks the window, e.g. a 1000-byte file gives 978 and the whole file is
        // read.
        int maxComment = (int) Math.min(MAX_COMMENT_LENGTH, fileLength - EOCD_SIZE);
        byte[] tail = new byte[EOCD_SIZE + maxComment];
        apk.seek(fileLength - tail.length);
        apk.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        // Tries comment lengths from 0 upward, which walks record starts backwards from the end.
        // With a 5-byte comment the record starts at tail.length - 27, and its stored length must
        // equal 5 to match.
        for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
            int eocd = tail.length - EOCD_SIZE - commentLength;
            if (buffer.getInt(eocd) == EOCD_SIGNATURE
                    && (buffer.getShort(eocd + EOCD_COMMENT_LENGTH_OFFSET) & 0xFFFF) == commentLength) {
                return new String(tail, eocd + EOCD_SIZE, commentLength, StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
