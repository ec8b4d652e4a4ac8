/*
 * Offline notice with two buttons, wired in init once the layout is set. One opens the system
 * wireless settings and closes the tip; the other only closes it. Both close it through UIManager
 * under CommonUIWindow.NetworkTipDialog.
 */
package com.q1.sdk.window.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

/**
 * Tells the user the device is offline: open the network settings, or close the tip.
 */
public class NetworkTipDialog extends BaseDialog {

    @Override
    protected void init() {
        findViewById(ResUtils.getId("btn_confirm_bc_nw02")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext wraps the activity the dialog was built on, so the settings screen
                // starts from that activity without a new-task flag.
                getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });
        findViewById(ResUtils.getId("tv_close_tip_bc_nw03")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("dialog_network_tip");
    }
}
