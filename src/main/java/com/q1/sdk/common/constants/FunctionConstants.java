/*
 * Lists the SDK's functions, each with an int code, which CommonConfig uses as its function-config
 * key, and a lowercase tag that findTagByFun looks up.
 */
package com.q1.sdk.common.constants;

/**
 * The SDK's functions, each with its code and tag.
 */
public enum FunctionConstants {
    LOGIN(1, "login"),
    PAY(2, "pay"),
    PUSH(3, "push"),
    SHARE(4, "share"),
    EXPAND(5, "expand"),
    UNITED(6, "united"),
    CUSTOMER(7, "customer"),
    AD(8, "ad"),
    CMP(9, "cmp"),
    CRASH(10, "crash");

    private final int functionCode;
    private final String functionTag;

    FunctionConstants(int functionCode, String functionTag) {
        this.functionCode = functionCode;
        this.functionTag = functionTag;
    }

    public int getFunctionCode() {
        return functionCode;
    }

    public String getFunctionTag() {
        return functionTag;
    }

    /**
     * The function whose tag is fun, or null.
     */
    public static FunctionConstants findTagByFun(String fun) {
        for (FunctionConstants function : values()) {
            // Compares ignoring case, so "PAY" gives PAY; String.valueOf turns null into "null",
            // which matches no tag, so null input returns null.
            if (function.functionTag.equalsIgnoreCase(String.valueOf(fun))) {
                return function;
            }
        }
        return null;
    }
}
