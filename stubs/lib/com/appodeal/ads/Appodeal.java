// Stand-in for the Appodeal ad SDK, which is not served: it shows no ad and only keeps what it is told.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static boolean initialized, testing;
    public static int shown;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        // Only sets the flag, whereas the real SDK's initialize starts loading ads of adTypes.
        initialized = true;
    }

    public static void setTesting(boolean testing) {
        Appodeal.testing = testing;
    }

    /** Counts the request; there is never an ad to show. */
    public static boolean show(Activity activity, int adType) {
        shown++;
        return false;
    }
}
