package com.q1.sdk.plugins.platform.unbind;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.plugins.platform.unbind.ui.dialog.UnbindDialog;
import com.q1.sdk.plugins.platform.unbind.ui.floatview.FloatBallManager;
import com.q1.sdk.plugins.platform.unbind.util.ConfigHelper;
import com.q1.sdk.plugins.platform.unbind.util.ResUtils;
import com.q1.sdk.plugins.platform.unbind.vasdolly.helper.ChannelReaderUtil;

import java.util.Map;

/**
 * Runs as a ContentProvider so onCreate runs during application startup, before any Activity is
 * created. The data methods all do nothing.
 */
public class UnbindProvider extends ContentProvider {
    public static final String TAG = "UnbindFun";
    private Activity act;
    private String channel;
    private FloatBallManager mFloatballManager;
    private Map<String, Object> extra;

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Application app = (Application) getContext().getApplicationContext();
        ConfigHelper.setContext(app);
        ResUtils.setContext(app);
        this.channel = ChannelReaderUtil.getChannel(app);
        // With no channel, nothing is stored, no callbacks are registered and the float ball never
        // appears.
        if (TextUtils.isEmpty(this.channel)) {
            Log.d(TAG, "未获取到注入信息！！");
            return false;
        }
        // The channel carries account credentials, so only its length is logged
        Log.d(TAG, "读取结果：len=" + this.channel.length());
        // Each value is cast to String, so a non-String entry throws. A key that is missing or
        // empty leaves its ConfigHelper value untouched.
        Map<String, Object> tmpMap = ConfigHelper.decomposeChannel(this.channel);
        if (!TextUtils.isEmpty((String) tmpMap.get("checkId"))) {
            Log.d(TAG, "checkId不为空，设置checkId");
            ConfigHelper.setCheckid((String) tmpMap.get("checkId"));
        }
        if (!TextUtils.isEmpty((String) tmpMap.get("uuid"))) {
            Log.d(TAG, "uuid不为空，设置uuid");
            ConfigHelper.setUuid((String) tmpMap.get("uuid"));
        }
        if (!TextUtils.isEmpty((String) tmpMap.get("account"))) {
            Log.d(TAG, "account不为空，设置account");
            ConfigHelper.setAccount((String) tmpMap.get("account"));
        }
        if (!TextUtils.isEmpty((String) tmpMap.get("pwd"))) {
            Log.d(TAG, "pwd不为空，设置pwd");
            ConfigHelper.setPwd((String) tmpMap.get("pwd"));
        }
        // Any value other than exactly "1", including a missing one, disables the ball. The
        // credentials above are still stored.
        if (!TextUtils.equals((String) tmpMap.get("isOpen"), "1")) {
            Log.d(TAG, "isOpen不为1，不开启悬浮球");
            return false;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                // One shared manager is hidden and then shown again on every resumed Activity.
                if (UnbindProvider.this.mFloatballManager != null) {
                    UnbindProvider.this.mFloatballManager.hide();
                }
                if (UnbindProvider.this.mFloatballManager != null) {
                    Log.d(UnbindProvider.TAG, "显示悬浮球：" + activity.getLocalClassName());
                    UnbindProvider.this.mFloatballManager.show();
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The manager is rebuilt only when the Activity it was built for is finishing or
                // destroyed (as when a configuration change recreates it) as a new one is created.
                // Otherwise the first manager is reused. On the first Activity both fields are
                // null, so a manager is created.
                if (UnbindProvider.this.act != null
                        && (UnbindProvider.this.act.isFinishing() || UnbindProvider.this.act.isDestroyed())) {
                    Log.d(UnbindProvider.TAG, "初始化FloatBallManager：" + activity.getLocalClassName());
                    UnbindProvider.this.mFloatballManager.hide();
                    UnbindProvider.this.mFloatballManager = null;
                }
                if (UnbindProvider.this.mFloatballManager == null) {
                    UnbindProvider.this.mFloatballManager = new FloatBallManager(activity);
                    UnbindProvider.this.act = activity;
                }
                FloatBallManager floatBallManager = UnbindProvider.this.mFloatballManager;
                // The listener is replaced on every Activity creation. The dialog opens on the
                // Activity on top, the one the user sees.
                floatBallManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                    @Override // com.q1.sdk.plugins.platform.unbind.ui.floatview.FloatBallManager.OnFloatBallClickListener
                    public void onFloatBallClick() {
                        new UnbindDialog(Q1ContextWrapper.getTopActivity()).show();
                    }
                });
            }
        });
        // Returns false on every path, even after setup succeeds.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
