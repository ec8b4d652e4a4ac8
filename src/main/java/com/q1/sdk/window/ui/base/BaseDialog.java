/*
 * Common shell for the SDK's dialogs. The constructor ties each dialog to Q1ContextWrapper's top
 * activity and makes it non-cancelable. onCreate, run on the first show, sets a title-less window
 * with the subclass's layout, logs the page, then calls init so subclasses can wire views that now
 * exist.
 */
package com.q1.sdk.window.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.ResUtils;

/**
 * Base of the SDK's dialogs: made on the activity that is on top when it is built, with the
 * layout of getLayoutResId(). init() runs each time the dialog is created for showing.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * An activity must be on top when a subclass is constructed; subclasses re-enable cancelling
     * themselves, as UpdateApkDialog does in init.
     */
    public BaseDialog() {
        super(Q1ContextWrapper.getTopActivity());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    protected abstract int getLayoutResId();

    protected abstract void init();

    /**
     * Names the page in the log.
     */
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        Q1Object.SDKLogger.d("BaseDialog show page " + getPageId());
        init();
    }

    /**
     * Sets the text of the layout's title view (tv_title).
     */
    protected void title(String text) {
        ((TextView) findViewById(ResUtils.getId("tv_title"))).setText(text);
    }

    /**
     * Shows or hides the layout's back control (iv_back); a shown one acts as the back key.
     */
    protected void shouldShowBack(boolean show) {
        View back = findViewById(ResUtils.getId("iv_back"));
        back.setVisibility(show ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.onBackPressed only cancels a cancelable dialog, so this closes nothing
                // unless the subclass re-enabled cancelling or overrides onBackPressed.
                onBackPressed();
            }
        });
    }
}
