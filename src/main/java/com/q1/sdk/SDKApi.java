/*
 * A singleton that the game's Application and Activity call through. It fans each call out to
 * every integrated platform of every function manager and then to InitCoreReportHelper. The code
 * needs this order: onAppAttachBaseContext, onAppCreate, appInit, then the Activity calls starting
 * with onCreate, which stores the activity that onResume, onPause and the permission calls use.
 * The instance keeps that activity, the push listener and token, and the attach and create times
 * that the start reports are measured from.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.ad.AdPlatformManager;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.cmp.CmpPlatformManager;
import com.q1.sdk.common.app.PermissionManagerImp;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.config.FunctionConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.PlatformSDK;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.crash.CrashFunPlatformManager;
import com.q1.sdk.customer.CustomerPlatform;
import com.q1.sdk.customer.CustomerPlatformManager;
import com.q1.sdk.customer.server.ipm.AihelpCallback;
import com.q1.sdk.expand.ExpandPlatformManager;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.repository.AppRepository;
import com.q1.sdk.report.utils.InitCoreReportHelper;
import com.q1.sdk.share.SharePlatformManager;
import com.q1.sdk.window.widgets.webview.WebPageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The game's entry to the SDK: the Application and Activity lifecycle (handed to every platform
 * of every function and reported), the callbacks, push token, permissions and a few utilities.
 */
public class SDKApi extends Q1Object.Q1OtherObject {

    /**
     * Manifest meta-data with the base URL of the account and log server.
     */
    private static final String META_SERVER_HOST = "Q1_BC_SERVER_HOST";

    /**
     * Runs task listeners on the thread that completes the task (at once for a finished task).
     */
    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private static final class SDKApiHandler {
        private static final SDKApi SDK_API = new SDKApi();
    }

    private SDKApi() {
    }

    public static SDKApi getInstance() {
        return SDKApiHandler.SDK_API;
    }

    private final PermissionManagerImp permissionManager = new PermissionManagerImp();
    /**
     * The activity from the last onCreate, still held after that activity is destroyed. onResume
     * and onPause dereference it, so onCreate must come first.
     */
    private Activity activity;
    private FirebaseExt.FirebaseListener pushListener;
    private String firebaseToken = "";
    /**
     * Wall-clock milliseconds set by the two Application hooks. appInit reports their difference,
     * so both hooks must have run first.
     */
    private long appAttachTime;
    private long appCreateTime;

    /**
     * The managers of every function; appInit and the Activity lifecycle reach each platform they
     * find. A new function's manager is one more line here.
     */
    private List<CommPlatformManager<?>> platformManagers() {
        return Arrays.<CommPlatformManager<?>>asList(
                AdPlatformManager.getInstance(),
                CmpPlatformManager.getInstance(),
                CustomerPlatformManager.getInstance(),
                CrashFunPlatformManager.getInstance(),
                ExpandPlatformManager.getInstance(),
                LoginFunPlatformManager.getInstance(),
                SharePlatformManager.getInstance()
        );
    }

    /**
     * Every integrated platform of every function that is a PlatformSDK.
     */
    private List<PlatformSDK> allPlatforms() {
        // Rebuilt on every call from the managers' current lists, so the lifecycle reaches a
        // platform however late it was integrated. Objects that are not PlatformSDK are left out.
        List<PlatformSDK> platforms = new ArrayList<>();
        for (CommPlatformManager<?> manager : platformManagers()) {
            for (Object platform : manager.getAllPlatform()) {
                if (platform instanceof PlatformSDK) {
                    platforms.add((PlatformSDK) platform);
                }
            }
        }
        return platforms;
    }

    /**
     * Called from Application.attachBaseContext. The attach is reported in onAppCreate, once the
     * report module (a ContentProvider, created after this) is there.
     */
    public void onAppAttachBaseContext(Application application) {
        appAttachTime = System.currentTimeMillis();
        // Set here so that everything reading Q1ContextWrapper.getContext later, including
        // requestPushToken, has the context.
        Q1ContextWrapper.setContext(application);
    }

