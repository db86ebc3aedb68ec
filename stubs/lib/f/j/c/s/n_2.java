// Stand-in for the remote-config library's component (shrunk name n_2): c() the default config.
package f.j.c.s;

import android.content.Context;

public class n_2 {
    final Context context;
    f_2 config;

    public n_2(Context context) {
        this.context = context;
    }

    public synchronized f_2 c() {
        if (config == null) config = new f_2(context);
        return config;
    }
}
