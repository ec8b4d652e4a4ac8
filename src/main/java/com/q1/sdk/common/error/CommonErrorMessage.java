/*
 * Pairs each common error's string code, from "2001" to "2004", with a Chinese message;
 * CommonError copies the message into the exception and reports the code.
 */
package com.q1.sdk.common.error;

/**
 * Codes and messages of the SDK's common errors.
 */
public enum CommonErrorMessage {
    COMMON_PARAM_ERROR("2001", "参数错误"),
    INIT_WITHOUT_MODULE_ERROR("2002", "没有找到对应的功能模块，请检查是否已经集成"),
    INIT_WITHOUT_ERROR("2003", "没有找到对应的平台，请检查是否已经集成"),
    METHOD_DOES_NOT_EXIST_ERROR("2004", "平台不存在该方法");

    private final String code;
    private final String message;

    CommonErrorMessage(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
