/*
 * Error type for the pay function that extends FunError with a PayErrorType, which sets the
 * reported error code and supplies the tip texts. The three constructors pass the platform,
 * developer code and message (and optionally a cause) to FunError; the int constructor turns the
 * code into a string first.
 */
package com.q1.sdk.pay.server.error;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.FunError;
import com.q1.sdk.common.utils.StringUtil;

public class PayError extends FunError {

    private final PayErrorType payErrorType;

    public PayError(PlatformConstants platform, String devCode, String errorMessage, PayErrorType payErrorType) {
        super(platform, devCode, errorMessage);
        this.payErrorType = payErrorType;
    }

    public PayError(PlatformConstants platform, String devCode, String errorMessage, Throwable throwable, PayErrorType payErrorType) {
        super(platform, devCode, errorMessage, throwable);
        this.payErrorType = payErrorType;
    }

    public PayError(PlatformConstants platform, int devCode, String errorMessage, PayErrorType payErrorType) {
        super(platform, String.valueOf(devCode), errorMessage);
        this.payErrorType = payErrorType;
    }

    @Override
    public FunctionConstants getFun() {
        return FunctionConstants.PAY;
    }

    public PayErrorType getPayErrorType() {
        return payErrorType;
    }

    @Override
    public String getErrorCode() {
        // Order errors report the developer code given at construction. Every other type reports
        // the type's own code, so two errors of one non-order type share a code whatever devCode
        // they carry.
        if (payErrorType == PayErrorType.PAY_ORDER_ERROR) {
            return getDevCode();
        } else {
            return payErrorType.getCode();
        }
    }

    @Deprecated
    public int getErrorCodeInt() {
        // Parses the type's code rather than getErrorCode's result, so an order error still yields
        // its type code here.
        return StringUtil.stringToInt(payErrorType.getCode());
    }

    @Override
    public String getErrorMessage() {
        return getMessage();
    }

    public String getTipMessage() {
        // The text comes from the type's MultiLanguage entry, not from the message passed to the
        // constructor.
        return payErrorType.getMultiLanguage().getLanguage();
    }

    public String getZhTipMessage() {
        return payErrorType.getMultiLanguage().getLanguageToZN();
    }
}
