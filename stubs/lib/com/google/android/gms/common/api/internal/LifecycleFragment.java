// Stand-in for the common library: an activity's lifecycle callbacks by name, told of its stop.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one instance per activity, weakly keyed, whose named callbacks hear only the activity's
 * stop, unlike the library's, which also forwards other lifecycle events.
 */
public class LifecycleFragment {
    static final Map<Activity, LifecycleFragment> fragments = new WeakHashMap<>();
    final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    static synchronized LifecycleFragment of(Activity activity) {
        LifecycleFragment existing = fragments.get(activity);
        if (existing != null) return existing;
        LifecycleFragment fragment = new LifecycleFragment();
        fragments.put(activity, fragment);
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_STOP) {
                for (LifecycleCallback callback : fragment.callbacks.values()) callback.onStop();
            }
        });
        return fragment;
    }

    /** The callback registered under name, or null. */
    public <T extends LifecycleCallback> T c(String name, Class<T> type) {
        return type.cast(callbacks.get(name));
    }

    public void a(String name, LifecycleCallback callback) {
        callbacks.put(name, callback);
    }
}
