/*
 * Second-chance privacy prompt. Each of its two buttons closes the dialog through UIManager, then
 * reports the choice to the PrivacyPolicyCallback given at construction, as onAgreed or onRefused.
 */
package com.q1.sdk.window.ui;

import android.view.View;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

/**
 * Asks once more after the privacy policy was declined: agree, or decline for good.
 */
public class PrivacyConfirmationDialog extends BaseDialog {

    /**
     * Called without a null check, so it must not be null.
     */
    private final PrivacyPolicyCallback callback;

    public PrivacyConfirmationDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void init() {
        findViewById(ResUtils.getId("btn_ok_bc_ep03")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Released before the callback runs. If the callback shows this same window again,
                // releasing afterwards would dismiss the new dialog right after it appears.
                UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
                callback.onAgreed();
            }
        });
        findViewById(ResUtils.getId("btn_cancel_bc_ep02")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
                callback.onRefused();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_confirmation");
    }
}
