/*
 * Connects an external SDK to the Android application lifecycle by passing attachBaseContext,
 * onCreate, configuration changes and termination on to it. During onCreate it starts the SDK with
 * a configuration whose customer-service entry returns the aihelpCallback field. That callback
 * turns customer-service events into small JSON strings and sends them to Unity through
 * CSharpCallJava.SendToUnity. After a successful initialization it also registers the Firebase
 * push token with the customer API.
 */
package com.branerex.tlad;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.q1.sdk.SDKAdApi;
import com.q1.sdk.SDKApi;
import com.q1.sdk.SDKCustomerApi;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.open.SDKOpenApi;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * Kept as a field so that the FunctionConfig built in onCreate can hand back this same
     * instance.
     */
    private AihelpCallback aihelpCallback = new AihelpCallback() {
        @Override
        public void onNetworkCheckResult(String result) {
        }

        @Override
        public void onAIHelpInitialized(boolean isSuccess, String initInfo) {
            if (isSuccess) {
                Log.w("onAIHelpInitialized", "aihlep init suc");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("onAIHelpInitialized", "Success");
                    CSharpCallJava.SendToUnity(CSharpCallJava.ONAIHELPINITIALIZED, jsonObject.toString());

                    // The token is registered only when it is non-empty, and only after Unity has
                    // been told that initialization succeeded.
                    String firebaseToken = SDKApi.getInstance().getFirebaseToken();
                    if (!firebaseToken.isEmpty()) {
                        SDKCustomerApi.getInstance().setPushTokenAndPlatform(firebaseToken, PushPlatform.FIREBASE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMessageCountArrived(int count) {
            Log.w("onMessageCountArrived", count + "");
            try {
                JSONObject jsonObject = new JSONObject();
                // A count of 3 is sent as {"val":3}.
                jsonObject.put("val", count);
                CSharpCallJava.SendToUnity(CSharpCallJava.ONMESSAGECOUNTARRIVED, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOperationUnreadChanged(boolean haveUnread) {
            Log.w("nOperationUnreadChanged", haveUnread + "");
            try {
                JSONObject jsonObject = new JSONObject();
                // Sends the unread flag as {"val":true} or {"val":false}, under a different event
                // constant than the message count.
                jsonObject.put("val", haveUnread);
                CSharpCallJava.SendToUnity(CSharpCallJava.ONPERATIONUNREADCHANGED, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when the SDK receives the
        // application.
        SDKApi.getInstance().onAppAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The SDK receives the application before appInit, which supplies the settings built
        // below.
        SDKApi.getInstance().onAppCreate(this);
        CommonConfig.closeDebug();
        SDKApi.getInstance().appInit(
                // 需要的配置
                new CommonConfig.CommonConfigBuilder()
                        //是否强制绑定
                        .canForceBinding(false)
                        //客服自定义回调
                        .addFunctionConfig(FunctionConstants.CUSTOMER, new FunctionConfig() {
                            @Override
                            public <T> T getFunData() {
                                // The unchecked cast returns the callback as whatever type the
                                // caller asks for.
                                return (T) aihelpCallback;
                            }
                        })
                        //设置日志等级
                        .logLevel(Log.WARN)
                        //是否需要展示大部分toast（如登录成功、登录失败）
                        .needShowToast(true)
                        .build(),
                this);
        // The Facebook activation event is tracked once, after the SDK has been initialized.
        BaseParams.FacebookParams params = new BaseParams.FacebookParams();
        params.eventName = "fb_mobile_activate_app";
        SDKAdApi.getInstance().track(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes both the application and the new configuration to the SDK.
        SDKOpenApi.onAppConfigurationChanged(this,newConfig);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKOpenApi.onTerminate(this);
    }
}
