/*
 * Login request parameters, assembled through the nested LoginParamsBuilder because the
 * constructor is private. The builder collects values through chained setters, and build() copies
 * each of them into a new LoginParams. The getters for token, userId, authorizationCode, openAppId
 * and ext return "" in place of null or empty values. getConstants and getOpenInfo return the raw
 * value, which may be null. loginResultType defaults to LOGIN in both classes unless the builder
 * is given another value.
 */
package com.q1.sdk.login.server.data;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;

public class LoginParams {
    private String token;
    private String userId;
    private PlatformConstants constants;
    private String authorizationCode;
    private String ext;
    private boolean notBcBinding;
    private String openAppId;
    private LoginResultType loginResultType;
    /**
     * Public and settable, unlike the other fields, so openInfo can still change after build().
     */
    public String openInfo;

    /**
     * Reachable only from the builder; build() always overwrites this default with the builder's
     * own value.
     */
    private LoginParams() {
        loginResultType = LoginResultType.LOGIN;
    }

    public LoginResultType getLoginResultType() {
        return loginResultType;
    }

    public boolean isNotBcBinding() {
        return notBcBinding;
    }

    public String getToken() {
        // Null and empty both come back as "", so callers cannot tell an unset token from an empty
        // one.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public String getAuthorizationCode() {
        return TextUtils.isEmpty(authorizationCode) ? "" : authorizationCode;
    }

    public PlatformConstants getConstants() {
        return constants;
    }

    public String getOpenAppId() {
        return TextUtils.isEmpty(openAppId) ? "" : openAppId;
    }

    /**
     * There is no empty-string fallback here, so this may return null.
     */
    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    public String getExt() {
        return TextUtils.isEmpty(ext) ? "" : ext;
    }

    public static final class LoginParamsBuilder {
        private String token;
        private LoginResultType loginResultType;
        private String userId;
        private String authorizationCode;
        private PlatformConstants constants;
        private String openAppId;
        private String ext;
        private boolean notBcBinding;
        private String openInfo;

        public LoginParamsBuilder() {
            loginResultType = LoginResultType.LOGIN;
        }


        public LoginParamsBuilder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * Passing null overrides the LOGIN default, and build() copies the null through.
         */
        public LoginParamsBuilder loginResultType(LoginResultType loginResultType) {
            this.loginResultType = loginResultType;
            return this;
        }

        public LoginParamsBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public LoginParamsBuilder authorizationCode(String authorizationCode) {
            this.authorizationCode = authorizationCode;
            return this;
        }

        public LoginParamsBuilder constants(PlatformConstants constants) {
            this.constants = constants;
            return this;
        }

        public LoginParamsBuilder openAppId(String openAppId) {
            this.openAppId = openAppId;
            return this;
        }

        public LoginParamsBuilder ext(String ext) {
            this.ext = ext;
            return this;
        }

        public LoginParamsBuilder notBcBinding(boolean notBcBinding) {
            this.notBcBinding = notBcBinding;
            return this;
        }

        public LoginParamsBuilder openInfo(String openInfo) {
            this.openInfo = openInfo;
            return this;
        }

        /**
         * Each call creates a new LoginParams, so one builder can produce several instances. If
         * notBcBinding was never set, it stays false.
         */
        public LoginParams build() {
            LoginParams loginParams = new LoginParams();
            loginParams.setOpenInfo(openInfo);
            loginParams.token = this.token;
            loginParams.userId = this.userId;
            loginParams.openAppId = this.openAppId;
            loginParams.ext = this.ext;
            loginParams.authorizationCode = this.authorizationCode;
            loginParams.constants = this.constants;
            loginParams.notBcBinding = this.notBcBinding;
            loginParams.loginResultType = this.loginResultType;
            return loginParams;
        }
    }
}
