/*
 * Sets up a floating-ball unbind tool when the app process starts, from a ContentProvider's
 * onCreate, which runs before any Activity exists. It reads the channel string embedded in the
 * installed package, splits it into fields, and hands each non-empty checkId, uuid, account and
 * pwd to ConfigHelper. Only when isOpen is "1" does it register Activity lifecycle callbacks.
 * Creating an Activity builds or reuses one FloatBallManager and sets its click listener, resuming
 * shows the ball, and a click opens UnbindDialog. The query, insert, update, delete and getType
 * methods serve no data and return null or 0.
 */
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

public class UnbindProvider extends ContentProvider {
    public static final String TAG = "UnbindFun";
    /**
     * The Activity the current FloatBallManager was built for, checked in onActivityCreated to
     * decide when to rebuild.
     */
    private Activity act;
    private String channel;
    /**
     * One manager shared by all Activities; null until the first Activity is created after setup
     * passes.
     */
    private FloatBallManager mFloatballManager;
    private Map<String, Object> extra;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The application context lets the helpers hold no Activity.
        Application app = (Application) getContext().getApplicationContext();
        ConfigHelper.setContext(app);
        ResUtils.setContext(app);
        this.channel = ChannelReaderUtil.getChannel(app);
        // TextUtils.isEmpty also catches null, so a missing channel ends setup with nothing stored
        // and no callbacks registered.
        if (TextUtils.isEmpty(this.channel)) {
            Log.d(TAG, "未获取到注入信息！！");
            return false;
        }
        // The channel carries account credentials, so only its length is logged
        Log.d(TAG, "读取结果：len=" + this.channel.length());
        // Each field below is checked on its own, so a channel carrying only some fields sets only
        // those.
        Map<String, Object> channelInfo = ConfigHelper.decomposeChannel(this.channel);
        if (!TextUtils.isEmpty((String) channelInfo.get("checkId"))) {
            Log.d(TAG, "checkId不为空，设置checkId");
            ConfigHelper.setCheckid((String) channelInfo.get("checkId"));
        }
        if (!TextUtils.isEmpty((String) channelInfo.get("uuid"))) {
            Log.d(TAG, "uuid不为空，设置uuid");
            ConfigHelper.setUuid((String) channelInfo.get("uuid"));
        }
        if (!TextUtils.isEmpty((String) channelInfo.get("account"))) {
            Log.d(TAG, "account不为空，设置account");
            ConfigHelper.setAccount((String) channelInfo.get("account"));
        }
        if (!TextUtils.isEmpty((String) channelInfo.get("pwd"))) {
            Log.d(TAG, "pwd不为空，设置pwd");
            ConfigHelper.setPwd((String) channelInfo.get("pwd"));
        }
        // TextUtils.equals handles null, so a missing isOpen counts as off, like any value other
        // than "1".
        if (!TextUtils.equals((String) channelInfo.get("isOpen"), "1")) {
            Log.d(TAG, "isOpen不为1，不开启悬浮球");
            return false;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The ball is hidden and shown again on every resume. Nothing shows until
                // onActivityCreated has built a manager.
                if (mFloatballManager != null) {
                    mFloatballManager.hide();
                }
                if (mFloatballManager != null) {
                    Log.d(TAG, "显示悬浮球：" + activity.getLocalClassName());
                    mFloatballManager.show();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The manager is rebuilt only when the Activity it was built for is finishing or
                // destroyed (as when a configuration change recreates it) as a new one is created.
                // Otherwise the first manager is reused. On the first Activity both fields are
                // null, so a manager is created.
                if (act != null
                        && (act.isFinishing() || act.isDestroyed())) {
                    Log.d(TAG, "初始化FloatBallManager：" + activity.getLocalClassName());
                    // The old manager is hidden before it is dropped, then replaced just below for
                    // the new Activity.
                    mFloatballManager.hide();
                    mFloatballManager = null;
                }
                if (mFloatballManager == null) {
                    mFloatballManager = new FloatBallManager(activity);
                    act = activity;
                }
                // The listener is replaced on every Activity creation. The dialog opens on the
                // Activity on top, the one the user sees.
                mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
                    @Override
                    public void onFloatBallClick() {
                        new UnbindDialog(Q1ContextWrapper.getTopActivity()).show();
                    }
                });
            }
        });
        // Returns false on every path, including after the callbacks are registered.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
