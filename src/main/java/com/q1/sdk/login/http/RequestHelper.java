/*
 * Builds the account server's request bodies, sends them one at a time on a single background
 * thread, and turns each reply into either a stored user plus a LoginResult or a LoginError. Every
 * body starts from baseBody; post sends it through postJson, checks the reply code and posts the
 * outcome to the main thread. Logins end in loginSuccess, which also records the last login
 * platform; bindings end in bindSuccess, which replaces only the stored user. Binding, unbinding,
 * deletion and refresh read the session or refresh token that an earlier login stored in
 * UserSpUtils.
 */
package com.q1.sdk.login.http;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The account server's requests: JSON bodies POSTed to the Router URLs on a background thread.
 * Replies are {"code":0,"message":"...","data":{...}}; any other code is an error. Results are
 * saved in UserSpUtils and called back on the main thread.
 */
public class RequestHelper extends Q1Object.Q1LoginObject {

    /**
     * One worker thread, so requests never overlap and are sent in the order they were made;
     * actionLog uses the same queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here so app callbacks always run on the main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds for both connecting and reading; a timeout is an IOException and comes back as
     * NETWORK_ERROR.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Told the reply's data of a successful request, on the main thread.
     */
    private interface DataCallback {
        /**
         * Called only when the reply code is 0; message is the reply's message text.
         */
        void onData(JSONObject data, String message);
    }

    public static void guestLogin(LoginReportCallback callback) {
        // Only appId and uuid are sent for a guest login.
        JSONObject body = baseBody();
        post(Router.Cmd.GUEST_LOGIN, body, PlatformConstants.Guest, false, callback,
                (data, message) -> loginSuccess(data, message, PlatformConstants.Guest, callback));
    }

