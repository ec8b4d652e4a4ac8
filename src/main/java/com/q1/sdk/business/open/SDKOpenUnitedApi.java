/*
 * Routes account, review, customer-service and event-reporting calls to one of three channel SDK
 * singletons, chosen by the code from CommonConfig.getChannelType(). Every method reads the code
 * afresh and tests it in the same order: AW or AW_V3 goes to SDKUnitedAWApi, TW or TW_V2 to
 * SDKUnitedTWApi, and TW3 to SDKUnitedTW3Api. A code that matches no branch makes the void methods
 * do nothing and the string methods return an empty string. Several branches are empty, so a call
 * can do nothing even on a known channel. The class keeps no state of its own.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKUnitedAWApi;
import com.q1.sdk.business.SDKUnitedTW3Api;
import com.q1.sdk.business.SDKUnitedTWApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.united.server.callback.ReviewListener;

import java.util.HashMap;
import java.util.Map;

public class SDKOpenUnitedApi {
    /**
     * Returns the chosen channel's account info. The empty-string default on the next line is what
     * callers get for any code other than AW, AW_V3, TW, TW_V2 or TW3.
     */
    public static String queryAccountInfo() {
        String result = "";
        // The channel code is read on every call rather than kept here, so dispatch follows
        // whatever CommonConfig reports at call time.
        int channelCode = CommonConfig.getChannelType();

        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            result = SDKUnitedAWApi.getInstance().queryAccountInfo();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            result = SDKUnitedTWApi.getInstance().queryAccountInfo();
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
            result = SDKUnitedTW3Api.getInstance().queryAccountInfo();
        }
        return result;
    }

    /**
     * Uses the same dispatch as queryAccountInfo and returns the channel SDK's third-party user
     * info string, or the empty string when no branch matches.
     */
    public static String getThirdUserInfo() {
        String result = "";
        int channelCode = CommonConfig.getChannelType();

        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            result = SDKUnitedAWApi.getInstance().getThirdUserInfo();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            result = SDKUnitedTWApi.getInstance().getThirdUserInfo();
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
            result = SDKUnitedTW3Api.getInstance().getThirdUserInfo();
        }
        return result;
    }

    /**
     * Only the AW channels act here. A TW, TW_V2 or TW3 code falls into an empty branch, and the
     * call does nothing.
     */
    public static void enterGameMain() {
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().enterGameMain();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
        }
    }

    /**
     * The same action maps to different method names: AW calls openAccountManage, TW and TW_V2
     * call showUserCenter, and TW3 does nothing.
     */
    public static void openAccountManage() {
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().openAccountManage();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            SDKUnitedTWApi.getInstance().showUserCenter();
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
        }
    }

    /**
     * 用户删除账号
     */
    public static void accountDelete() {
        // AW calls accountDelete, while TW and TW_V2 call deleteAccount. TW3 and unknown codes
        // leave the account untouched.
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().accountDelete();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            SDKUnitedTWApi.getInstance().deleteAccount();
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
        }
    }

    /**
     * The listener reaches only the AW SDK. On any other channel it is dropped and receives no
     * review callbacks.
     */
    public static void setReviewListener(ReviewListener reviewListener) {
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().setReviewListener(reviewListener);
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
        }
    }

    /**
     * This method and reviewStart below act only on AW channels; on other codes both do nothing.
     */
    public static void reviewInit() {
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().reviewInit();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
        }
    }

    public static void reviewStart() {
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().reviewStart();
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
        }
    }

    /**
     * 客服
     */
    public static void showCustomerService() {
        // The AW branch is empty, so customer service opens only on TW, TW_V2 and TW3.
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            SDKUnitedTWApi.getInstance().showCustomerService();
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
            SDKUnitedTW3Api.getInstance().showCustomerService();
        }
    }

    /**
     * 原生支持方式 自定义事件
     */
    public static void sdkReport(String eventName, Map<String, Object> eventParam) {
        // Only AW receives eventParam. TW's eventTrack and TW3's reportHhsdkEvent get just the
        // event name, so the parameters go unused on those channels.
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().platformEventReport(eventName, eventParam);
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            SDKUnitedTWApi.getInstance().eventTrack(eventName);
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
            SDKUnitedTW3Api.getInstance().reportHhsdkEvent(eventName);
        }
    }

    /**
     * firebase 事件 自定义事件
     */
    public static void firebaseReport(String eventName, HashMap<String, Object> eventParam) {
        // On AW this calls the same platformEventReport as sdkReport, so a Firebase event and a
        // native event with equal arguments reach that SDK identically. TW and TW3 pass the
        // parameters to their own Firebase methods.
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            SDKUnitedAWApi.getInstance().platformEventReport(eventName, eventParam);
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            SDKUnitedTWApi.getInstance().setLogEvent(eventName, eventParam);
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
            SDKUnitedTW3Api.getInstance().reportFirebaseEvent(eventName, eventParam);
        }
    }

    /**
     * appsflyer 自定义事件
     */
    public static void appsflyerReport(String eventName, HashMap<String, Object> eventParam) {
        // AppsFlyer events are forwarded only on TW, TW_V2 and TW3; on AW the call returns without
        // reporting.
        int channelCode = CommonConfig.getChannelType();
        if (channelCode == ChannelType.CHANNEL_AW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_AW_V3.getChanelCode()) { //AW平台
            //没有单独上报appsflyer事件方法
        } else if (channelCode == ChannelType.CHANNEL_TW.getChanelCode()
                || channelCode == ChannelType.CHANNEL_TW_V2.getChanelCode()) { //TW平台
            SDKUnitedTWApi.getInstance().onTrackEvent(eventName, eventParam);
        } else if (channelCode == ChannelType.CHANNEL_TW3.getChanelCode()) { //环鸿平台
            SDKUnitedTW3Api.getInstance().reportAppsfEvent(eventName, eventParam);
        }
    }
}
