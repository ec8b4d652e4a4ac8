// Stand-in for the AW channel SDK (not available here): no network, no UI. Every call is kept in
// `calls` (name and arguments); the account is this stand-in's own (an id made once, gone after
// accountDelete), and reviewStart tells the review listener whether reviewInit came first.
package com.q1.sdk.business;

import com.q1.sdk.united.server.callback.ReviewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SDKUnitedAWApi {

    public static final List<String> calls = new ArrayList<>();
    private static final SDKUnitedAWApi INSTANCE = new SDKUnitedAWApi();

    private final String accountId = UUID.randomUUID().toString();
    private boolean accountDeleted;
    private boolean inGame;
    private boolean reviewInited;
    private ReviewListener reviewListener;

    public static SDKUnitedAWApi getInstance() {
        return INSTANCE;
    }

    public String queryAccountInfo() {
        calls.add("queryAccountInfo");
        return accountDeleted ? "" : "{\"channel\":\"AW\",\"accountId\":\"" + accountId + "\",\"inGame\":" + inGame + "}";
    }

    public String getThirdUserInfo() {
        calls.add("getThirdUserInfo");
        return accountDeleted ? "" : "{\"channel\":\"AW\",\"userId\":\"" + accountId + "\"}";
    }

    public void enterGameMain() {
        calls.add("enterGameMain");
        inGame = true;
    }

    public void openAccountManage() {
        calls.add("openAccountManage");
    }

    public void accountDelete() {
        calls.add("accountDelete");
        accountDeleted = true;
        inGame = false;
    }

    public void setReviewListener(ReviewListener listener) {
        calls.add("setReviewListener");
        reviewListener = listener;
    }

    public void reviewInit() {
        calls.add("reviewInit");
        reviewInited = true;
    }

    public void reviewStart() {
        calls.add("reviewStart");
        if (reviewListener != null) {
            reviewListener.onReviewComplete(reviewInited);
        }
    }

    public void platformEventReport(String eventName, Map<String, Object> eventParam) {
        calls.add("platformEventReport " + eventName + " " + eventParam);
    }
}
