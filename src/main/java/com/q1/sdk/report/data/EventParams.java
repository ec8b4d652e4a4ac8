/*
 * Carries one game-defined event as plain get/set fields with no checks: serverId defaults to 0
 * and the string fields stay null until set.
 */
package com.q1.sdk.report.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A game's own user event: its action, the server and role it happened on, and its extra
 * properties.
 */
public class EventParams {

    private String action;
    private int serverId;
    private String userId;
    private String roleId;
    private String roleName;
    /**
     * Starts as an empty HashMap, so getExtras is non-null unless setExtras(null) was called.
     * getExtras returns this same map, so callers can add entries to it directly.
     */
    private Map<String, Object> extras = new HashMap<>();

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
