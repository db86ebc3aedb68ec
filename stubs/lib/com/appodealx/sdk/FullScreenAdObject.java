// Stand-in for the ad mediation SDK (not served): the full-screen ad that an adapter implements.
package com.appodealx.sdk;

import android.app.Activity;

public abstract class FullScreenAdObject {
    public abstract void show(Activity activity);

    public abstract void destroy();
}
