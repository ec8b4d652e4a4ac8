/*
 * Abstract base for login callbacks, adding a helper that splits the comma-separated
 * "usertypelist" field of the user's openInfo JSON into an array.
 */
package com.q1.sdk.login.server.callback;

import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.data.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKLoginCallback implements LoginFunSDK.LoginCallback {
    /**
     * Returns null when openInfo is not valid JSON or lacks "usertypelist"; a value "a,b" yields
     * {"a", "b"}.
     */
    public String[] getUserTypeList(LoginResult result) {
        String openInfo = result.getUserInfo().getOpenInfo();
        String[] split = null;
        JSONObject openInfoJson;
        try {
            openInfoJson = new JSONObject(openInfo);
            split = openInfoJson.getString("usertypelist").split(",");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return split;
    }

}
