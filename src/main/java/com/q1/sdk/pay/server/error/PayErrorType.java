/*
 * Enumeration of payment error kinds, each with a fixed string code and a MultiLanguage pair built
 * when the enum is initialised. getLanguage reads the locale at each call, so the text follows a
 * locale change made while the app runs.
 */
package com.q1.sdk.pay.server.error;

import java.util.Locale;

/**
 * Kinds of pay errors: each has its own numeric code and a tip in English and Chinese.
 */
public enum PayErrorType {
    PAY_ORDER_ERROR("3001", "Order error, please try again later", "订单错误，请稍后再试"),
    PAY_FAIL("3002", "Payment was not completed", "支付未完成"),
    PAY_PLATFORM_ERROR("3003", "This payment platform is not available", "该支付平台未集成"),
    PAY_QUERY_ERROR("3004", "Failed to query products", "查询商品失败");

    private final String code;
    private final MultiLanguage multiLanguage;

    PayErrorType(String code, String en, String zh) {
        this.code = code;
        this.multiLanguage = new MultiLanguage(en, zh);
    }

    public String getCode() {
        return code;
    }

    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }

    /**
     * A tip in the device's language (Chinese for a "zh" locale, English otherwise) and in Chinese.
     */
    public static class MultiLanguage {
        private final String en;
        private final String zh;

        MultiLanguage(String en, String zh) {
            this.en = en;
            this.zh = zh;
        }

        public String getLanguage() {
            // Only the language part counts: zh_CN and zh_TW both give Chinese, while en_US or
            // ja_JP fall back to English.
            return "zh".equals(Locale.getDefault().getLanguage()) ? zh : en;
        }

        /**
         * Returns the Chinese text whatever the locale.
         */
        public String getLanguageToZN() {
            return zh;
        }
    }
}
