/*
 * Builds the dialog object for a UIWindow key. Six built-in windows are matched by identity and
 * constructed from positional args. Any other key goes to IObtain providers registered through
 * addObtain, which live in one static list shared by all callers.
 */
package com.q1.sdk.window.ui;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.window.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIWindow;
import com.q1.sdk.window.widgets.dialog.ConfigTipDialog;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;
import com.q1.sdk.window.widgets.dialog.UpdateApkDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory extends Q1Object.Q1UIObject {

    /**
     * Kept in registration order, which is the order obtainClazz asks them.
     */
    private static List<IObtain> obtains = new ArrayList<>();

    public interface IObtain{
        Object obtainClazz(UIWindow window, Object[]args);
    }
    /**
     * A null provider is logged and ignored, and one already in the list (by equals) is not added
     * twice.
     */
    public static void addObtain(IObtain obtain){
        if(obtain == null){
            SDKLogger.w("addObtain failed, obtain is null.");
            return;
        }
        if(!obtains.contains(obtain)){
            obtains.add(obtain);
        }
    }

    public static Object obtainClazz(UIWindow window, Object[] args) {
        if (window == CommonUIWindow.PrivacyPolicyDialog) {
            // args[0] must be the callback and args[1] an Integer; a null second arg fails when
            // unboxed to int.
            return new PrivacyPolicyDialog((PrivacyPolicyCallback)args[0], (Integer) args[1]);
        }
        else if (window == CommonUIWindow.PrivacyConfirmationDialog) {
            return new PrivacyConfirmationDialog((PrivacyPolicyCallback)args[0]);
        }
        else if (window == CommonUIWindow.NetworkTipDialog) {
            return new NetworkTipDialog();
        }
        else if (window == CommonUIWindow.LoadingDialog) {
            return new LoadingDialog();
        }
        else if (window == CommonUIWindow.ConfigTipDialog) {
            return new ConfigTipDialog();
        }else if (window == CommonUIWindow.UpdateApkDialog) {
            return new UpdateApkDialog((String)args[0],(Boolean)args[1]);
        }else {
            // The first non-null answer wins, so an earlier provider shadows later ones for the
            // same window; null means no provider claimed it.
            for(IObtain obtain : obtains){
                Object clz = obtain.obtainClazz(window,args);
                if(clz != null){
                    return clz;
                }
            }
            return null;
        }

    }
}
