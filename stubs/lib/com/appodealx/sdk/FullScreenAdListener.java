// Stand-in for the ad mediation SDK (not served): how an adapter tells the SDK it could not show.
package com.appodealx.sdk;

public interface FullScreenAdListener {
    void onFullScreenAdFailedToShow(AdError error);
}