    /**
     * Called first in Application.onCreate: keeps the top activity, counts the start and reports
     * attach, create and (on the first start) install.
     */
    public void onAppCreate(Application application) {
        appCreateTime = System.currentTimeMillis();
        // Registered before any activity exists, so the first activity's onActivityCreated already
        // sets the top activity.
        Q1ContextWrapper.registerLifecycle(application);
        // Counted before the activity's onCreate reads getStartCount, so that report includes this
        // start.
        CacheFactory.obtainRepository(AppRepository.class).addStartCount();
        InitCoreReportHelper helper = InitCoreReportHelper.sharedInstance();
        helper.reportOnAppAttachBaseContext();
        helper.reportOnAppCreate();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // The last two arguments are the attach time and its distance from installation. For
            // example, installed at 1,000,000 and attached at 1,600,000 gives 600,000 ms.
            helper.reportOnAppInstall(info.firstInstallTime, info.lastUpdateTime, appAttachTime,
                    appAttachTime - info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the install report is lost here; the start count and the attach and create
            // reports were already sent.
            SDKLogger.e(getTag() + " onAppCreate: " + e);
        }
    }

    /**
     * Points the Router at the server of the manifest, asks for the push token, hands appInit to
     * every platform (the customer platform gets the game's AihelpCallback first) and starts APM.
     */
    public void appInit(CommonConfig commonConfig, Application application) {
        InitCoreReportHelper helper = InitCoreReportHelper.sharedInstance();
        helper.sdkInitStartTimeTag = System.currentTimeMillis();

        String host = MetaUtils.getMetaString(META_SERVER_HOST);
        // Every environment's API and app-data host points at the one manifest value, so the
        // Router reaches the same server whichever environment is chosen.
        Router.HOST_V2_EA = host;
        Router.HOST_V2_REVIEW = host;
        Router.HOST_V2_DEBUG = host;
        Router.HOST_APPDATA_EA = host;
        Router.HOST_APPDATA_REVIEW = host;
        Router.HOST_APPDATA_DEBUG = host;

        // Asked for early so the token can be known before the game sets a listener. It needs the
        // context stored by onAppAttachBaseContext.
        requestPushToken();

        AihelpCallback aihelpCallback = null;
        FunctionConfig customerConfig = CommonConfig.getFunctionConfigs().get(FunctionConstants.CUSTOMER.getFunctionCode());
        if (customerConfig != null) {
            // Stays null when no customer function is configured, and that null is still handed to
            // the customer platform.
            aihelpCallback = customerConfig.getFunData();
        }
        for (PlatformSDK platform : allPlatforms()) {
            // The callback is handed over before the platform's own appInit, so it is in place
            // while that platform initialises.
            if (platform instanceof CustomerPlatform) {
                ((CustomerPlatform) platform).setAihelpCallback(aihelpCallback);
            }
            platform.appInit(commonConfig, application);
        }

        // APM starts only after every platform's appInit has returned, so its start falls inside
        // the measured init time.
        Q1ApmSDK.getInstance().start(application);

        helper.sdkInitEndTimeTag = System.currentTimeMillis();
        // The first value is the attach-to-create gap and the second is the time appInit took. For
        // example, attach 100, create 150, init start 2,000 and init end 2,350 report 50 and 350
        // ms.
        helper.reportSdkInitEnd(appCreateTime - appAttachTime, helper.sdkInitEndTimeTag - helper.sdkInitStartTimeTag);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // Only reported; the platforms are not told about the configuration change.
        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(newConfig);
    }

