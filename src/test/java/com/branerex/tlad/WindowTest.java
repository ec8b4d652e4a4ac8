/*
 * Exercises the window module's web page and dialogs under Robolectric. SDKOpenUrl opens a
 * WebPageDialog whose WVJBWebViewClient is both the WebViewClient and the "WVJBInterface"
 * JavaScript interface. Incoming bridge messages are therefore fed in by calling postMessage
 * directly, and outgoing calls are read back from ShadowWebView's last evaluated script. UIManager
 * is driven with each CommonUIWindow and its arguments, DialogFactory.addObtain serves a window of
 * another module, and the privacy dialogs report to the Answers recorder. Every dialog is found
 * with ShadowDialog.getLatestDialog(), so each lookup must come right after the show that made it.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.window.R;
import com.q1.sdk.window.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.DialogFactory;
import com.q1.sdk.window.ui.NetworkTipDialog;
import com.q1.sdk.window.ui.PrivacyConfirmationDialog;
import com.q1.sdk.window.ui.PrivacyPolicyDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.ui.manager.UIWindow;
import com.q1.sdk.window.widgets.dialog.ConfigTipDialog;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;
import com.q1.sdk.window.widgets.dialog.UpdateApkDialog;
import com.q1.sdk.window.widgets.webview.WVJBWebViewClient;
import com.q1.sdk.window.widgets.webview.WebPageDialog;
import com.q1.stub.analytics.ThinkingAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The SDK's web page with its JS bridge, and the dialogs UIManager shows.
 */
public class WindowTest extends AppTestBase {

    /** Records the privacy dialogs' answers in order. */
    static class Answers implements PrivacyPolicyCallback {
        /**
         * Never cleared, so one instance shared over several shows keeps every answer; the final
         * check in the UIManager test proves no earlier show answered on its own.
         */
        final List<String> got = new ArrayList<>();

        public void onClickUserAgreement() { got.add("userAgreement"); }

        public void onClickPrivacyPolicy() { got.add("privacyPolicy"); }

        public void onAgreed() { got.add("agreed"); }

        public void onRefused() { got.add("refused"); }
    }

    @Test
    public void sdkOpenUrlLoadsPageAndBridgeCarriesH5Report() throws Exception {
        // ShadowWebView only records the loaded URL; nothing is fetched from this address.
        String url = "http://127.0.0.1:18765/h5/event.html?id=7";
        CSharpCallJava.SDKOpenUrl(url);
        settle();

        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof WebPageDialog);
        assertTrue(page.isShowing());
        WebView webView = page.findViewById(ResUtils.getId("web_content"));
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        WVJBWebViewClient bridge = (WVJBWebViewClient) shadow.getWebViewClient();
        // The same client object must be registered as the JavaScript interface, or the page's
        // posts would not reach the handlers read here.
        assertSame(bridge, shadow.getJavascriptInterface("WVJBInterface"));

        // The page's H5 report, as its bridge script posts it.
        int before = ThinkingAnalytics.events.size();
        // msg is a JSON string nested inside the data JSON, so its quotes are escaped twice; the
        // test expects type "2" to yield one THINKING_GAME event and type "9" below to yield none.
        bridge.postMessage("{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"H5Report\","
                + "\"msg\":\"{\\\"action\\\":\\\"h5_open\\\",\\\"extra\\\":{\\\"page\\\":\\\"event\\\"},\\\"type\\\":[\\\"2\\\"]}\"}}");
        // No known target code: dropped.
        bridge.postMessage("{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"H5Report\","
                + "\"msg\":\"{\\\"action\\\":\\\"h5_none\\\",\\\"type\\\":[\\\"9\\\"]}\"}}");
        settle();
        // A copy of the new tail, so events added later cannot change what is asserted.
        List<ThinkingAnalytics.Event> events = new ArrayList<>(ThinkingAnalytics.events.subList(before, ThinkingAnalytics.events.size()));
        assertEquals(1, events.size());
        assertEquals("THINKING_GAME", events.get(0).project);
        assertEquals("h5_open", events.get(0).name);
        assertEquals("event", events.get(0).properties.getString("page"));

