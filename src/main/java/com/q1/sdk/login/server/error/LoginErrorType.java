/*
 * Lists login and binding failure kinds, each with a numeric code and two tip texts, and maps
 * login kinds to their binding equivalents.
 */
package com.q1.sdk.login.server.error;

/**
 * Kinds of login and binding errors. The code of the kind is the error code the app sees, always
 * a number; the tip messages are what the player sees (English) and the Chinese one for reports.
 */
public enum LoginErrorType {
    /**
     * 1xxx codes are technical or setup failures; 2xxx codes are outcomes of the player's login or
     * binding attempt.
     */
    NETWORK_ERROR(1001, "Network error, please try again later", "网络异常，请稍后再试"),
    SERVER_ERROR(1002, "Server error, please try again later", "服务器返回错误"),
    Q1_MODULE_IMPORT_ERROR(1004, "This login method is not available", "没有找到对应的星河登陆模块"),
    Q1_APPKEY_CONFIG_EMPTY(1005, "The app is not configured for login", "Q1_APPKEY为空"),
    LOGIN_CANCEL(2001, "Login cancelled", "登录取消"),
    LOGIN_FAIL(2002, "Login failed", "登录失败"),
    BIND_CANCEL(2003, "Binding cancelled", "绑定取消"),
    BIND_FAIL(2004, "Binding failed", "绑定失败");

    private final int code;
    private final String tipMessage;
    private final String zhTipMessage;

    LoginErrorType(int code, String tipMessage, String zhTipMessage) {
        this.code = code;
        this.tipMessage = tipMessage;
        this.zhTipMessage = zhTipMessage;
    }

    public int getCode() {
        return code;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getZhTipMessage() {
        return zhTipMessage;
    }

    /**
     * True for either cancel kind, so one check covers both logins and bindings.
     */
    public static boolean isCancel(LoginErrorType type) {
        return type == LOGIN_CANCEL || type == BIND_CANCEL;
    }

    public static boolean isFail(LoginErrorType type) {
        return type == LOGIN_FAIL || type == BIND_FAIL;
    }

    /**
     * The binding variant of a cancel; other kinds are returned as they are.
     */
    public static LoginErrorType getBindCancel(LoginErrorType type) {
        // Example: LOGIN_CANCEL and BIND_CANCEL both give BIND_CANCEL, while NETWORK_ERROR comes
        // back unchanged.
        return isCancel(type) ? BIND_CANCEL : type;
    }

    /**
     * The binding variant of a failure; other kinds are returned as they are.
     */
    public static LoginErrorType getBindFail(LoginErrorType type) {
        // Example: LOGIN_FAIL gives BIND_FAIL, while LOGIN_CANCEL is not a failure here and comes
        // back as it is, so cancels go through getBindCancel.
        return isFail(type) ? BIND_FAIL : type;
    }
}
