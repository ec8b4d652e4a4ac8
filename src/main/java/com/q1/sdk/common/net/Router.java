/*
 * Builds full request URLs for the SDK's server commands by joining a base host to each Cmd path.
 * getHost first checks CommonConfig.isEvade(). When it is set, every command goes to the single
 * HOST. Otherwise getNormalHost picks a base by command group, using CommonConfig.getEnvironment()
 * or the debug flag, and the command path is appended to it. Most base hosts are public static
 * strings that start empty, so a URL built before they are assigned is just the command path.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import com.q1.sdk.common.config.CommonConfig;

public class Router {
    private static final String HOST_LOGIN_EA = "https://login-ea.vendor.example/mapi.asmx/";
    private static final String HOST_LOGIN_DEBUG = "http://login.4g.vendor.example:800/mapi.asmx/";

    private static final String HOST_IMAGE_EA = "https://ops-api-ea.vendor.example/";
    private static final String HOST_IMAGE_DEBUG = "https://bulletin-overseas-api.test.vendor-oa.example/";

    public static String HOST = "";
    /**
     * getNormalHost chooses the _V2, _APPDATA, _APPPAYCONFIRM, _PAYCONFIRM and _ORDER bases by
     * environment and the _REGISTER pair by debug mode. The ACCOUNT_CANCEL_LINK fields are not
     * read in this class. The command path is appended with no separator, so each base needs its
     * own trailing slash, as the fixed constants above have.
     */
    public static String HOST_V2_EA = "";
    public static String HOST_V2_DEBUG = "";
    public static String HOST_REGISTER_EA = "";
    public static String HOST_REGISTER_DEBUG = "";
    public static String HOST_APPDATA_EA = "";
    public static String HOST_APPDATA_DEBUG = "";
    public static String HOST_APPPAYCONFIRM_EA = "";
    public static String HOST_APPPAYCONFIRM_DEBUG = "";
    public static String HOST_ORDER_EA = "";
    public static String HOST_ORDER_DEBUG = "";
    public static String HOST_PAYCONFIRM_EA = "";
    public static String HOST_PAYCONFIRM_DEBUG = "";
    public static String ACCOUNT_CANCEL_LINK_EA = "";
    public static String ACCOUNT_CANCEL_LINK_DEBUG = "";

    //评测环境
    public static String HOST_V2_REVIEW = "";
    public static String HOST_APPDATA_REVIEW = "";
    public static String HOST_APPPAYCONFIRM_REVIEW = "";
    public static String HOST_ORDER_REVIEW = "";
    public static String HOST_PAYCONFIRM_REVIEW = "";
    public static String ACCOUNT_CANCEL_LINK_REVIEW = "";

    /**
     * Each constant holds a relative path that getHost appends to a base; the constant itself, not
     * its path, decides which base getNormalHost uses.
     */
    public enum Cmd {
        /**
         * 获取服务器时间
         */
        SERVER_TIME("api/overseas/sdk/v2/accounts/date"),
        /**
         * APP配置文件版本
         */
        APPCONFIF_VERSION("api/overseas/sdk/v3/appsetting/configversion"),
        /**
         * APP配置
         */
        APP_SETTING("api/overseas/sdk/v2/appsetting/v2"),
        /**
         * 开发者配置文件版本
         */
        DEVELOPCONFID_VERSION("api/overseas/sdk/v3/appsetting/developer/configversion"),
        /**
         * 开发者配置
         */
        APPSETTING_DEVELOPER("api/overseas/sdk/v2/appsetting/developer"),
        /**
         * 语言配置
         */
        TEXT_CONFIG("api/overseas/sdk/v2/appsetting/language"),
        /**
         * 刷新令牌
         */
        REFRESH_TOKEN("api/overseas/sdk/v2/tokens/action/refresh"),
        /**
         * 游客登录
         */
        GUEST_LOGIN("api/overseas/sdk/v2/accounts/action/guestlogin"),
        /**
         * 绑定到用户中心
         */
        USER_BIND("api/overseas/sdk/v2/accounts/action/userbind"),
        /**
         * 第三方登录
         */
        THIRD_LOGIN("api/overseas/sdk/v2/accounts/action/thirdlogin"),
        /**
         * 用户注销
         */
        USER_DELETE("api/overseas/sdk/v2/accounts/action/userdelete"),

        /**
         * These log, order, payment and image commands take their base host from the group they
         * belong to in getNormalHost.
         */
        LOG_START("AppLog/AddAppStartLog"),
        LOG_LOGIN("AppLog/AddAppLoginLog"),
        LOG_START_V2("v2/AppStartLog"),
        LOG_LOGIN_V2("v2/ActionLog"),
        OrderAddUrl("payment/MOrderAdd"),
        GoogleOrderConfirm("v2/api/order/googleplayserverconfirm"),
        HuaWeiOrderConfirm("v2/api/order/huaweiconfirmjson"),
        OneStoreOrderConfirm("api/OneStore/PayOrderConfirm"),
        AmazonOrderConfirm("api/Amazon/PayOrderConfirm"),

        GooglePointsConfirm("v2/api/order/googleplayexchange"),
        GooglePointsObtain("v2/api/order/googleplayexchange/getstatus"),

        GenerateUrl("api/Catappult/GenerateUrl"),

        UPLOAD_IMAGE("api/bulletin/photo/upload"),

        UPLOAD_IMAGE_BY_ID("api/bulletin/photo/upload/imageId"),

        GET_IMAGE_REVIEW_STATUS("api/bulletin/photo/status/single"),

        /**
         * 应用审核码
         */
        DEBUG_AUDIT_DETECTION_CODE("api/sdk/v2/debug/auditdetectioncode"),
        ;

        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        /**
         * Changes the path on the shared enum constant, so the new value applies to every later
         * URL for that command across the process.
         */
        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Delegates to getHost, so the result already includes the command path even though getHost's
     * name suggests only a host.
     */
    public static String makeUrl(Cmd cmd) {
        return getHost(cmd);
    }

    /**
     * Any exception from CommonConfig.isDebug() is swallowed and treated as release mode, so a
     * config that cannot be read selects the non-debug hosts.
     */
    public static boolean isDebugMode() {
        try {
            return CommonConfig.isDebug();
        } catch (Exception e) {
        }

        return false;
    }

    public static String getHost(Cmd cmd) {
        // Evade mode overrides every per-command base, including the fixed image and audit hosts.
        if (CommonConfig.isEvade()) {
            return getEvadeHost(cmd);
        }

        // cmd must not be null on this path, because switching on null throws
        // NullPointerException; getEvadeHost, by contrast, accepts null. Example: with environment
        // 0, SERVER_TIME gives HOST_V2_EA followed by "api/overseas/sdk/v2/accounts/date".
        return getNormalHost(cmd) + cmd.getPath();
    }

    public static String getEvadeHost(Cmd cmd) {
        // Release mode uses https; debug mode switches to http and adds the "/Home" segment before
        // the path.
        String evadeHost = "https://" + HOST;
        if (isDebugMode()) {
            evadeHost = "http://" + HOST + "/Home";
        }

        // A null cmd or an empty path yields the bare base, so callers can obtain the evade root
        // itself.
        if (cmd == null) {
            return evadeHost;
        }

        String cmdPath = cmd.getPath();
        if (TextUtils.isEmpty(cmdPath)) {
            return evadeHost;
        }

        return evadeHost + cmdPath;
    }

    public static String getNormalHost(Cmd cmd) {
        String host;
        // Environment-bound groups read CommonConfig.getEnvironment(): 0 picks the _EA base, 1
        // picks _REVIEW, and any other value falls through to _DEBUG.
        switch (cmd) {
            case SERVER_TIME:
            case APPCONFIF_VERSION:
            case APP_SETTING:
            case DEVELOPCONFID_VERSION:
            case APPSETTING_DEVELOPER:
            case REFRESH_TOKEN:
            case THIRD_LOGIN:
            case USER_BIND:
            case TEXT_CONFIG:
            case USER_DELETE:
            case GUEST_LOGIN:
                if (CommonConfig.getEnvironment() == 0) {
                    host = HOST_V2_EA;
                } else {
                    if (CommonConfig.getEnvironment() == 1) {
                        host = HOST_V2_REVIEW;
                    } else {
                        host = HOST_V2_DEBUG;
                    }
                }
                break;
            case LOG_START:
            case LOG_LOGIN:
            case LOG_START_V2:
            case LOG_LOGIN_V2:
                if (CommonConfig.getEnvironment() == 0) {
                    host = HOST_APPDATA_EA;
                } else {
                    if (CommonConfig.getEnvironment() == 1) {
                        host = HOST_APPDATA_REVIEW;
                    } else {
                        host = HOST_APPDATA_DEBUG;
                    }
                }
                break;
            case OneStoreOrderConfirm:
            case AmazonOrderConfirm:
            case GenerateUrl:
                if (CommonConfig.getEnvironment() == 0) {
                    host = HOST_APPPAYCONFIRM_EA;
                } else {
                    if (CommonConfig.getEnvironment() == 1) {
                        host = HOST_APPPAYCONFIRM_REVIEW;
                    } else {
                        host = HOST_APPPAYCONFIRM_DEBUG;
                    }
                }
                break;
            case HuaWeiOrderConfirm:
            case GooglePointsConfirm:
            case GooglePointsObtain:
            case GoogleOrderConfirm:
                if (CommonConfig.getEnvironment() == 0) {
                    host = HOST_PAYCONFIRM_EA;
                } else {
                    if (CommonConfig.getEnvironment() == 1) {
                        host = HOST_PAYCONFIRM_REVIEW;
                    } else {
                        host = HOST_PAYCONFIRM_DEBUG;
                    }
                }
                break;
            case OrderAddUrl:
                if (CommonConfig.getEnvironment() == 0) {
                    host = HOST_ORDER_EA;
                } else {
                    if (CommonConfig.getEnvironment() == 1) {
                        host = HOST_ORDER_REVIEW;
                    } else {
                        host = HOST_ORDER_DEBUG;
                    }
                }
                break;
            // The audit and image groups ignore the environment and use only the debug flag, so
            // the review environment gets the release hosts here unless debug is also on.
            case DEBUG_AUDIT_DETECTION_CODE:
                host = isDebugMode() ? "http://sdkapi.4g.vendor.example:800/" : "https://sdkapi.vendor.example/";
                break;
            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
                host = isDebugMode() ? HOST_IMAGE_DEBUG : HOST_IMAGE_EA;
                break;
            // A Cmd constant without a case of its own lands here and takes the _REGISTER pair,
            // chosen by debug mode.
            default:
                host = isDebugMode() ? HOST_REGISTER_DEBUG : HOST_REGISTER_EA;
                break;
        }
        return host;
    }
}
