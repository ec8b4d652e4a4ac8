/*
 * Drives payments and product queries through CSharpCallJava against the Google Play pay platform.
 * That platform's received orders, paid flag and product list are static in GoogleSDK. After
 * settle(), each test checks the messages gathered by unity(n): type 5 for a paid purchase, 6 for
 * a failed payment, 7 for a product list and 8 for a failed product query. Paid and product state
 * is reset in finally blocks, so a failing assert cannot leave it set for later tests.
 */
package com.branerex.tlad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends AppTestBase {

    /**
     * Builds a Pay request. Platform 4 reaches GoogleSDK;
     * errorCodeIsDeveloperCodeOnlyForOrderError uses 5 for another platform. The orderItem has
     * spaces and '&' to check encoding, and serverId is a number to check it arrives as text.
     */
    private static JSONObject order(int platform, String orderNo) throws Exception {
        return new JSONObject().put("platform", platform).put("orderItem", "Gem Pack & Co")
                .put("roleId", "role-7").put("orderNo", orderNo).put("orderSign", "sign-1")
                .put("money", "4.99").put("currencyType", "USD").put("userId", "user-9")
                .put("payNotifyUrl", "http://127.0.0.1:18765/notify").put("developerPayload", "payload")
                .put("serverId", 12);
    }

    /**
     * Throws when no order was received, so it is used only after an order is expected.
     */
    private static Map<String, String> lastOrder() {
        return GoogleSDK.orders.get(GoogleSDK.orders.size() - 1);
    }

    @Test
    public void unpaidPurchaseSendsType6WithNumericCodeAndEncodedItem() throws Exception {
        CSharpCallJava.Pay(order(4, "order-unpaid").toString());
        settle();

        Map<String, String> order = lastOrder();
        assertEquals("order-unpaid", order.get("orderNo"));
        assertEquals("Gem+Pack+%26+Co", order.get("orderItem"));
        assertEquals("12", order.get("serverId"));
        List<JSONObject> failed = unity(6);
        assertEquals(1, failed.size());
        assertEquals(3002, failed.get(0).getInt("code"));
        assertEquals(PayErrorType.PAY_FAIL.getMultiLanguage().getLanguage(), failed.get(0).getString("errormsg"));
        assertTrue(unity(5).isEmpty());
    }

    @Test
    public void paidPurchaseSendsType5() throws Exception {
        GoogleSDK.setPaid(true);
        try {
            CSharpCallJava.Pay(order(4, "order-paid").toString());
            settle();
        } finally {
            // Reset even on failure, since the paid flag is static and would make later purchases
            // succeed.
            GoogleSDK.setPaid(false);
        }
        assertEquals("order-paid", lastOrder().get("orderNo"));
        List<JSONObject> paid = unity(5);
        assertEquals(1, paid.size());
        // A successful purchase carries an empty args string.
        assertEquals("", paid.get(0).getString("args"));
        assertTrue(unity(6).isEmpty());
    }

    @Test
    public void productInfoForEachTypeSendsType7() throws Exception {
        GoogleSDK.setProducts(Arrays.asList(
                new ProductDetail("gems_60", "inapp", "$0.99", 990000L, "USD", "60 Gems", "a few gems"),
                new ProductDetail("gems_330", "inapp", "$4.99", 4990000L, "USD", "330 Gems", "more gems"),
                new ProductDetail("gems_999", "inapp", "$9.99", 9990000L, "USD", "999 Gems", "not asked for"),
                new ProductDetail("vip_month", "subs", "$2.99", 2990000L, "EUR", "VIP Month", "a month"),
                new ProductDetail("vip_year", "subs", "$19.99", 19990000L, "EUR", "VIP Year", "a year")));
        try {
            CSharpCallJava.GetProductInfo(new String[]{"gems_60", "gems_330"}, "inapp");
            settle();
            CSharpCallJava.GetProductInfo(new String[]{"vip_month", "vip_year", "gems_60"}, "subs");
            settle();
        } finally {
            GoogleSDK.setProducts(Collections.<ProductDetail>emptyList());
        }

        List<JSONObject> lists = unity(7);
        assertEquals(2, lists.size());
        JSONArray inapp = new JSONArray(lists.get(0).getString("args"));
        assertEquals(2, inapp.length());
        JSONObject first = inapp.getJSONObject(0);
        assertEquals("gems_60", first.getString("productId"));
        assertEquals("inapp", first.getString("type"));
        assertEquals("$0.99", first.getString("price"));
        assertEquals(990000L, first.getLong("price_amount_micros"));
        assertEquals("USD", first.getString("price_currency_code"));
        assertEquals("60 Gems", first.getString("title"));
        assertEquals("a few gems", first.getString("description"));
        assertEquals("gems_330", inapp.getJSONObject(1).getString("productId"));

        JSONArray subs = new JSONArray(lists.get(1).getString("args"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < subs.length(); i++) {
            ids.add(subs.getJSONObject(i).getString("type") + ":" + subs.getJSONObject(i).getString("productId"));
        }
        assertEquals(Arrays.asList("subs:vip_month", "subs:vip_year"), ids);
    }

    @Test
    public void productInfoForOneIdSendsType7AndAFailedQueryType8() throws Exception {
        GoogleSDK.setProducts(Collections.singletonList(
                new ProductDetail("gems_60", "inapp", "$0.99", 990000L, "USD", "60 Gems", "a few gems")));
        try {
            CSharpCallJava.GetProductInfo(new String[]{"gems_60"}, "inapp");
            CSharpCallJava.GetProductInfo(new String[0], "inapp");
            settle();
        } finally {
            GoogleSDK.setProducts(Collections.<ProductDetail>emptyList());
        }

        JSONArray one = new JSONArray(unity(7).get(0).getString("args"));
        assertEquals("gems_60", one.getJSONObject(0).getString("productId"));
        List<JSONObject> failed = unity(8);
        assertEquals(1, failed.size());
        assertEquals(3004, failed.get(0).getInt("code"));
        assertEquals(PayErrorType.PAY_QUERY_ERROR.getMultiLanguage().getLanguage(), failed.get(0).getString("errormsg"));
    }

    @Test
    public void errorCodeIsDeveloperCodeOnlyForOrderError() throws Exception {
        assertEquals("4711", new PayError(PlatformConstants.GOOGLE, 4711, "order", PayErrorType.PAY_ORDER_ERROR).getErrorCode());
        for (PayErrorType type : PayErrorType.values()) {
            if (type != PayErrorType.PAY_ORDER_ERROR) {
                String code = new PayError(PlatformConstants.GOOGLE, "dev-x", "m", type).getErrorCode();
                assertEquals(type.getCode(), code);
                Integer.parseInt(code);
            }
        }

        // A platform other than Google Play: the error carries the platform as developer code,
        // but Unity gets PAY_PLATFORM_ERROR's own code.
        int ordersBefore = GoogleSDK.orders.size();
        CSharpCallJava.Pay(order(5, "order-facebook").toString());
        settle();
        assertEquals(ordersBefore, GoogleSDK.orders.size());
        assertEquals(3003, unity(6).get(0).getInt("code"));
    }

    @Test
    public void missingKeyAbandonsPaymentWithoutMessage() throws Exception {
        int ordersBefore = GoogleSDK.orders.size();
        JSONObject json = order(4, "order-missing");
        json.remove("serverId");
        CSharpCallJava.Pay(json.toString());
        settle();

        assertEquals(ordersBefore, GoogleSDK.orders.size());
        assertTrue(unity(5).isEmpty());
        assertTrue(unity(6).isEmpty());
    }
}
