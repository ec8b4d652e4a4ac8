/*
 * Configuration-failure notice whose only button closes it through UIManager and relaunches the
 * app's launcher activity.
 */
package com.q1.sdk.window.widgets.dialog;

import android.content.Intent;
import android.view.View;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

/**
 * Tells the user the configuration could not be loaded; its button starts the app again from its
 * launcher activity.
 */
public class ConfigTipDialog extends BaseDialog {

    @Override
    protected void init() {
        findViewById(ResUtils.getId("btn_restart")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Released before the launch, while its activity still exists.
                UIManager.getInstance().release(CommonUIWindow.ConfigTipDialog);
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                // CLEAR_TASK works only together with NEW_TASK. Together they finish the
                // activities in the app's existing task and start the launcher activity at the
                // root of a new one; the process itself keeps running.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("q1_sdk_dialog_config_tip");
    }
}
