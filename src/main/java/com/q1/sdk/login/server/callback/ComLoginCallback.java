/*
 * Delivers login and binding results to a wrapped callback on the Android main thread, showing a
 * toast tip first for each success and error. onSuccess and onError post their work to a
 * main-looper Handler, so they may be called from any thread. onLogout runs synchronously on the
 * caller's thread. The wrapped callback may be null, in which case the toast still shows but
 * nothing is forwarded.
 */
package com.q1.sdk.login.server.callback;

import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;

public class ComLoginCallback extends Q1Object.Q1LoginObject implements LoginFunSDK.LoginCallback {
    private LoginFunSDK.LoginCallback loginCallback;
    /**
     * Bound to the main looper so that posted work, including the toasts, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ComLoginCallback(LoginFunSDK.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handler.post(() -> {
            ToastUtils.showTips(loginResult.getMessage());
            if (loginResult.isBinding()) {
                SDKLogger.d("回调绑定成功:" + loginResult.getMessage());
                if (loginCallback != null) {
                    loginCallback.onSuccess(loginResult);
                }
            } else {
                SDKLogger.d("回调登陆成功:" + loginResult.getMessage());
                if (loginCallback != null) {
                    loginCallback.onSuccess(loginResult);
                }
            }
        });
    }

    @Override
    public void onError(LoginError loginError) {
        handler.post(() -> {
            // The toast puts the error code in brackets before the tip, so code 5 with tip "x"
            // shows "[5]x".
            ToastUtils.showTips("[" + loginError.getErrorCode() + "]" + loginError.getTipMessage());
            if (loginError instanceof BindingError) {
                if (loginCallback != null) {
                    SDKLogger.i("回调绑定失败:" + loginError.getErrorCode() + ":" + loginError.getTipMessage() + ':' + loginError.getErrorMessage());
                    loginCallback.onError(loginError);
                }
            } else {
                if (loginCallback != null) {
                    SDKLogger.i("回调登陆失败:" + loginError.getErrorCode() + ":" + loginError.getTipMessage() + ':' + loginError.getErrorMessage());
                    loginCallback.onError(loginError);
                }
            }

        });
    }

    @Override
    public void onLogout() {
        // Unlike the other two callbacks, logout is not posted, so it runs on whichever thread
        // calls it.
        SDKLogger.d("回调登出");
        if (loginCallback != null) {
            loginCallback.onLogout();
        }
    }
}
