/*
 * Carries one dynamic request: which function and platform it addresses, the method name and its
 * JSON argument. There are no setters, so only the constructor sets the fields and a request does
 * not change after it is built.
 */
package com.q1.sdk.common.sdk.dynamic;

/**
 * A dynamic API request: function tag, platform tag, method name and its data (JSON).
 */
public class ExpandData {
    private String fun;
    private String platform;
    private String method;
    private String data;

    public ExpandData(String fun, String platform, String method, String data) {
        this.fun = fun;
        this.platform = platform;
        this.method = method;
        this.data = data;
    }

    public String getFun() {
        return fun;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }
}
