// Stand-in for the Tapjoy SDK (not served): it keeps the activity that content is shown over.
package com.tapjoy;

import android.app.Activity;

public class Tapjoy {
    public static Activity activity;

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }
}
