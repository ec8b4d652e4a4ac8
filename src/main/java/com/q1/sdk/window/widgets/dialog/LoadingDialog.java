/*
 * Busy indicator with no views to wire, so init is empty; BaseDialog's non-cancelable setup is
 * what keeps the back key from closing it.
 */
package com.q1.sdk.window.widgets.dialog;

import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.ui.base.BaseDialog;

/**
 * A spinner with a "Loading" text; it stays until UIManager releases it.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    protected void init() {
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("dialog_loading");
    }
}
