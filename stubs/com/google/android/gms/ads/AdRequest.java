// Stand-in for the Google Mobile Ads SDK (not available here): no network; a load succeeds for a
// non-empty ad unit id and fails for an empty one.
package com.google.android.gms.ads;

/**
 * A request for one ad. It carries nothing here.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
