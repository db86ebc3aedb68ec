// Stand-in for the common library: a callback that hears its activity's stop.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
    /** The activity's one LifecycleFragment. */
    public static LifecycleFragment c(LifecycleActivity activity) {
        return LifecycleFragment.of(activity.activity);
    }

    public void onStop() {
    }
}
