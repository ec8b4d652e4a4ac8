/*
 * Bridges a Unity game and a native Android SDK, in both directions. Unity calls these static
 * methods to start login, binding, payment, product queries, ads and analytics events. Results
 * flow back as JSON through SendToUnity or SendToUnityFail, which post to one Unity GameObject by
 * name. Shared static state is the Activity set by SetView, which the ad methods need for the UI
 * thread, a stored token and an entry flag. Malformed JSON from Unity is caught and printed, so a
 * bad request usually produces no reply at all.
 */
package com.branerex.tlad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.SDKAdApi;
import com.q1.sdk.SDKApi;
import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.SDKPayApi;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.data.AdError;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.ad.server.data.LoadAdError;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.open.SDKOpenAdApi;
import com.q1.sdk.open.SDKOpenLoginApi;
import com.q1.sdk.open.SDKOpenReportApi;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.data.EventParams;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated here; every entry point is called by name
 * from C#, so renaming a public method or changing its parameter types breaks the Unity side.
 */
public class CSharpCallJava {

    // Message types sent to Unity
    public static final int LOGINSUCCESS = 1;
    /**
     * Each failure type is the success type plus one, and these four failure types go out through
     * SendToUnityFail rather than SendToUnity.
     */
    public static final int LOGINFAIL = 2;
    public static final int BINDSUCCESS = 3;
    public static final int BINDFAIL = 4;
    public static final int PAYSUCCESS = 5;
    public static final int PAYFAIL = 6;
    public static final int GETPRODUCTLISTSUCESS = 7;
    public static final int GETPRODUCTLISTFAIL = 8;
    public static final int ONAIHELPINITIALIZED = 9;
    public static final int ONMESSAGECOUNTARRIVED = 10;
    public static final int ONPERATIONUNREADCHANGED = 11;
    /**
     * Types 12 and 13 carry ad results. Their args JSON holds unitId plus either a "succ" flag
     * (12) or an "adState" code (13).
     */
    public static final int LOADADMOBRESULT = 12;
    public static final int SHOWADMOBRESULT = 13;

    /**
     * LoadAdmobs and ShowAdmob call runOnUiThread on this Activity. It stays null until SetView
     * runs, so calling either ad method first throws NullPointerException.
     */
    public static Activity view;
    /**
     * Most methods log under this tag; the custom-event, report and create-role methods log under
     * their own ad hoc tags.
     */
    public static String TAG = "bcsdk";

    /**
     * Holds whatever SetFirebaseToken last stored; no code here fetches or refreshes the token
     * itself.
     */
    public static String firebase_token = "";

    /**
     * Must run before any ad call. A later call replaces the Activity that later ad requests are
     * posted to.
     */
    public static void SetView(Activity _view) {
        view = _view;
    }

    /**
     * Only stores the value for Unity to read back through GetFirebaseToken; no SDK call is made
     * with it here.
     */
    public static void SetFirebaseToken(String _token) {
        firebase_token = _token;
    }

    public static String GetFirebaseToken()
    {
        return firebase_token;
    }

    /**
     * Starts binding a Google account to the current user. The outcome arrives asynchronously, not
     * as a return value; BindSuccess and BindFail are the methods that forward such outcomes to
     * Unity.
     */
    public static void GoogleBind() {
        Log.d(TAG, "   GoogleBind  ");

        SDKLoginApi.getInstance().bindingThird(PlatformConstants.GOOGLE);
    }

    /**
     * Same flow as GoogleBind, with the Facebook platform constant.
     */
    public static void FaceBookBind() {
        Log.d(TAG, "   FaceBookBind  ");
        SDKLoginApi.getInstance().bindingThird(PlatformConstants.Facebook);
    }

    /**
     * Same flow as GoogleBind, with the Huawei platform constant.
     */
    public static void HWBind() {
        Log.d(TAG, "   HWBind  ");
        SDKLoginApi.getInstance().bindingThird(PlatformConstants.Huawei);
    }

    /**
     * Set by MainActivity once the privacy policy is agreed; GetEnterGame reports it.
     */
    public static boolean BEnterGame = false;

    /**
     * Returns the flag as it stands at the moment of the call; it starts false.
     */
    public static boolean GetEnterGame()
    {
        return BEnterGame;
    }

    /**
     * Returns at once. LoginSuccess and LoginFail are the methods that report login outcomes to
     * Unity.
     */
    public static void AutoLogin()
    {
        Log.d(TAG, "   AutoLogin  ");
        SDKOpenLoginApi.autoLogin();
    }