        // Native to JS goes through evaluateJavascript; the page's reply reaches the callback.
        final List<Object> replies = new ArrayList<>();
        // The callback is kept under a generated java_cb_ id that travels in the evaluated script;
        // replies::add collects what the page answers.
        bridge.callHandler("triggerJSEvent", "hello", replies::add);
        settle();
        String script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("WebViewJavascriptBridge._handleMessageFromJava(")
                && script.contains("triggerJSEvent") && script.contains("java_cb_"));
        // (?s) lets the pattern cross newlines, and the greedy prefix picks the last java_cb_ id
        // in the script, e.g. "java_cb_3".
        String callbackId = script.replaceAll("(?s).*(java_cb_\\d+).*", "$1");
        // A message carrying responseId instead of handlerName is routed to the stored callback
        // with responseData as its value.
        bridge.postMessage("{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}");
        settle();
        assertEquals(List.of("ok"), replies);

        page.findViewById(ResUtils.getId("iv_close")).performClick();
        assertFalse(page.isShowing());
    }

    @Test
    public void uiManagerShowsEachDialogAndReleaseDismissesIt() throws Exception {
        Answers answers = new Answers();
        // Each row is a window, the exact dialog class it must show, and the show arguments that
        // dialog takes.
        Object[][] cases = {
                {CommonUIWindow.PrivacyPolicyDialog, PrivacyPolicyDialog.class, new Object[]{answers, 0}},
                {CommonUIWindow.PrivacyConfirmationDialog, PrivacyConfirmationDialog.class, new Object[]{answers}},
                {CommonUIWindow.NetworkTipDialog, NetworkTipDialog.class, new Object[0]},
                {CommonUIWindow.LoadingDialog, LoadingDialog.class, new Object[0]},
                {CommonUIWindow.ConfigTipDialog, ConfigTipDialog.class, new Object[0]},
                {CommonUIWindow.UpdateApkDialog, UpdateApkDialog.class, new Object[]{"http://127.0.0.1:18765/app.apk", true}},
        };
        for (Object[] c : cases) {
            UIWindow window = (UIWindow) c[0];
            UIManager.getInstance().show(window, (Object[]) c[2]);
            Dialog shown = ShadowDialog.getLatestDialog();
            // assertSame on the class demands that exact class, not a subclass, and the window's
            // name labels a failure.
            assertSame(window.toString(), c[1], shown.getClass());
            assertTrue(shown.isShowing());
            // The dialog's context wraps the base test's activity, so every dialog here is built
            // on that activity.
            assertSame(activity, ((ContextWrapper) shown.getContext()).getBaseContext());
            UIManager.getInstance().release(window);
            assertFalse(window.toString(), shown.isShowing());
        }

        // Showing a window again replaces its dialog.
        UIManager.getInstance().show(CommonUIWindow.LoadingDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        UIManager.getInstance().show(CommonUIWindow.LoadingDialog);
        // A second show of the same window dismisses the first dialog before showing a new
        // instance.
        assertFalse(first.isShowing());
        assertNotSame(first, ShadowDialog.getLatestDialog());
        UIManager.getInstance().release(CommonUIWindow.LoadingDialog);

        // A window of another module is served by its hook.
        UIWindow own = new UIWindow() {
        };
        // The hook answers null for every other window, and the built-in PrivacyConfirmationDialog
        // still opens normally after it is added.
        DialogFactory.addObtain((window, args) -> window == own ? new LoadingDialog() : null);
        UIManager.getInstance().show(own);
        Dialog served = ShadowDialog.getLatestDialog();
        assertTrue(served.isShowing());
        UIManager.getInstance().release(own);
        assertFalse(served.isShowing());

        // The confirmation dialog's buttons release it and answer.
        UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog, answers);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Declining dismisses the confirmation and records only "refused".
        confirm.findViewById(ResUtils.getId("btn_cancel_bc_ep02")).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(List.of("refused"), answers.got);
    }

    @Test
    public void privacyPolicyDialogLinksAgreeAndDecline() throws Exception {
        // Both flags start true so that the checks after the show prove the dialog set them to
        // false.
        Q1CacheUtils.setSPreferencesData("PrivacyRepository_CheckedPrivacy", true);
        Q1CacheUtils.setSPreferencesData("PrivacyRepository_AgreePrivacyPolicy", true);
        Answers answers = new Answers();
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, answers, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Every showing resets both stored flags.
        assertFalse(Q1CacheUtils.getSPreferencesData("PrivacyRepository_CheckedPrivacy", Boolean.class));
        assertFalse(Q1CacheUtils.getSPreferencesData("PrivacyRepository_AgreePrivacyPolicy", Boolean.class));
        assertEquals("User Agreement and Privacy Policy",
                ((TextView) dialog.findViewById(ResUtils.getId("tv_title"))).getText().toString());

        TextView protocol = dialog.findViewById(ResUtils.getId("tv_protocol"));
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans, in text order: the agreement first, then the policy.
        assertEquals(2, links.length);
        assertEquals("User Agreement", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the spans records userAgreement then privacyPolicy, the start of the order
        // asserted at the end.
        links[0].onClick(protocol);
        links[1].onClick(protocol);

        // Decline answers and leaves the dialog up; agree answers and releases it.
        dialog.findViewById(R.id.btn_refuse_bc_pr02).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_agree_bc_pr03).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("userAgreement", "privacyPolicy", "refused", "agreed"), answers.got);
    }
}
