/*
 * Callback pair for a product details query: one product list on success, or a PayError on
 * failure.
 */
package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

/**
 * Result of a product details query.
 */
public interface QueryDetailCallback {
    void success(List<ProductDetail> productList);

    void failed(PayError payError);
}
