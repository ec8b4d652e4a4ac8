/*
 * Receives results from a platform SDK and turns them into server requests or callbacks on the
 * LoginReportCallback. A logout result becomes a logout. A guest result becomes a guest login
 * request. While binding, a non-BC result produces a local success built from stored user data,
 * and a BC result produces a server binding request. Any other result becomes a third-party login
 * request. Failures during binding become BindingErrors with bind-specific types. Subclasses hold
 * the binding state through isBinding and updateBinding, and every branch in this class that
 * handles a binding result clears it.
 */
package com.q1.sdk.login;

import android.text.TextUtils;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.login.http.RequestHelper;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.callback.PlatformLoginCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformLoginCallbackExecution extends Q1Object.Q1LoginObject implements PlatformLoginCallback {

    private static final String TAG = "PlatformLoginCallbackExecution";
    private final LoginReportCallback loginCallback;

    public PlatformLoginCallbackExecution(LoginReportCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    public void onSucceed(LoginParams loginParams) {
        // Only LOGOUT is treated differently. Every other result type goes to login.
        switch (loginParams.getLoginResultType()) {
            case LOGOUT:
                SDKLogger.d(loginParams.getConstants().getPlatformTag() + "登出成功。这里是平台登出成功");
                logout(loginParams);
                break;
            default:
                SDKLogger.d(loginParams.getConstants().getPlatformTag() + "登陆成功。这里是平台登陆成功");
                login(loginParams);
                break;
        }
    }

    /**
     * 登出操作
     */
    private void logout(LoginParams loginParams) {
        loginCallback.logout(loginParams.getConstants());
    }

    /**
     * 登陆操作
     */
    private void login(LoginParams loginParams) {
        //游客登陆校验
        if (loginParams.getConstants() == PlatformConstants.Guest) {
            // Guest is checked before the binding state, so a guest result never takes the binding
            // path and leaves the flag unchanged.
            SDKLogger.d("当前操作是登陆" + loginParams.getConstants().getPlatformTag() + " 开始登陆校验");
            RequestHelper.guestLogin(loginCallback);
            return;
        }
        //绑定校验
        if (isBinding()) {
            // For a non-BC binding no server call is made. The result is built from the stored
            // session and user info, with result "0" and binding set to true.
            if (loginParams.isNotBcBinding()) { // 非 BC 绑定
                // The flag is cleared first so that the next platform result is treated as a
                // login.
                updateBinding(false);
                String successMsg = TextManager.getTextByResId(com.q1.sdk.common.R.string.bind_success);
                LoginResult result = new LoginResult(loginParams.getConstants());
                result.setSession(UserSpUtils.getSession());
                result.setLoginType(loginParams.getConstants().getPlatformCode());
                UserInfo userInfo = UserSpUtils.getUserInfo();
                JSONObject extSource = null;
                try {
                    // The stored open info is parsed (empty counts as {}), and this platform's open
                    // info is added under "usertypelist". If parsing fails, the exception is only
                    // printed and the user info keeps its old open info.
                    extSource = new JSONObject(TextUtils.isEmpty(userInfo.getOpenInfo()) ? "{}" : userInfo.getOpenInfo());
                    extSource.put("usertypelist", loginParams.getOpenInfo());
                    userInfo.setOpenInfo(extSource.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setUserInfo(userInfo);
                result.setMessage(successMsg);
                result.setBinding(true);
                result.setResult("0");
                // Delivered through the same onSuccess path as a login result. Only
                // setBinding(true) marks it as a binding.
                loginCallback.onSuccess(result);
            } else{ // BC 绑定
                // The flag is cleared before the request is sent, so the server reply arrives with
                // binding already off.
                updateBinding(false);
                SDKLogger.d("当前操作是绑定" + loginParams.getConstants().getPlatformTag() + " 开始绑定校验");
                RequestHelper.binding(loginParams.getOpenAppId(), loginParams.getToken(), loginParams.getUserId(),
                        loginParams.getExt(), loginParams.getConstants(), loginCallback);
            }
        } else {
            // 登录
            SDKLogger.d("当前操作是登陆" + loginParams.getConstants().getPlatformTag() + " 开始登陆校验");
            // A plain login also sends the platform's open info along with the token and user id.
            RequestHelper.thirdLogin(loginParams.getOpenAppId(), loginParams.getToken(), loginParams.getConstants(),
                    loginParams.getUserId(), loginParams.getExt(), loginParams.getOpenInfo(), loginCallback);
        }
    }

    @Override
    public void onFailed(LoginError loginError) {
        SDKLogger.i(loginError.getConstants().getPlatformTag() + "登陆失败。这里是平台登陆失败, errorMsg: " +
                loginError.getErrorMessage() + ", errorCode: " + loginError.getErrorCode());
        // While binding, the flag is cleared, the error is wrapped as a BindingError, and cancel
        // or fail types are replaced by their bind variants. A type that is neither cancel nor
        // fail keeps its value.
        if (isBinding()) {
            updateBinding(false);
            loginError = new BindingError(loginError);
            if (LoginErrorType.isCancel(loginError.getLoginErrorType())) {
                loginError.setLoginErrorType(LoginErrorType.getBindCancel(loginError.getLoginErrorType()));
            }
            if (LoginErrorType.isFail(loginError.getLoginErrorType())) {
                loginError.setLoginErrorType(LoginErrorType.getBindFail(loginError.getLoginErrorType()));
            }
        }
        // Routing uses the type after any bind remapping, so a cancel goes to onLoginCancel
        // instead of onError.
        if (LoginErrorType.isCancel(loginError.getLoginErrorType())) {
            loginCallback.onLoginCancel(loginError);
        } else {
            loginCallback.onError(loginError);
        }
    }

    /**
     * Read on each success and failure to choose between the binding and login paths.
     */
    public abstract boolean isBinding();

    public abstract void updateBinding(boolean binding);

}
