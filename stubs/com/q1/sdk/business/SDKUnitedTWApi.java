// Stand-in for the TW channel SDK (not available here): no network, no UI. Every call is kept in
// `calls` (name and arguments); the account is this stand-in's own (an id made once, gone after
// deleteAccount).
package com.q1.sdk.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SDKUnitedTWApi {

    public static final List<String> calls = new ArrayList<>();
    private static final SDKUnitedTWApi INSTANCE = new SDKUnitedTWApi();

    private final String accountId = UUID.randomUUID().toString();
    private boolean accountDeleted;

    public static SDKUnitedTWApi getInstance() {
        return INSTANCE;
    }

    public String queryAccountInfo() {
        calls.add("queryAccountInfo");
        return accountDeleted ? "" : "{\"channel\":\"TW\",\"accountId\":\"" + accountId + "\"}";
    }

    public String getThirdUserInfo() {
        calls.add("getThirdUserInfo");
        return accountDeleted ? "" : "{\"channel\":\"TW\",\"userId\":\"" + accountId + "\"}";
    }

    public void showUserCenter() {
        calls.add("showUserCenter");
    }

    public void deleteAccount() {
        calls.add("deleteAccount");
        accountDeleted = true;
    }

    public void showCustomerService() {
        calls.add("showCustomerService");
    }

    public void eventTrack(String eventName) {
        calls.add("eventTrack " + eventName);
    }

    public void setLogEvent(String eventName, HashMap<String, Object> eventParam) {
        calls.add("setLogEvent " + eventName + " " + eventParam);
    }

    public void onTrackEvent(String eventName, HashMap<String, Object> eventParam) {
        calls.add("onTrackEvent " + eventName + " " + eventParam);
    }
}
