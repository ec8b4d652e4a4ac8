/*
 * Plain bean for the logged-in user, filled from the account server's response and stored as a
 * whole by UserSpUtils.
 */
package com.q1.sdk.common.user;

import java.util.List;

/**
 * The logged-in user as the account server gives it. openInfo is a JSON object whose
 * "usertypelist" holds the bound platforms' user types, comma-separated.
 */
public class UserInfo {

    private String userId;
    private String session;
    private String openInfo;
    /**
     * Filled from the response as a list; nothing here derives it from openInfo's comma-separated
     * usertypelist.
     */
    private List<String> userTypeList;
    private String extra;
    private int isNewUser;

    public String getUserId() {
        return userId;
    }

    public String getSession() {
        return session;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    /**
     * openInfo is the only field with a setter, so it alone can be changed after parsing.
     */
    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    public List<String> getUserTypeList() {
        return userTypeList;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * 1 when the login made a new account.
     */
    public int getIsNewUser() {
        return isNewUser;
    }
}