    /**
     * Looks up a string by key in the SDK's meta configuration. TrackFAFEvent uses it to override
     * an Adjust token per event name.
     */
    public static String localConfig(String key)
    {
        return SDKApi.getInstance().getMetaString(key);
    }

    /**
     * One shared callback serves every GetProductInfo call. Overlapping queries therefore all
     * answer with the same message types, and nothing ties a reply to the request that caused it.
     */
    private static final QueryDetailCallback productInfoCallback = new QueryDetailCallback() {
        @Override
        public void success(List<ProductDetail> productList) {

            try {
                Log.d(TAG, "QueryDetailCallback   success  " + productList.size());
                JSONArray skuListModelList = new JSONArray();
                for (int i = 0; i < productList.size(); i++) {
                    JSONObject skuDetailsModel = new JSONObject();
                    ProductDetail skuDetails = productList.get(i);
                    skuDetailsModel.put("productId", skuDetails.getProductId());
                    skuDetailsModel.put("type", skuDetails.getType());
                    skuDetailsModel.put("price", skuDetails.getLocalePrice());
                    // The amount is copied from the SDK as is; this code applies no micros
                    // conversion.
                    skuDetailsModel.put("price_amount_micros", skuDetails.getAmount());
                    // The currency field is filled from the SDK's country code getter.
                    skuDetailsModel.put("price_currency_code", skuDetails.getCountryCode());
                    skuDetailsModel.put("title", skuDetails.getTitle());
                    skuDetailsModel.put("description", skuDetails.getLocalizedDescription());

                    skuListModelList.put(skuDetailsModel);
                }

                // The Unity side gets a JSON array with one object per product, or "[]" when the
                // list is empty.
                CSharpCallJava.SendToUnity(GETPRODUCTLISTSUCESS, skuListModelList.toString());
                Log.d(TAG, skuListModelList.toString());
            } catch (JSONException e) {
                // On a JSONException Unity receives nothing, neither the list nor a failure
                // message.
                e.printStackTrace();
            }
        }

        @Override
        public void failed(PayError payError) {
            Log.d(TAG, "QueryDetailCallback   failed  " + payError.getErrorMessage());
            // parseInt throws NumberFormatException when the SDK error code is not a decimal
            // integer, and that exception is not caught here.
            SendToUnityFail(GETPRODUCTLISTFAIL, payError.getTipMessage(), Integer.parseInt(payError.getErrorCode()));
        }
    };

    /**
     * Maps the store type string to the SDK's numeric type: "subs" gives 2, and anything else,
     * including null or "inapp", gives 1.
     */
    public static void GetProductInfo(String[] skuIds, String skuType) {
        Log.d(TAG, "GetProductInfo: " + TextUtils.join(",", skuIds));
        Log.d(TAG, "GetProductInfo: " + skuType);

        int type = 1;
        if ("subs".equals(skuType)){
            type = 2;
        }

        // Returns immediately; the product list reaches Unity later through productInfoCallback.
        SDKPayApi.getInstance().querySkuDetailsAsync(skuIds, type, productInfoCallback);
    }

    public static void GoogleLogin() {
        Log.d(TAG, "GoogleLogin  ");
        Q1SdkHelper.googleLogin();
    }

    public static void FaceBookLogin() {
        Log.d(TAG, "FaceBookLogin  ");
        Q1SdkHelper.facebookLogin();
    }

    public static void HWLogin() {
        Log.d(TAG, "HWLogin  ");
        SDKOpenLoginApi.hwLogin();
    }

