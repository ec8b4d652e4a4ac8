/*
 * Resolves a device UUID, an IMEI and an emulator flag. Both identifiers are looked up in a fixed
 * order before anything new is derived: the in-memory field, then private preferences, then a
 * hidden file in external storage. getDeviceUuid writes a found or new UUID back to both stores,
 * so either surviving copy restores the other. External files are read or written only when the
 * matching storage permission is held, and emulator detection reads system properties through
 * reflection.
 */
package com.q1.sdk.common.utils.deivice;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Resolves a device UUID and an IMEI. Each is cached in memory and in private preferences; the
 * UUID also in a hidden external-storage file when storage permission is granted.
 */
public class DeviceManagerImpl implements DeviceManager {

    /**
     * Memory cache: once it is set, later calls return it without touching preferences or storage.
     */
    private UUID mUUID;
    private String imei;
    private static final String DEVICE_PREFS_FILE = "q1device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String PREFS_IMEI = "imei";

    @Override
    public UUID getDeviceUuid() {
        if (mUUID != null) {
            return mUUID;
        }
        final Context context = Q1ContextWrapper.getContext();
        SharedPreferences prefs = context
                .getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = recoverFromSD(getUUidFileName());
            // recoverFromSD returns null when the file is absent, so UUID.fromString throws here
            // as well, and the id falls back to empty just as it does for unparsable text.
            try {
                UUID.fromString(id);
            } catch (RuntimeException e) {
                // A truncated or edited file holds no id: a new one is made below.
                id = "";
            }
        }

        // A recovered id is written back to both preferences and the external file, so a copy
        // found in one store refills the other.
        if (!TextUtils.isEmpty(id)) {
            mUUID = UUID.fromString(id);
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            saveToSD(id, getUUidFileName());
        } else {
            // Settings.System is tried first and Settings.Secure only if that gave nothing; an
            // exception from either just leaves androidId empty.
            String androidId = null;
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                // If something goes wrong, we are not able to get an Android id
            }
            try {
                if (TextUtils.isEmpty(androidId)) {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                // If something goes wrong, we are not able to get an Android id
            }
            if (!TextUtils.isEmpty(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same Android id yields the same UUID
                // even after both stores are cleared.
                mUUID = UUID.nameUUIDFromBytes(androidId.getBytes());
            } else {
                mUUID = UUID.randomUUID();
            }
            prefs.edit().putString(PREFS_DEVICE_ID, mUUID.toString()).apply();
            saveToSD(mUUID.toString(), getUUidFileName());
        }
        return mUUID;
    }

    @Override
    public String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        final Context context = Q1ContextWrapper.getContext();
        SharedPreferences prefs = context
                .getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        // Lookup order matches the UUID: memory, preferences, external file, then the telephony
        // service. The IMEI is kept in private preferences only, never written to shared storage.
        imei = prefs.getString(PREFS_IMEI, "");
        if (TextUtils.isEmpty(imei)) {
            // A missing file yields null here, which isEmpty treats like an empty string, so
            // control falls through to the telephony lookup.
            imei = recoverFromSD(getImeiFileName());
        }
        if (!TextUtils.isEmpty(imei)) {
            prefs.edit().putString(PREFS_IMEI, imei).apply();
            return imei;
        }
        try {
            // Without phone-state permission getDeviceId throws SecurityException; this becomes an
            // empty IMEI that is not stored, so a later call tries again.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                prefs.edit().putString(PREFS_IMEI, imei).apply();
            }
        } catch (SecurityException e) {
            imei = "";
        }
        return imei;
    }

    private String getUUidFileName() {
        final Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return "";
        }
        // The leading dot hides the file from default listings; for package com.example.game the
        // name is ".com.example.game.q1devid".
        return "." + context.getPackageName() + ".q1devid";
    }

    private String getImeiFileName() {
        return "." + Q1ContextWrapper.getContext().getPackageName() + ".q1imei";
    }

    @Override
    public boolean isEmulator() {
        // Either probe matching is enough; a failed property read counts as no match.
        return mayOnEmulatorViaQEMU() || isEmulatorFromAbi();
    }

    private static boolean mayOnEmulatorViaQEMU() {
        return "1".equals(getProp("ro.kernel.qemu"));
    }

    private static boolean isEmulatorFromAbi() {
        String abi = getProp("ro.product.cpu.abi");
        if (abi == null) {
            return false;
        }
        // For example "x86_64" matches, while "arm64-v8a" does not.
        return !TextUtils.isEmpty(abi) && abi.contains("x86");
    }

    private static String getProp(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            // SystemProperties is a hidden class, so get is looked up by reflection; it is static,
            // so the receiver passed to invoke is ignored.
            return (String) getMethod.invoke(systemProperties, key);
        } catch (Exception e) {
            // Any failure, such as the class or method being unavailable, gives null, which both
            // probes read as "not an emulator".
            return null;
        }
    }

    private void saveToSD(String content, String filename) {
        // Without write permission nothing is saved, and the id lives only in preferences.
        if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Q1ContextWrapper.getContext())) {
            return;
        }
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(sdPath, filename);
        // Opening the stream truncates any existing file, so the new content replaces it; write
        // errors are ignored.
        try (OutputStream outputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "utf-8")) {
            outputStreamWriter.write(content);
            outputStreamWriter.flush();
        } catch (Exception e) {
        }
    }

    private String recoverFromSD(String filename) {
        // There are three outcomes: "" without read permission or on any exception, null when the
        // storage directory or the file is missing, and the file's text otherwise.
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Q1ContextWrapper.getContext())) {
            return "";
        }
        try {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File sdFile = new File(sdPath);
            File file = new File(sdFile, filename);
            if (sdFile.exists() && file.exists()) {
                try (FileReader fr = new FileReader(file)) {
                    StringBuilder sb = new StringBuilder();
                    int ch = 0;
                    char[] temp = new char[100];

                    // Reads 100 chars at a time; read returns -1 at end of file, which ends the
                    // loop.
                    while ((ch = fr.read(temp)) > 0) {
                        sb.append(temp, 0, ch);
                    }
                    return sb.toString();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return "";
        }
    }
}
