package com.q1.sdk.window.ui.manager;

/**
 * A window that UIManager can show. CommonUIWindow names the built-in ones; other modules name
 * theirs and serve them through DialogFactory.addObtain.
 */
public interface UIWindow {
}
