// Stand-in for the vendors' sign-in SDKs (Google, Facebook, Huawei; not available here): the common
// part of the three login platform classes. Each platform has one account per install (made once,
// kept in SharedPreferences); login() reports that account with a token derived from it, logout()
// reports LOGOUT. A test may set the subclass's nextResult to CANCEL or FAIL for the next login.
package com.q1.sdk.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.login.LoginPlatformIpm;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResultType;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public abstract class SignInStandIn extends LoginPlatformIpm {

    public static final String CANCEL = "cancel";
    public static final String FAIL = "fail";

    private static final String SP_NAME = "q1_sign_in_stand_in";

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The result a test asked for the next login (CANCEL, FAIL), or null to sign in; cleared when
     * taken.
     */
    protected abstract String takeNextResult();

    @Override
    public void login() {
        String next = takeNextResult();
        handler.post(() -> {
            String tag = getPlatform().getPlatformTag();
            if (CANCEL.equals(next)) {
                loginCallback.onFailed(new LoginError(getPlatform(), "sign_in_cancelled",
                        tag + " sign-in cancelled by the user", LoginErrorType.LOGIN_CANCEL));
            } else if (FAIL.equals(next)) {
                loginCallback.onFailed(new LoginError(getPlatform(), "sign_in_failed",
                        tag + " sign-in failed", LoginErrorType.LOGIN_FAIL));
            } else {
                String account = accountId();
                loginCallback.onSucceed(new LoginParams.LoginParamsBuilder()
                        .constants(getPlatform())
                        .userId(account)
                        .token(token(account))
                        .ext("{\"displayName\":\"" + getPlatform().getClassName() + " player " + account.substring(account.length() - 6) + "\"}")
                        .build());
            }
        });
    }

    @Override
    public void logout() {
        handler.post(() -> loginCallback.onSucceed(new LoginParams.LoginParamsBuilder()
                .constants(getPlatform())
                .loginResultType(LoginResultType.LOGOUT)
                .build()));
    }

    /**
     * This install's account on the platform, made on first use.
     */
    public String accountId() {
        SharedPreferences sp = Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = getPlatform().getPkgName();
        String account = sp.getString(key, "");
        if (account.isEmpty()) {
            account = getPlatform().getPkgName() + "_" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, account).apply();
        }
        return account;
    }

    /**
     * The account's token: SHA-256 of platform and account, in hex.
     */
    public String token(String account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((getPlatform().getPkgName() + ":" + account).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