    /**
     * Only emulators call Application.onTerminate; nothing is left to release, so it is logged.
     */
    public void onAppTerminate(Application application) {
        SDKLogger.i(getTag() + " onAppTerminate " + application.getPackageName());
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        final boolean isMainActivity = isMainActivity(activity);
        // A null savedInstanceState marks a fresh creation rather than a recreation.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(
                CacheFactory.obtainRepository(AppRepository.class).getStartCount(),
                savedInstanceState == null, isMainActivity);
        // Window focus reaches the platforms and the report; the first focus also times the start.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(
                new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        // allPlatforms is read at each focus change, so platforms integrated after
                        // onCreate are reached too.
                        for (PlatformSDK platform : allPlatforms()) {
                            platform.onWindowFocusChanged(hasFocus);
                        }
                        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
                    }
                });
        // Unlike the later lifecycle calls, onCreate reports before the platforms run.
        for (PlatformSDK platform : allPlatforms()) {
            platform.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        // In onStart, onResume, onPause, onStop, onDestroy and onActivityResult the platforms run
        // first and the report comes last.
        for (PlatformSDK platform : allPlatforms()) {
            platform.onStart();
        }
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    public void onResume() {
        for (PlatformSDK platform : allPlatforms()) {
            platform.onResume();
        }
        // isMainActivity checks the activity stored by onCreate, not the one being resumed.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(isMainActivity(activity));
    }

    public void onPause() {
        for (PlatformSDK platform : allPlatforms()) {
            platform.onPause();
        }
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(isMainActivity(activity));
    }

    public void onStop() {
        for (PlatformSDK platform : allPlatforms()) {
            platform.onStop();
        }
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    public void onDestroy() {
        for (PlatformSDK platform : allPlatforms()) {
            platform.onDestroy();
        }
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PlatformSDK platform : allPlatforms()) {
            // data can be null, as Android passes it, and it goes unchanged to each platform and
            // to the report.
            platform.onActivityResult(requestCode, resultCode, data);
        }
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK's own requests are settled before the platforms see the result, and no report is
        // made for permissions.
        permissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        for (PlatformSDK platform : allPlatforms()) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setLoginCallback(SDKLoginCallback loginCallback) {
        // Only forwards; SDKLoginApi holds the callback.
        SDKLoginApi.getInstance().setLoginCallback(loginCallback);
    }

    public void setPayCallback(SDKPayCallback payCallback) {
        SDKPayApi.getInstance().setPayCallback(payCallback);
    }

    /**
     * The listener gets the push token (at once when it is already known).
     */
    public void setPushListener(FirebaseExt.FirebaseListener listener) {
        pushListener = listener;
        // Each call starts a new token request, and its success calls whichever listener is set at
        // that moment.
        requestPushToken();
    }

    /**
     * The push token, "" until the push service has handed one out.
     */
    public String getFirebaseToken() {
        return firebaseToken;
    }

    /**
     * Asks from the activity given to onCreate.
     */
    public void requestPermissions(String tip, String[] permissions, PermissionManagerImp.PermissionCallback callback) {
        permissionManager.requestPermissions(activity, tip, permissions, callback);
    }

    public String getMetaString(String key) {
        return MetaUtils.getMetaString(key);
    }

    public void openH5Url(String url) {
        WebPageDialog.open(url);
    }

    private void requestPushToken() {
        FirebaseMessaging.getInstance(Q1ContextWrapper.getContext()).getToken()
                .addOnCompleteListener(DIRECT_EXECUTOR, new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            SDKLogger.e(getTag() + " 获取推送token失败：" + task.getException());
                            // On failure the previous token stays and the listener is not called,
                            // so a listener only receives results of successful tasks.
                            return;
                        }
                        firebaseToken = task.getResult();
                        // The listener is read at completion, so a listener set after the request
                        // went out still gets this token.
                        if (pushListener != null) {
                            pushListener.onComplete(firebaseToken);
                        }
                    }
                });
    }

    /**
     * Whether the activity is the app's launcher activity.
     */
    private boolean isMainActivity(Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // False when the package has no launcher intent or component. Otherwise the class names
        // must match exactly, so an activity-alias or a subclass of the launcher activity is not
        // counted as main.
        return launchIntent != null && launchIntent.getComponent() != null
                && activity.getClass().getName().equals(launchIntent.getComponent().getClassName());
    }
}
