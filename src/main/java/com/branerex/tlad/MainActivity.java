/*
 * Hosts the Unity player and connects it to the SDK. Every activity lifecycle event, permission
 * result and activity result is passed on to SDKApi. onCreate calls SDKApi.onCreate before
 * registering login, payment, push and privacy-consent callbacks, and those callbacks forward
 * their outcomes to CSharpCallJava. onCreate also stores the AssetManager that LoadPng reads from.
 * updateUserInfo and shopOperation pass user details and content to the customer API, and LoadPng
 * returns raw asset bytes.
 */
package com.branerex.tlad;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.player.UnityPlayerActivity;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.SDKApi;
import com.q1.sdk.SDKCustomerApi;
import com.q1.sdk.cmp.server.callback.GoogleCmpListenter;
import com.q1.sdk.cmp.server.data.PrivacyPolicySetting;
import com.q1.sdk.cmp.server.data.PrivacyStatus;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.open.SDKOpenCmpApi;
import com.q1.sdk.open.SDKOpenLoginApi;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.push.server.data.RemoteMessage;
import com.q1.sdk.push.server.ext.FirebaseExt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Shared log tag used by the callbacks below; it is public and not final, so other code can
     * reassign it.
     */
    public static String TAG = "yuyuyu";
    private String appDomain;
    private String appId;
    private String appKey;
    /**
     * Assigned in onCreate from getAssets(). LoadPng depends on it, so calling LoadPng before
     * onCreate runs would dereference null.
     */
    protected AssetManager assetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the SDK this activity and the saved state right after super.onCreate and before
        // any callback is registered.
        SDKApi.getInstance().onCreate(this, savedInstanceState);


        //显式登录回调
        SDKApi.getInstance().setLoginCallback(new SDKLoginCallback() {
            // A successful result covers both login and account binding, and isBinding() picks the
            // branch. Each branch hands the UserInfo to CSharpCallJava and catches the exception,
            // so a failure there does not escape into the SDK callback.
            @Override
            public void onSuccess(LoginResult result) {

                if (result.isBinding()) {//绑定操作的回调
                    UserInfo userInfo = result.getUserInfo();
                    try {
                        CSharpCallJava.BindSuccess(userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//登录操作的回调
                    UserInfo userInfo = result.getUserInfo();
                    //用户基本信息
                    String userId = userInfo.getUserId();//用户ID
                    String token = userInfo.getSession();//用户Token
                    //用户绑定的推特、Facebook等信息
                    String[] userTypeList = getUserTypeList(result);
                    for (String userType : userTypeList) {
                        if (PlatformConstants.Facebook.getUserType().equals(userType)) {
                        } else if (PlatformConstants.GOOGLE.getUserType().equals(userType)) {
                        } else if (PlatformConstants.Twitter.getUserType().equals(userType)) {
                        } else if (PlatformConstants.Amazon.getUserType().equals(userType)) {
                        } else if (PlatformConstants.Huawei.getUserType().equals(userType)) {
                        }

                    }
                    try {
                        // The login branch catches any Exception, while the binding branch above
                        // catches only JSONException.
                        CSharpCallJava.LoginSuccess(userInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The user id is logged only after the forward to CSharpCallJava has been
                    // attempted.
                    Log.d(MainActivity.TAG, "获取冰川用户 id: "+userId);

                }
            }

            @Override
            public void onError(LoginError error) {
                //登录操作引起的错误
                String errorCode = error.getErrorCode();//错误唯一编码
                String tipMessage = error.getTipMessage();//本地化提示语
                String devCode = error.getDevCode();//联调排查使用的CODE，可用于反馈给技术支持同学排查问题使用
                String errorMessage = error.getErrorMessage();//联调排查使用的文案，可用于反馈给技术支持同学排查问题使用

                // BindingError marks a failed bind request and goes to BindFail; every other
                // LoginError goes to LoginFail. Both receive the localized tip message and the
                // error code parsed as an int, so a code of "1001" arrives as 1001.
                if (error instanceof BindingError) {

                    try {
                        CSharpCallJava.BindFail(error.getTipMessage(),Integer.parseInt(error.getErrorCode()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        CSharpCallJava.LoginFail(error.getTipMessage(),Integer.parseInt(error.getErrorCode()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Logout is not forwarded anywhere.
            @Override
            public void onLogout() {
            }

        });

        //支付结果的回调
        SDKApi.getInstance().setPayCallback(new SDKPayCallback() {
            @Override
            public void onSuccess(PayResult result) {
                try {
                    // No details from the PayResult are passed on, only the fact that payment
                    // succeeded.
                    CSharpCallJava.PaySuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(PayError error) {
                String errorCode = error.getErrorCode();//错误唯一编码
                String tipMessage = error.getTipMessage();//本地化提示语
                String devCode = error.getDevCode();//联调排查使用的CODE，可用于反馈给技术支持同学排查问题使用
                String errorMessage = error.getErrorMessage();//联调排查使用的文案，可用于反馈给技术支持同学排查问题使用
                try {
                    // As with login errors, only the tip message and the integer-parsed error code
                    // are forwarded; the dev code and error message are read into locals and go no
                    // further.
                    CSharpCallJava.PayFail(tipMessage, Integer.parseInt(error.getErrorCode()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //设置UnityActivity
        CSharpCallJava.SetView(this);

        //申请权限
        requestPermissions();

        //设备标识设置到自定义属性
        Map<String, String> extMap = new HashMap<>();
        // The SDK's UUID is put in a map under the key "UUID" and registered as a super property.
        extMap.put("UUID", SDKOpenLoginApi.getUuid());
        Q1SdkHelper.registerSuperProperties(extMap);

        // Assigned only after the callbacks and the permission request, so LoadPng works only once
        // onCreate has reached this point.
        assetManager = getAssets();

        /**
         * 设置FireBase回调
         */
        SDKApi.getInstance().setPushListener(new FirebaseExt.FirebaseListener() {
            @Override
            public void onComplete(String token) {
                // The token parameter is not used; the token is read back from SDKApi, handed to
                // CSharpCallJava and logged under the tag "firebasetoken".
                String  fbtoken = SDKApi.getInstance().getFirebaseToken();
                CSharpCallJava.SetFirebaseToken(fbtoken);
                Log.d("firebasetoken",fbtoken);
            }

            // Incoming messages and deleted-message notices are ignored.
            @Override
            public void onMessageReceived(RemoteMessage message) {

            }

            @Override
            public void onDeletedMessages() {

            }
        });

        // The consent dialog is set up for the GOOGLE platform only, with the user treated as not
        // under the age of consent.
        PrivacyPolicySetting privacyPolicySetting = new PrivacyPolicySetting();
        privacyPolicySetting.platformConstants = new PlatformConstants[]{PlatformConstants.GOOGLE};
        privacyPolicySetting.underAgeOfConsent = false;

        SDKOpenCmpApi.showPrivacyPolicy(privacyPolicySetting, new GoogleCmpListenter() {
            @Override
            public void sendDmaData(UmpDma umpDma) {
                // The DMA data is only logged as JSON and not passed on.
                Log.e(MainActivity.TAG,"收到传给adjust、firebase的回调:"+ GsonUtils.toJson(umpDma));
            }

            @Override
            public void initializeMobileAdsSdk() {
                Log.e(MainActivity.TAG,"收到可以开始初始化admob的回调");
            }

            // This is the only place in this class that sets CSharpCallJava.BEnterGame, and it
            // sets it to true. Until the user agrees, the flag keeps whatever value it already
            // had.
            @Override
            public void onAgreePolicy(PrivacyStatus privacyStatus) {
                Log.e(MainActivity.TAG,"收到用户同意隐私协议回调");
                CSharpCallJava.BEnterGame = true;
            }
        });

    }

    /**
     * Requests write-external-storage and read-phone-state permissions through the SDK, with a
     * rationale string. All three result callbacks only log their permission lists.
     */
    private void requestPermissions() {
        //申请权限
        SDKApi.getInstance().requestPermissions("需要存储卡权限",
                new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"
                }, new PermissionManagerImp.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> permissionsGranted) {
                        //授权成功的权限集合
                        Log.d(MainActivity.TAG, "onPermissionsGranted() called with: list = [" + permissionsGranted + "]");

                    }

                    @Override
                    public void onPermissionsDenied(List<String> permissionsDenied) {
                        //授权取消的权限集合
                        Log.d(MainActivity.TAG, "onPermissionsDenied() called with: list = [" + permissionsDenied + "]");

                    }

                    @Override
                    public void onPermissionsPermanentlyDenied(List<String> permissionsPermanentDenied) {
                        //永久拒绝授权的权限集合
                        Log.d(MainActivity.TAG, "onPermissionsPermanentlyDenied() called with: list = [" + permissionsPermanentDenied + "]");

                    }
                });
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to the SDKApi
     * singleton, keeping the SDK in step with the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SDKApi.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKApi.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKApi.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKApi.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKApi.getInstance().onDestroy();
    }


    /**
     * Permission and activity results are also passed to the SDK after super, so requests made
     * through the SDK, such as the one in requestPermissions, receive their results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public void initAIHelp(String appId,String appKey,String appDomain)
    {
    }




    private void showToast(String msg) {
    }

    /**
     * Builds a UserConfig from the three strings and hands it to the customer API. If the builder
     * throws, the exception is swallowed and updateUserInfo is still called with userConfig left
     * null.
     */
    public void updateUserInfo(String userId, String userName, String userTags) {
        UserConfig userConfig = null;
        try {
            userConfig = new UserConfig.UserConfigBuilder()
                    .userId(userId)
                    .userName(userName)
                    .userTags(userTags)
                    .build();
        } catch (Exception e) {
        }
        //更新用户信息
        SDKCustomerApi.getInstance().updateUserInfo(userConfig);
    }

    /**
     * Only content is used. An empty string is passed as the first showRPA argument, and the
     * other parameters are ignored.
     */
    public void shopOperation(int paramInt1, String paramString1, int paramInt2, String content, boolean paramBoolean) {
        SDKCustomerApi.getInstance().showRPA("",content);
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
     * streams. An IOException ends the copy silently, and whatever bytes were written so far are
     * returned, possibly none.
     */
    private byte[] ReadBytes(InputStream inputStream) {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try {
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                // Only the len bytes actually read are written, because the last chunk is usually
                // shorter than the buffer.
                byteBuffer.write(buffer, 0, len);
            }
            byteBuffer.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return byteBuffer.toByteArray();
    }

    /**
     * fileName is a path relative to the app's assets folder. The asset's raw bytes are returned
     * unchanged; a path that can't be opened gives an empty array.
     */
    public byte[] LoadPng(String fileName) {
        InputStream inputStream = null;
        try {
            // A path that cannot be opened throws here; that case is logged and returns an empty
            // array before ReadBytes is reached.
            inputStream = assetManager.open(fileName);
        } catch (IOException e) {
            Log.v("unity", e.getMessage());
            return new byte[0];
        }
        return ReadBytes(inputStream);
    }

}
