/*
 * Immutable value object for one store product, filled entirely through the constructor and read
 * through getters; it holds no logic.
 */
package com.q1.sdk.pay.server.data;

/**
 * One product of the store: id, type ("inapp" or "subs"), price text, price in micros, currency
 * code, title and description.
 */
public class ProductDetail {
    private final String productId;
    /**
     * The type string is stored as given; nothing checks it against the two documented values.
     */
    private final String type;
    private final String localePrice;
    private final long amount;
    private final String countryCode;
    private final String title;
    private final String localizedDescription;

    /**
     * Six of the seven arguments are Strings, so swapped arguments still compile; the order is id,
     * type, price text, micros, currency code, title, description.
     */
    public ProductDetail(String productId, String type, String localePrice, long amount, String countryCode,
                         String title, String localizedDescription) {
        this.productId = productId;
        this.type = type;
        this.localePrice = localePrice;
        this.amount = amount;
        this.countryCode = countryCode;
        this.title = title;
        this.localizedDescription = localizedDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getLocalePrice() {
        return localePrice;
    }

    /**
     * The price in micros of the currency, e.g. 990000 for 0.99.
     */
    public long getAmount() {
        return amount;
    }

    /**
     * The ISO 4217 currency code of the price.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getTitle() {
        return title;
    }

    public String getLocalizedDescription() {
        return localizedDescription;
    }
}
