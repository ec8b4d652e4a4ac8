// Stand-in for the Google Play billing module (not available here): no network, no store. Product
// details come from the catalogue that a test or the run sets with setProducts; every order is kept
// in `orders` and answers unpaid (a PayError) unless a test set purchases paid with setPaid(true).
package com.q1.sdk.pay.platform.google;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleSDK {

    public static final List<Map<String, String>> orders = new ArrayList<>();
    private static final List<ProductDetail> catalogue = new ArrayList<>();
    private static boolean paid;

    public static void setProducts(List<ProductDetail> products) {
        catalogue.clear();
        catalogue.addAll(products);
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void pay(Map<String, String> order, SDKPayCallback callback) {
        orders.add(order);
        System.out.println("[billing] order " + order + (paid ? " paid" : " unpaid"));
        if (paid) {
            callback.onSuccess(new PayResult(order.get("orderNo")));
        } else {
            callback.onError(new PayError(PlatformConstants.GOOGLE, PayErrorType.PAY_FAIL.getCode(),
                    "purchase not paid: " + order.get("orderItem"), PayErrorType.PAY_FAIL));
        }
    }

    /**
     * The catalogue's products of this type whose ids are asked for; an empty id list fails.
     */
    public void querySkuDetailsAsync(List<String> skuIds, String type, QueryDetailCallback callback) {
        if (skuIds.isEmpty()) {
            callback.failed(new PayError(PlatformConstants.GOOGLE, PayErrorType.PAY_QUERY_ERROR.getCode(),
                    "product id list is empty", PayErrorType.PAY_QUERY_ERROR));
            return;
        }
        List<ProductDetail> result = new ArrayList<>();
        for (ProductDetail product : catalogue) {
            if (product.getType().equals(type) && skuIds.contains(product.getProductId())) {
                result.add(product);
            }
        }
        callback.success(result);
    }
}
