// Stand-in for the remote-config library (shrunk name e_2): stores the settings in the metadata.
package f.j.c.s;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {
    final f_2 config;
    final k_2 settings;

    public e_2(f_2 config, k_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.f_3.h.a.edit().putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).commit();
        return null;
    }
}
