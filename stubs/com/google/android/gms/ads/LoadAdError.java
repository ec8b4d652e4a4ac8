// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads;

/**
 * The error a failed load reports.
 */
public class LoadAdError extends AdError {

    /** The code of a request that cannot be served, e.g. one without an ad unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * Checks an ad unit id before a load: null when it can be loaded, else the error to report.
     */
    static LoadAdError checkAdUnitId(String adUnitId) {
        // Any non-empty id loads here; real loads can still fail, e.g. with no fill.
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty");
        }
        return null;
    }
}
