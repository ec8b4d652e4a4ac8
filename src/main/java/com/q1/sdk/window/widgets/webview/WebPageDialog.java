/*
 * Full-screen web page dialog. open creates and shows a new one on the top activity's UI thread.
 * init sizes the window, bridges the WebView, wires the back, reload and close controls, and then
 * loads the url. The dialog is shown outside UIManager, so the close control and the back key
 * dismiss it directly.
 */
package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.ui.base.BaseDialog;

/**
 * The SDK's web page screen: a full-screen dialog on the top activity with a WebView (bridged by
 * WVJBWebViewClient) and back, reload and close controls.
 */
public class WebPageDialog extends BaseDialog {

    private final String url;
    private WebView webView;

    public WebPageDialog(String url) {
        this.url = url;
    }

    /**
     * Opens the page on the top activity's UI thread.
     */
    public static void open(final String url) {
        Activity activity = Q1ContextWrapper.getTopActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call makes a new dialog, and earlier ones stay open.
                new WebPageDialog(url).show();
            }
        });
    }

    @Override
    protected void init() {
        // Set in init, after setContentView, so the window fills the screen instead of wrapping
        // the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = findViewById(ResUtils.getId("web_content"));
        webView.setWebViewClient(new WVJBWebViewClient(webView));
        findViewById(ResUtils.getId("iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResUtils.getId("iv_reflash")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        findViewById(ResUtils.getId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Q1Object.SDKLogger.i("WebPage load " + url);
        // Loaded last, after the client is set, so the first page already gets the bridge script.
        webView.loadUrl(url);
    }

    /**
     * Back goes to the previous page; on the first page it closes the screen.
     */
    @Override
    public void onBackPressed() {
        // Overriding without calling super lets back work even though BaseDialog made the dialog
        // non-cancelable.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return ResUtils.getLayout("q1_sdk_h5_webview");
    }
}
