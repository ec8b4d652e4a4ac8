// Stand-in for the Google Play billing module (not available here): no network, no store. Product
// details come from the catalogue that a test sets with setProducts, or else, for a run, from the
// app's asset billing_catalogue.json (a JSON array of products, if the app has one); every order
// is kept in `orders` and answers unpaid (a PayError) unless a test set purchases paid with
// setPaid(true).
package com.q1.sdk.pay.platform.google;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GoogleSDK {

    public static final List<Map<String, String>> orders = new ArrayList<>();
    private static final List<ProductDetail> catalogue = new ArrayList<>();
    private static final String CATALOGUE_ASSET = "billing_catalogue.json";
    private static boolean catalogueSet;
    private static boolean paid;

    public static void setProducts(List<ProductDetail> products) {
        catalogue.clear();
        catalogue.addAll(products);
        catalogueSet = true;
    }

    /**
     * Until a catalogue is set, the app's catalogue asset is read once; without it the catalogue
     * stays empty.
     */
    private static void loadCatalogueAsset() {
        if (catalogueSet) {
            return;
        }
        catalogueSet = true;
        try (InputStream in = Q1ContextWrapper.getContext().getAssets().open(CATALOGUE_ASSET)) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            catalogue.addAll(Arrays.asList(GsonUtils.toBean(json, ProductDetail[].class)));
        } catch (IOException e) {
            System.out.println("[billing] no catalogue asset: " + e.getMessage());
        }
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Answers at once, from the setPaid flag alone; a Play purchase opens the store's purchase
     * screen, and its outcome depends on the user and the store.
     */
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
        loadCatalogueAsset();
        List<ProductDetail> result = new ArrayList<>();
        for (ProductDetail product : catalogue) {
            if (product.getType().equals(type) && skuIds.contains(product.getProductId())) {
                result.add(product);
            }
        }
        callback.success(result);
    }
}
