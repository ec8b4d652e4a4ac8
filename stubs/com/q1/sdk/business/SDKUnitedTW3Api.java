// Stand-in for the TW3 channel SDK (not available here): no network, no UI. Every call is kept in
// `calls` (name and arguments); the account is this stand-in's own (an id made once).
package com.q1.sdk.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SDKUnitedTW3Api {

    public static final List<String> calls = new ArrayList<>();
    private static final SDKUnitedTW3Api INSTANCE = new SDKUnitedTW3Api();

    private final String accountId = UUID.randomUUID().toString();

    public static SDKUnitedTW3Api getInstance() {
        return INSTANCE;
    }

    public String queryAccountInfo() {
        calls.add("queryAccountInfo");
        return "{\"channel\":\"TW3\",\"accountId\":\"" + accountId + "\"}";
    }

    public String getThirdUserInfo() {
        calls.add("getThirdUserInfo");
        return "{\"channel\":\"TW3\",\"userId\":\"" + accountId + "\"}";
    }

    public void showCustomerService() {
        calls.add("showCustomerService");
    }

    public void reportHhsdkEvent(String eventName) {
        calls.add("reportHhsdkEvent " + eventName);
    }

    public void reportFirebaseEvent(String eventName, HashMap<String, Object> eventParam) {
        calls.add("reportFirebaseEvent " + eventName + " " + eventParam);
    }

    public void reportAppsfEvent(String eventName, HashMap<String, Object> eventParam) {
        calls.add("reportAppsfEvent " + eventName + " " + eventParam);
    }
}