    public static void thirdLogin(String openAppId, String token, PlatformConstants platform, String userId,
                                  String ext, String openInfo, LoginReportCallback callback) {
        JSONObject body = baseBody();
        try {
            body.put("userType", platform.getUserType());
            body.put("openAppId", openAppId);
            body.put("openUserId", userId);
            body.put("token", token);
            body.put("ext", ext);
            // A null openInfo is sent as an empty string, while a null ext has its key removed,
            // because org.json's put drops null values.
            body.put("openInfo", openInfo == null ? "" : openInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(Router.Cmd.THIRD_LOGIN, body, platform, false, callback,
                (data, message) -> loginSuccess(data, message, platform, callback));
    }

    /**
     * Binds the platform account to the logged-in user (the stored session).
     */
    public static void binding(String openAppId, String token, String userId, String ext,
                               PlatformConstants platform, LoginReportCallback callback) {
        JSONObject body = baseBody();
        try {
            // The stored session names the user to bind to, so a login must have stored one first.
            body.put("session", UserSpUtils.getSession());
            body.put("userType", platform.getUserType());
            body.put("openAppId", openAppId);
            body.put("openUserId", userId);
            body.put("token", token);
            body.put("ext", ext);
            // Explicitly false; unBinding sends the same command with true.
            body.put("unbind", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(Router.Cmd.USER_BIND, body, platform, true, callback,
                (data, message) -> bindSuccess(data, message, platform, callback));
    }

    /**
     * Removes the platform's account from the logged-in user: USER_BIND with "unbind" true.
     */
    public static void unBinding(PlatformConstants platform, LoginReportCallback callback) {
        JSONObject body = baseBody();
        try {
            body.put("session", UserSpUtils.getSession());
            body.put("userType", platform.getUserType());
            // Only the session, the user type and the unbind flag go with this command.
            body.put("unbind", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Answered like a binding, so the user record in the reply replaces the stored one and the
        // result is marked as a binding.
        post(Router.Cmd.USER_BIND, body, platform, true, callback,
                (data, message) -> bindSuccess(data, message, platform, callback));
    }

    /**
     * Trades the stored refresh token for a new session. The result carries the last login
     * platform (BC when none is stored).
     */
    public static void refreshSession(LoginReportCallback callback) {
        PlatformConstants last = PlatformConstants.oldPlatform2Platform(UserSpUtils.lastLoginPlatform());
        // A Default platform is swapped for BC; any other platform labels both the result and a
        // failure's error.
        PlatformConstants platform = last == PlatformConstants.Default ? PlatformConstants.BC : last;
        JSONObject body = baseBody();
        try {
            body.put("refreshToken", UserSpUtils.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // saveUser stores the new session and refresh token, but unlike loginSuccess the last
        // login platform is not rewritten.
        post(Router.Cmd.REFRESH_TOKEN, body, platform, false, callback, (data, message) -> {
            UserInfo userInfo = saveUser(data);
            callback.onSuccess(result(platform, userInfo, message, false));
        });
    }

    /**
     * Deletes the logged-in user on the server, forgets it here and reports the logout.
     */
    public static void userDelete(LoginReportCallback callback) {
        JSONObject body = baseBody();
        try {
            body.put("session", UserSpUtils.getSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // BC only labels the LoginError of a failed deletion.
        post(Router.Cmd.USER_DELETE, body, PlatformConstants.BC, false, callback, (data, message) -> {
            // The stored user is cleared only after the server answers with code 0; on any failure
            // it stays and onError is called instead.
            UserSpUtils.clear();
            callback.onLogout();
        });
    }

    /**
     * Sends one action to the server's action log; the reply is only logged.
     */
    public static void actionLog(String action, JSONObject params) {
        JSONObject body = baseBody();
        try {
            body.put("action", action);
            // A null params is sent as an empty object, so the key is always present.
            body.put("params", params == null ? new JSONObject() : params);
            body.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Router.makeUrl(Router.Cmd.LOG_LOGIN_V2);
        // Queued on the same thread as the login requests, so it waits behind any pending one.
        EXECUTOR.execute(() -> {
            try {
                JSONObject reply = postJson(url, body);
                // A missing code is logged as -1; with no callback, the outcome shows only in the
                // log.
                SDKLogger.d("actionLog " + action + ": " + reply.optInt("code", -1));
            } catch (IOException | JSONException e) {
                SDKLogger.e("actionLog " + action + " failed: " + e);
            }
        });
    }

    private static void loginSuccess(JSONObject data, String message, PlatformConstants platform,
                                     LoginReportCallback callback) {
        UserInfo userInfo = saveUser(data);
        // Remembered so refreshSession can later label its result with this platform.
        UserSpUtils.setLatestLoginPlatform(platform);
        callback.onSuccess(result(platform, userInfo, message, false));
    }

    private static void bindSuccess(JSONObject data, String message, PlatformConstants platform,
                                    LoginReportCallback callback) {
        // Only the user record is replaced; the session and refresh token from the earlier login
        // are kept.
        UserInfo userInfo = GsonUtils.toBean(data.toString(), UserInfo.class);
        UserSpUtils.setUserInfo(userInfo);
        callback.onSuccess(result(platform, userInfo, message, true));
    }

    /**
     * Stores the user of a login reply with its session and refresh token.
     */
    private static UserInfo saveUser(JSONObject data) {
        UserInfo userInfo = GsonUtils.toBean(data.toString(), UserInfo.class);
        UserSpUtils.setSession(userInfo.getSession());
        // optString gives an empty string when the reply lacks refreshToken, and that empty string
        // overwrites the stored token.
        UserSpUtils.setRefreshToken(data.optString("refreshToken"));
        UserSpUtils.setUserInfo(userInfo);
        return userInfo;
    }

    private static LoginResult result(PlatformConstants platform, UserInfo userInfo, String message, boolean binding) {
        LoginResult result = new LoginResult(platform);
        result.setSession(userInfo.getSession());
        result.setLoginType(platform.getPlatformCode());
        result.setUserInfo(userInfo);
        result.setMessage(message);
        result.setBinding(binding);
        // Always "0" because errors never produce a LoginResult here; they go through onError.
        result.setResult("0");
        return result;
    }

    private static JSONObject baseBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", MetaUtils.appId());
            body.put("uuid", AppParameter.uuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Runs the request in the background; the data or the error comes back on the main thread.
     * Errors are BindingErrors when binding is true.
     */
    private static void post(Router.Cmd cmd, JSONObject body, PlatformConstants platform, boolean binding,
                             LoginReportCallback callback, DataCallback dataCallback) {
        // The URL is resolved on the caller's thread, before the request is queued.
        String url = Router.makeUrl(cmd);
        EXECUTOR.execute(() -> {
            LoginError error;
            try {
                JSONObject reply = postJson(url, body);
                // A reply without a numeric code counts as -1 and is treated as a server error.
                int code = reply.optInt("code", -1);
                String message = reply.optString("message");
                if (code == 0) {
                    // getJSONObject throws if data is missing or not an object even with code 0;
                    // that lands in the catch as NETWORK_ERROR with dev code -1.
                    JSONObject data = reply.getJSONObject("data");
                    // The return skips the error path, so each request posts exactly one of onData
                    // or onError.
                    HANDLER.post(() -> dataCallback.onData(data, message));
                    return;
                }
                // Example: {"code":5,"message":"x"} becomes SERVER_ERROR with dev code "5", so the
                // app sees error code "1002" and finds the detail in the dev code.
                error = error(platform, binding, String.valueOf(code), message, LoginErrorType.SERVER_ERROR);
            } catch (IOException | JSONException e) {
                // Connection failures, timeouts and unparseable bodies all end here with dev code
                // -1 and the exception text as the message.
                error = error(platform, binding, "-1", String.valueOf(e), LoginErrorType.NETWORK_ERROR);
            }
            // Copied to a final local because error is assigned in two branches and so cannot be
            // captured by the lambda directly.
            LoginError result = error;
            SDKLogger.i(cmd.name() + " failed: " + result.getDevCode() + " " + result.getErrorMessage());
            HANDLER.post(() -> callback.onError(result));
        });
    }

    private static LoginError error(PlatformConstants platform, boolean binding, String devCode, String message,
                                    LoginErrorType type) {
        // Binding requests report BindingError, letting callers tell a failed binding from a
        // failed login by its type.
        return binding ? new BindingError(platform, devCode, message, type)
                : new LoginError(platform, devCode, message, type);
    }

    private static JSONObject postJson(String url, JSONObject body) throws IOException, JSONException {
        // A new connection per request; the finally block disconnects it whether or not the read
        // succeeds.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Status 400 or above reads the error stream, so a JSON error body is still parsed; a
            // 500 carrying {"code":7} gives SERVER_ERROR with dev code "7".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // A response with no body becomes an IOException and is reported as a network error.
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] bytes = new byte[4096];
                int n;
                while ((n = stream.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
            }
            // Bytes are gathered first and decoded once, so multibyte UTF-8 characters split
            // across 4096-byte reads stay intact; a body that is not JSON throws JSONException.
            return new JSONObject(buffer.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
