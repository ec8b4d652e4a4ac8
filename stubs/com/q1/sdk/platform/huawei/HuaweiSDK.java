// Stand-in for the Huawei sign-in module (the vendor SDK is not available here): a login platform with
// one account per install; see SignInStandIn. Set nextResult to SignInStandIn.CANCEL or FAIL to make
// the next login cancel or fail.
package com.q1.sdk.platform.huawei;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.platform.SignInStandIn;

public class HuaweiSDK extends SignInStandIn {

    /**
     * This hook exists only in the stub: the Huawei sign-in outcome comes from the user.
     */
    public static String nextResult;

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Huawei;
    }

    @Override
    protected String takeNextResult() {
        String next = nextResult;
        nextResult = null;
        return next;
    }
}
