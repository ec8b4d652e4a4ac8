/*
 * Plain mutable holder with public fields and no checks, so any field may be null.
 */
package com.q1.sdk.share.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * What to share and where: the platform, the link and its text.
 */
public class ShareParams {
    public PlatformConstants platform;
    public String url;
    public String content;
}
