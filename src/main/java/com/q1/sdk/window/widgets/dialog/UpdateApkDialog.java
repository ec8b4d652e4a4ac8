/*
 * Update prompt built with a download url and a force flag. init sets cancelability from the flag
 * and wires the button to open the url; the dialog is released through UIManager only when the
 * update is optional.
 */
package com.q1.sdk.window.widgets.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

/**
 * Asks the user to update the app: the button opens the download url. A forced update cannot be
 * cancelled and stays after the button; otherwise the dialog closes on the button or back.
 */
public class UpdateApkDialog extends BaseDialog {

    private final String url;
    private final boolean force;

    /**
     * force must not be null, since it is unboxed into the boolean field.
     */
    public UpdateApkDialog(String url, Boolean force) {
        this.url = url;
        this.force = force;
    }

    @Override
    protected void init() {
        // Runs in onCreate, after BaseDialog's constructor set cancelable to false, so this is the
        // value that counts; touching outside still never closes the dialog.
        setCancelable(!force);
        findViewById(ResUtils.getId("btn_update_apk")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                if (!force) {
                    UIManager.getInstance().release(CommonUIWindow.UpdateApkDialog);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("q1_sdk_dialog_update_apk");
    }
}