    /**
     * Expects platform and serverId readable as ints, plus nine string fields. Any missing field
     * throws JSONException, which is printed, and then no payment starts and no PAYFAIL is sent.
     */
    public static void Pay(String json) {

        Log.d(TAG, "Pay  " + json);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            int platform = jsonObject.getInt("platform");
            String orderItem = jsonObject.getString("orderItem");
            String roleId = jsonObject.getString("roleId");
            String orderNo = jsonObject.getString("orderNo");
            String orderSign = jsonObject.getString("orderSign");
            String money = jsonObject.getString("money");
            String currencyType = jsonObject.getString("currencyType");
            String userId = jsonObject.getString("userId");
            String payNotifyUrl = jsonObject.getString("payNotifyUrl");
            String developerPayload = jsonObject.getString("developerPayload");
            int serverId = jsonObject.getInt("serverId");
            try {
                // Only orderItem is URL-encoded, so "gem pack" reaches the SDK as "gem+pack".
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                orderItem = URLEncoder.encode(orderItem, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            // Argument order differs from the JSON read order: serverId comes after userId, and
            // platform comes last.
            Q1SdkHelper.pay(orderItem, roleId, orderNo, orderSign, money, currencyType, userId, serverId, payNotifyUrl, developerPayload, platform);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repackages the user record under m-prefixed keys and sends it as the args string of a type 1
     * message. Unity therefore parses JSON twice: once for the envelope, then once for args.
     */
    public static void LoginSuccess(UserInfo data){
        Log.d(TAG, "LoginSuccess  " + data.toString());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mSession",data.getSession());
            jsonObject.put("mUserId",data.getUserId());
            jsonObject.put("mOpenInfo",data.getOpenInfo());
            jsonObject.put("mUserType",data.getUserTypeList());
            jsonObject.put("mExtra",data.getExtra());
            // The session token is not written to the log
            Log.e(TAG,"北辰用户 mSession: ***");
            Log.e(TAG,"北辰用户 mUserId: "+data.getUserId());
            Log.e(TAG,"北辰用户 mOpenInfo: "+data.getOpenInfo());
            Log.e(TAG,"北辰用户 mUserType: "+data.getUserTypeList());
            Log.e(TAG,"北辰用户 mExtra: "+data.getExtra());

            SendToUnity(LOGINSUCCESS, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Declared to throw JSONException, yet SendToUnityFail catches its own errors; errmsg and code
     * are passed on unchanged.
     */
    public static void LoginFail(String errmsg, int code) throws JSONException {
        Log.d(TAG, "LoginFail  " + errmsg);
        SendToUnityFail(LOGINFAIL, errmsg, code);
    }

    /**
     * Sends the same m-prefixed user fields as LoginSuccess, under type 3. Unlike LoginSuccess, a
     * JSONException here propagates to the caller instead of being caught.
     */
    public static void BindSuccess(UserInfo data) throws JSONException {
        Log.d(TAG, "BindSuccess  " + data.toString());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", BINDSUCCESS);

        JSONObject jsonData = new JSONObject();
        jsonData.put("mSession",data.getSession());
        jsonData.put("mUserId",data.getUserId());
        jsonData.put("mOpenInfo",data.getOpenInfo());
        jsonData.put("mUserType",data.getUserTypeList());
        jsonData.put("mExtra",data.getExtra());
        jsonObject.put("args", jsonData.toString());
        SendToUnity(BINDSUCCESS, jsonData.toString());
    }

    public static void BindFail(String errmsg,int code) throws JSONException {
        Log.d(TAG, "BindFail  " + errmsg);
        SendToUnityFail(BINDFAIL, errmsg,code);
    }

    /**
     * Sends an empty args string, so no order or receipt detail reaches Unity in this message.
     */
    public static void PaySuccess() throws JSONException {
        Log.d(TAG, "PaySuccess  ");
        SendToUnity(PAYSUCCESS, "");
    }

    public static void PayFail(String errmsg,int code) throws JSONException {
        Log.d(TAG, "PayFail  ");
        SendToUnityFail(PAYFAIL, errmsg,code);
    }

    /**
     * Hands the URL to the SDK; nothing is reported back to Unity.
     */
    public static void SDKOpenUrl(String url)
    {
        Log.d(TAG, "SDKOpenUrl  ");
        SDKApi.getInstance().openH5Url(url);
    }

    private static void showToast(String msg) {
    }

    /**
     * Dispatches on functionName. checkNetWorkByUrl uses only the first parameter.
     * checkNetWorkByIp uses both parameters when the second is non-empty, otherwise the
     * one-argument form; for example (checkNetWorkByIp, host, "") takes the one-argument call.
     * Unknown names do nothing, and a null name throws NullPointerException.
     */
    public static void SdkCall(String functionName, String firstParameter, String secondParameter) {
        Log.e(TAG, "SdkCall: " + functionName + "\t" + firstParameter + "\t" + secondParameter);
        if (functionName.equals("checkNetWorkByUrl")) {
            Log.e(TAG, "Q1ApmSDK.checkNetWorkByUrl");
            Q1ApmSDK.checkNetWorkByUrl(firstParameter);
        } else if (functionName.equals("checkNetWorkByIp") && !TextUtils.isEmpty(secondParameter)) {
            Log.e(TAG, "Q1ApmSDK.checkNetWorkByIp");
            Q1ApmSDK.checkNetWorkByIp(firstParameter, Integer.parseInt(secondParameter));
        } else if (functionName.equals("checkNetWorkByIp")) {
            Log.e(TAG, "Q1ApmSDK.checkNetWorkByIp");
            Q1ApmSDK.checkNetWorkByIp(firstParameter);
        }
    }

    /**
     * Wraps data in an envelope, so (5, "") yields {"type":5,"args":""}. UnitySendMessage delivers
     * by GameObject and method name, so both literals must match the Unity scene.
     */
    public static void SendToUnity(int type, String data) {
        Log.d(TAG, "SendToUnity  "
                + "type:" + type + "   data:" + data
        );
        //传给unity的凭据
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            // args is stored as a string, not parsed, so a JSON payload arrives as escaped text
            // inside the envelope.
            jsonObject.put("args", data);

            UnityPlayer.UnitySendMessage("BCJavaCsharpConnect", "ReceiveJavaMsg", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure messages carry "errormsg" and "code" instead of "args", so Unity must read different
     * keys for types 2, 4, 6 and 8.
     */
    public static void SendToUnityFail(int type, String error_msg, int code) {
        // For example, (2, "timeout", 408) yields {"type":2,"errormsg":"timeout","code":408}.
        Log.d(TAG, "SendToUnity Fail "
                + "type:" + type + "   error_msg:" + error_msg + "   code:" + code
        );
        showToast(error_msg);
        //传给unity的凭据
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("errormsg", error_msg);
            jsonObject.put("code", code);


            UnityPlayer.UnitySendMessage("BCJavaCsharpConnect", "ReceiveJavaMsg", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the helper with a fixed argument; nothing comes from Unity.
     */
    public static void TrackTest()
    {
        Q1SdkHelper.payTimeA("rs3c55");
    }
    /**
     * Expects eventToken, eventName and paramjson, where paramjson is the text of a JSON object.
     * Every value is coerced to a string, so {"level":3} becomes the map entry level to "3".
     */
    public static void adEvent(String json)
    {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String eventToken = jsonObject.getString("eventToken");
            String eventName = jsonObject.getString("eventName");
            String paramjson = jsonObject.getString("paramjson");

            // If paramjson is not an object's text this throws, and the whole event is dropped.
            JSONObject paramObj = new JSONObject(paramjson);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = paramObj.keys();
            while (keys.hasNext()){
                String key = keys.next();
                Log.d(TAG, "adEvent: key"+key);
                Log.d(TAG, "adEvent: value"+paramObj.getString(key));
                map.put(key, paramObj.getString(key));
            }
            Q1SdkHelper.adEvent(eventToken, eventName, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike adEvent, get keeps each value's JSON type, so numbers stay numbers. faceBookParams is
     * optional; without it, params is left unset.
     */
    public static void TrackFaceBook(String json)
    {
        try {
            BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
            JSONObject obj = new JSONObject(json);
            facebookParams.eventName = obj.getString("eventName");
            if (obj.has("faceBookParams")) {
                // An object, or its JSON text in a string as adEvent's paramjson.
                JSONObject paramObj = new JSONObject(obj.getString("faceBookParams"));
                Map<String, Object> map = new HashMap<String, Object>();
                Iterator<String> keys = paramObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, paramObj.get(key));
                }
                facebookParams.params = map;
            }

            SDKAdApi.getInstance().track(facebookParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isPayEvent and eventToken are required. payRevenue, payCurrency and orderId are read only
     * when isPayEvent is true, so a non-pay event may omit them.
     */
    public static void TrackAdjust(String json)
    {
        try {
            BaseParams.AdjustParams adjustParams = new BaseParams.AdjustParams();
            JSONObject obj = new JSONObject(json);
            boolean isPayEvent = obj.getBoolean("isPayEvent");
            String eventToken = obj.getString("eventToken");
            adjustParams.eventToken = eventToken;
            if(isPayEvent){
                // Revenue is used as given, while TrackFAFEvent divides by 100.
                double payRevenue = obj.getDouble("payRevenue");
                String payCurrency = obj.getString("payCurrency");
                String orderId = obj.getString("orderId");
                adjustParams.payRevenue = payRevenue;
                adjustParams.payCurrency = payCurrency;
                adjustParams.orderId = orderId;
            }
            SDKAdApi.getInstance().track(adjustParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * eventToken from the JSON becomes the Firebase event name. The required-field rules are the
     * same as in TrackAdjust.
     */
    public static void TrackFireBase(String json)
    {
        try {
            BaseParams.FirebaseParams firebaseParams = new BaseParams.FirebaseParams();
            JSONObject obj = new JSONObject(json);
            boolean isPayEvent = obj.getBoolean("isPayEvent");
            String eventToken = obj.getString("eventToken");
            firebaseParams.eventName = eventToken;
            if(isPayEvent){
                double payRevenue = obj.getDouble("payRevenue");
                String payCurrency = obj.getString("payCurrency");
                String orderId = obj.getString("orderId");
                firebaseParams.payRevenue = payRevenue;
                firebaseParams.payCurrency = payCurrency;
            }
            SDKAdApi.getInstance().track(firebaseParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one event to the Facebook, Adjust and Firebase trackers in a single call. Facebook and
     * Firebase get eventName, while Adjust gets eventToken. Any field missing from the JSON aborts
     * all three sends.
     */
    public static void TrackFAFEvent(String json) {
        Log.d(TAG, "TrackFAFEvent接收: " + json);
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
            BaseParams.AdjustParams adjustParams = new BaseParams.AdjustParams();
            BaseParams.FirebaseParams firebaseParams = new BaseParams.FirebaseParams();

            boolean isPayEvent = obj.getBoolean("isPayEvent");
            String eventToken = obj.getString("eventToken");
            String eventName = obj.getString("eventName");


            facebookParams.eventName = eventName;

            String local_config_value = localConfig(eventName);
            // A non-empty config entry under the event name overrides the token sent from Unity.
            // For example, a stored entry for "purchase" replaces eventToken for Adjust only.
            if (!local_config_value.isEmpty()) {
                Log.d(TAG, "TrackFAFEvent LocalConfig" + local_config_value);
                eventToken = local_config_value;
            }

            adjustParams.eventToken = eventToken;
            firebaseParams.eventName = eventName;

            if (isPayEvent) {
                // Revenue arrives as an integer in hundredths, so 499 becomes 4.99. getInt
                // truncates a fractional JSON number, so 499.9 is read as 499.
                int payRevenueInteger = obj.getInt("payRevenue");
                double payRevenue = payRevenueInteger / 100.0;
                String payCurrency = obj.getString("payCurrency");
                facebookParams.payRevenue = payRevenue;
                facebookParams.payCurrency = payCurrency;
                adjustParams.payRevenue = payRevenue;
                adjustParams.payCurrency = payCurrency;

                Map<String, String> callBackParams = new HashMap<String, String>();
                // Only the Adjust parameters get the UUID callback entry, and only for pay events.
                callBackParams.put("UUID", SDKOpenLoginApi.getUuid());
                adjustParams.callBackParams = callBackParams;

                firebaseParams.payRevenue = payRevenue;
                firebaseParams.payCurrency = payCurrency;

            }

            Log.d(TAG, "TrackFAFEventSend: " + json);

            SDKAdApi.getInstance().track(facebookParams, adjustParams, firebaseParams);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "TrackFAFEventFail " + e.getMessage());
        }
    }

    /**
     * price is in hundredths and always reported as USD: 199 gives 1.99. The 100.0 divisor keeps
     * the fraction, where integer division by 100 would give 1.
     */
    public static void TrackAddCard(String fb_content_type,String fb_content_id,String fb_content,int price) {
        Log.d(TAG, "TrackAddCard: ");
        BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
        Map<String, Object> map = new HashMap<>();
        map.put("fb_content_type",fb_content_type);
        map.put("fb_content_id",fb_content_id);
        map.put("fb_content",fb_content);

        facebookParams.eventName = "fb_mobile_add_to_cart";
        facebookParams.payRevenue = price/100.0;
        facebookParams.payCurrency = "USD";
        facebookParams.params = map;
        SDKAdApi.getInstance().track(facebookParams);
    }
    /**
     * Sends a fixed event name with a single parameter set to an empty value; nothing comes from
     * Unity and no revenue is set.
     */
    public static void TrackRegistration() {
        Log.d(TAG, "TrackRegistration: ");
        Map<String, Object> map = new HashMap<>();
        map.put("fb_registration_method","");
        BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
        facebookParams.eventName = "fb_mobile_complete_registration";
        facebookParams.params = map;
        SDKAdApi.getInstance().track(facebookParams);
    }
    /**
     * Same hundredths-to-USD rule as TrackAddCard. num_items is passed through as a string, not a
     * number.
     */
    public static void TrackPurchased(String num_items,String fb_content_type,String fb_content_id,String fb_content,int price) {
        Log.d(TAG, "TrackPurchased: ");
        Map<String, Object> map = new HashMap<>();
        map.put("fb_num_items",num_items);
        map.put("fb_content_type",fb_content_type);
        map.put("fb_content_id",fb_content_id);
        map.put("fb_content",fb_content);

        BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
        facebookParams.eventName = "fb_mobile_purchase";
        facebookParams.payRevenue = price/100.0;
        facebookParams.payCurrency = "USD";
        facebookParams.params = map;
        Log.d(TAG, "TrackPurchased:payRevenue:"+(price/100.0));
        SDKAdApi.getInstance().track(facebookParams);
    }
    /**
     * All three values, including fb_success, go in as strings; no revenue or currency is set.
     */
    public static void CompletedTutorial(String fb_success,String fb_content_id,String fb_content) {
        Log.d(TAG, "CompletedTutorial: ");
        Map<String, Object> map = new HashMap<>();
        map.put("fb_success",fb_success);
        map.put("fb_content_id",fb_content_id);
        map.put("fb_content",fb_content);
        BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
        facebookParams.eventName = "fb_mobile_tutorial_completion";
        facebookParams.params = map;
        SDKAdApi.getInstance().track(facebookParams);
    }

    /**
     * TrackUpdateBegin and TrackUpdateEnd are meant to bracket an update, but nothing here checks
     * their pairing or order.
     */
    public static void TrackUpdateBegin()
    {
        Q1SdkHelper.trackUpdateBegin();
    }
    public static void TrackUpdateEnd()
    {
        Q1SdkHelper.trackUpdateEnd();
    }
    /**
     * This and the following role and server methods share one argument list and forward it to the
     * helper unchanged.
     */
    public static void TrackUserLogin(int serverID, String serverName, String userID, String passportID, int lordLevel)
    {
        Q1SdkHelper.trackUserLogin(serverID, serverName, userID, passportID, lordLevel);
    }
    public static void TrackUserLoginError(int serverID, String serverName, String userID, String passportID, int lordLevel)
    {
        // The reported reason is a fixed string whatever the actual failure was.
        String errorReason = "msg=网络错误";
        Q1SdkHelper.trackUserLoginError(serverID, serverName, userID, passportID, lordLevel, errorReason);
    }
    public static void TrackSelectServer(int serverID, String serverName, String userID, String passportID, int lordLevel)
    {
        Q1SdkHelper.trackSelectServer(serverID, serverName, userID, passportID, lordLevel);
    }
    public static void TrackCreateRole(int serverID, String serverName, String userID, String passportID, int lordLevel)
    {
        Q1SdkHelper.trackCreateRole(serverID, serverName, userID, passportID, lordLevel);
    }
    public static void TrackRoleLogin(int serverID, String serverName, String userID, String passportID, int lordLevel)
    {
        Q1SdkHelper.trackRoleLogin(serverID, serverName, userID, passportID, lordLevel);
    }
    public static void TrackLevelUp(int serverID, String serverName, String userID, String passportID, int lordLevel)
    {
        Q1SdkHelper.trackLevelUp(serverID, serverName, userID, passportID, lordLevel);
    }

    /**
     * paramJSON must be the text of an object, and each value is coerced to a string, so
     * {"gold":100} gives gold to "100". Invalid JSON logs an error and sends nothing.
     */
    public static void TrackCustomUserEvent(String eventName, int serverID, String userId, String roleID, String roleName,String paramJSON)
    {
        try {
            JSONObject paramJsonOBJ = new JSONObject(paramJSON);
            Map<String, Object> map = new HashMap<>();

            Iterator<String> keys = paramJsonOBJ.keys();
            // 遍历JSONObject，获取所有的键值对并添加到map中
            while (keys.hasNext()) {
                String key = keys.next();
                String value = paramJsonOBJ.getString(key);
                map.put(key, value);
            }

            // 创建EventParams对象
            EventParams eventParams = new EventParams();
            eventParams.setAction(eventName);
            eventParams.setServerId(serverID);
            eventParams.setUserId(userId);
            eventParams.setRoleId(roleID);
            eventParams.setRoleName(roleName);
            eventParams.setExtras(map);

            Log.i("TrackCustomUserEvent, eventName---->" , eventName);
            Log.i("TrackCustomUserEvent, userId---->" , userId);
            Log.i("TrackCustomUserEvent， json---->" , paramJSON);
            SDKOpenReportApi.trackUserEvent(eventParams);

        }catch (JSONException e) {
            Log.e("TrackCustomUserEvent", "Error occurred while processing JSON: " + e.getMessage());
        }
    }

    /**
     * Builds exactly the same EventParams as TrackCustomUserEvent and sends through the same
     * report call; only the log tags differ.
     */
    public static void TrackCustomUserStartEvent(String eventName, int serverID, String userId, String roleID, String roleName,String paramJSON)
    {
        try {
            JSONObject paramJsonOBJ = new JSONObject(paramJSON);
            Map<String, Object> map = new HashMap<>();

            Iterator<String> keys = paramJsonOBJ.keys();
            // 遍历JSONObject，获取所有的键值对并添加到map中
            while (keys.hasNext()) {
                String key = keys.next();
                String value = paramJsonOBJ.getString(key);
                map.put(key, value);
            }

            // 创建EventParams对象
            EventParams eventParams = new EventParams();
            eventParams.setAction(eventName);
            eventParams.setServerId(serverID);
            eventParams.setUserId(userId);
            eventParams.setRoleId(roleID);
            eventParams.setRoleName(roleName);
            eventParams.setExtras(map);

            Log.i("TrackCustomUserStartEvent, eventName---->" , eventName);
            Log.i("TrackCustomUserStartEvent, userId---->" , userId);
            Log.i("TrackCustomUserStartEvent， json---->" , paramJSON);
            SDKOpenReportApi.trackUserEvent(eventParams);

        }catch (JSONException e) {
            Log.e("TrackCustomUserStartEvent", "Error occurred while processing JSON: " + e.getMessage());
        }
    }

    private static Map<String, String> GetMap(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            Map<String, String> returnMap = new HashMap<>();
            Iterator<String> keysItr = jsonObject.keys();
            if(keysItr.hasNext()) {
                String key = keysItr.next();
                returnMap.put(key,jsonObject.getString(key));
                return returnMap;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * extras is passed on as the raw string, with no parsing or validation here.
     */
    public static void CountReportEvent(String eventName, String extras)
    {

        Log.e("数数事件上报name---->" , eventName);
        Log.e("数数事件上报参数---->", extras);
        ReportApi.track(eventName,extras);
    }

    /**
     * Triggers the SDK's log-out-all action; nothing is sent to Unity from this method.
     */
    public static void Logout()
    {
        SDKLoginApi.getInstance().logoutAll();
    }
    /**
     * Calls a different SDK action from Logout, and likewise reports nothing back to Unity.
     */
    public static void CancelAccount()
    {
        SDKLoginApi.getInstance().logoutAccountAction();
    }

    /**
     * Returns the report library's preset properties string to Unity synchronously, after logging
     * it in full.
     */
    public static String GetPresetProperties()
    {
        String presetProperties = ReportApi.getPresetProperties();
        Log.d("GetPresetProperties:",presetProperties);
        return presetProperties;
    }

    /**
     * Forwards all nine values in the same order; nothing is validated here.
     */
    public static void SSCreateRole(int gameServerId,
                                    String roleName,
                                    int roleRank,
                                    String gameServerName,
                                    int currentMoney1,
                                    int currentMoney2,
                                    int power,
                                    int lordLevel,
                                    String status) {
        Log.e("SSCreateRole---->", "");
        ReportApi.createRole(gameServerId, roleName, roleRank, gameServerName, currentMoney1, currentMoney2, power, lordLevel, status);
    }

    /**
     * Splits a '|'-separated list of unit ids. The pipe is escaped because split takes a regex, so
     * "a|b" gives ["a","b"]. Trailing empty strings are dropped, so "a|" gives ["a"], while ""
     * gives [""]. Each unit then reports its own type 12 message.
     */
    public static void LoadAdmobs(String admobIds) {
        final  String[] result = admobIds.split("\\|");
        for (String str : result) {
            Log.i(TAG, "北辰用户 , admobId : " + str);
        }
        // The load is posted to the stored Activity's UI thread. result is final so the Runnable
        // can capture it.
        view.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "SDKOpenAdApi.loadAdmob");
                SDKOpenAdApi.loadAdmob(result, new LoadMobAdCallback() {
                    @Override
                    public void onAdLoaded(String adUnitId) {
                        //广告加载成功
                        try {
                            JSONObject data = new JSONObject();
                            data.put("unitId",adUnitId );
                            // succ is the string "1" or "0", not a boolean, so Unity must compare
                            // it as text.
                            data.put("succ", "1");
                            data.put("msg", "succ");

                            Log.e(TAG, "北辰用户 onAdLoaded Succ, admobId : " + adUnitId);
                            SendToUnity(LOADADMOBRESULT, data.toString());
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(String adUnitId, LoadAdError loadAdError) {
                        //广告加载失败
                        try {
                            JSONObject data = new JSONObject();
                            data.put("unitId",adUnitId );
                            data.put("succ", "0");
                            data.put("msg", loadAdError.getMessage());

                            Log.e(TAG, "北辰用户 onAdLoaded Failed, admobId : " + adUnitId + ", loadAdError = " + loadAdError.getMessage());
                            SendToUnity(LOADADMOBRESULT, data.toString());
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    /**
     * adState codes sent with type 13 are: 2 impression, 3 dismissed, 4 reward earned, 5 clicked,
     * 0 failed to show. A successful show only logs and sends nothing.
     */
    public static void ShowAdmob(String admobId,String adCustomData)
    {
        view.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "SDKOpenAdApi.ShowAdmob");
                SDKOpenAdApi.showAdmob(admobId, adCustomData, new MobAdCallback() {
                    @Override
                    public void onUserEarnedReward(String adUnitId, String adCustomData) {
                        super.onUserEarnedReward(adUnitId, adCustomData);
                        //广告奖励

                        try {
                            JSONObject data = new JSONObject();
                            // The reward message uses the unit id from the callback, while every
                            // other event uses the admobId passed into ShowAdmob.
                            data.put("unitId", adUnitId);
                            data.put("adState", "4");
                            data.put("msg", "onUserEarnedReward");

                            Log.e(TAG, "北辰用户 showAdmob.onUserEarnedReward, admobId : " + adUnitId);
                            SendToUnity(SHOWADMOBRESULT, data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        //广告播放失败

                        try {
                            JSONObject data = new JSONObject();
                            data.put("unitId", admobId);
                            data.put("adState", "0");
                            data.put("msg", "onAdFailedToShowFullScreenContent");

                            Log.e(TAG, "北辰用户 showAdmob.onAdFailedToShowFullScreenContent, admobId : " + admobId + ", adError = " + adError);
                            SendToUnity(SHOWADMOBRESULT, data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        //广告点击

                        try {
                            JSONObject data = new JSONObject();
                            data.put("unitId", admobId);
                            data.put("adState", "5");
                            data.put("msg", "onAdClicked");

                            Log.e(TAG, "北辰用户 showAdmob.onAdClicked, admobId : " + admobId);
                            SendToUnity(SHOWADMOBRESULT, data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        //广告关闭

                        try {
                            JSONObject data = new JSONObject();
                            data.put("unitId", admobId);
                            data.put("adState", "3");
                            data.put("msg", "onAdDismissedFullScreenContent");

                            Log.e(TAG, "北辰用户 showAdmob.onAdDismissedFullScreenContent, admobId : " + admobId);
                            SendToUnity(SHOWADMOBRESULT, data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        //曝光事件

                        try {
                            JSONObject data = new JSONObject();
                            data.put("unitId", admobId);
                            data.put("adState", "2");
                            data.put("msg", "onAdImpression");

                            Log.e(TAG, "北辰用户 showAdmob.onAdImpression, admobId : " + admobId);
                            SendToUnity(SHOWADMOBRESULT, data.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        //广告播放成功
                        Log.e(TAG, "北辰用户 showAdmob.onAdShowedFullScreenContent, admobId : " + admobId);

                    }
                });
            }
        });
    }

    /**
     * Forwards the six values in the same order; nothing is sent back to Unity.
     */
    public static void SSLogin(int gameServerId,
                               int currentAge,
                               String gameServerName,
                               int thisLogin,
                               int lastChargeDay,
                               int nowMoney) {
        Log.e("SSLogin---->", "");
        ReportApi.login(gameServerId, currentAge, gameServerName, thisLogin, lastChargeDay, nowMoney);
    }

    /**
     * This and the following SS methods each forward one value to the report library unchanged and
     * send nothing back to Unity.
     */
    public static void SSUpdateTotalRevenue(long income) {
        // 更新当前用户总付费
        ReportApi.updateTotalRevenue(income);
    }
    public static void SSUpdateName(String name) {
        // 用户起名时上传
        ReportApi.updateName(name);
    }
    public static void SSLevelUp(int level) {
        // 等级提高时上传
        ReportApi.levelUp(level);
    }
    public static void SSVipLevelUp(int vipLevel) {
        // VIP发生变化时上传
        ReportApi.vipLevelUp(vipLevel);
    }

    /**
     * Returns the report library's distinct id as the device id, exactly as that call gives it.
     */
    public static String GetDeviceId() {
        return ReportApi.getThinkingDistinctId();
    }
}
