/*
 * Lists every platform with five identities: a package word and a class word that build a
 * manager's class path, a tag, an int code, and the same code as a string user type. Both static
 * lookups turn stored or received strings back into a constant and fall back to Default instead of
 * null, so callers never get null from them.
 */
package com.q1.sdk.common.constants;

/**
 * The SDK's platforms. The package word and the class word fill a manager's path, e.g.
 * "com.q1.sdk.cmp.platform.%s.%sSDK" gives com.q1.sdk.cmp.platform.google.GoogleSDK.
 */
public enum PlatformConstants {
    /**
     * Default is the fallback of both lookups, so any unknown string selects it without an error.
     */
    Default("default", "Default", "default", 0, "0"),
    BC("bc", "BC", "bc", 1, "1"),
    BC_UPLOAD("bcupload", "BcUpload", "bc_upload", 2, "2"),
    Guest("guest", "Guest", "guest", 3, "3"),
    GOOGLE("google", "Google", "google", 4, "4"),
    Facebook("facebook", "Facebook", "facebook", 5, "5"),
    Twitter("twitter", "Twitter", "twitter", 6, "6"),
    Amazon("amazon", "Amazon", "amazon", 7, "7"),
    Huawei("huawei", "Huawei", "huawei", 8, "8"),
    Adjust("adjust", "Adjust", "adjust", 9, "9"),
    Firebase("firebase", "Firebase", "firebase", 10, "10"),
    Aihelper("aihelper", "Aihelper", "aihelper", 11, "11"),
    AihelperV1("aihelperv1", "AihelperV1", "aihelperv1", 12, "12"),
    AiWan("aiwan", "AiWan", "aiwan", 13, "13"),
    AiWan_v3("aiwanv3", "AiWanV3", "aiwan_v3", 14, "14"),
    TanWan("tanwan", "TanWan", "tanwan", 15, "15"),
    TanWan_Google("tanwangoogle", "TanWanGoogle", "tanwan_google", 16, "16"),
    TanWan_Facebook("tanwanfacebook", "TanWanFacebook", "tanwan_facebook", 17, "17");

    private final String pkgName;
    private final String className;
    private final String platformTag;
    private final int code;
    private final String userType;

    PlatformConstants(String pkgName, String className, String platformTag, int code, String userType) {
        this.pkgName = pkgName;
        this.className = className;
        this.platformTag = platformTag;
        this.code = code;
        this.userType = userType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClassName() {
        return className;
    }

    public String getPlatformTag() {
        return platformTag;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same value as getCode.
     */
    public int getPlatformCode() {
        return code;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Unknown or null tags give Default.
     */
    public static PlatformConstants platformTag2Platform(String tag) {
        for (PlatformConstants platform : values()) {
            // Matching ignores case, so "GOOGLE" gives GOOGLE; String.valueOf turns null into
            // "null", which matches no tag, so null falls through to Default.
            if (platform.platformTag.equalsIgnoreCase(String.valueOf(tag))) {
                return platform;
            }
        }
        return Default;
    }

    /**
     * Stored platform values may be an enum name, a tag or a user type; unknown ones give Default.
     */
    public static PlatformConstants oldPlatform2Platform(String oldPlatform) {
        for (PlatformConstants platform : values()) {
            // Checked in enum order: the enum name ignoring case, then the exact user type. For
            // example "14" matches AiWan_v3's user type and "firebase" matches Firebase's name;
            // null matches neither here and ends as Default through the tag lookup.
            if (platform.name().equalsIgnoreCase(String.valueOf(oldPlatform))
                    || platform.userType.equals(oldPlatform)) {
                return platform;
            }
        }
        return platformTag2Platform(oldPlatform);
    }
}
