// Stand-in for the remote-config library's app object (shrunk name c). InitProvider, declared in
// the manifest, makes it at start-up with the app's Context.
package f.j.c;

import android.content.Context;

import f.j.c.s.n_2;

public class c {
    static c instance;
    /** Its components. */
    public final Components d;

    public static class Components {
        final n_2 remoteConfig;

        Components(n_2 remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public <T> T a(Class<T> type) {
            return type.cast(remoteConfig);
        }
    }

    c(Context context) {
        d = new Components(new n_2(context));
    }

    public static c b() {
        return instance;
    }

    /** Checks that the app object was made. */
    public void a() {
        if (instance != this) throw new IllegalStateException("InitProvider has not made the app object");
    }
}
