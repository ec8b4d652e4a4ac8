// Stand-in for the Facebook share module (not available here): no network, no dialog. It keeps
// every share it gets in `shares` and reports each one as shared to the share callback.
package com.q1.sdk.share.platform.facebook;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.share.server.SharePlatformFunIpm;
import com.q1.sdk.share.server.data.ShareParams;

import java.util.ArrayList;
import java.util.List;

public class FacebookSDK extends SharePlatformFunIpm {

    public static final List<ShareParams> shares = new ArrayList<>();

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Facebook;
    }

    @Override
    public void share(ShareParams params) {
        shares.add(params);
        System.out.println("[facebook share] " + params.url + " " + params.content);
        if (shareCallback != null) {
            shareCallback.onSuccess(params);
        }
    }
}
