// Stand-in for the remote-config library's activation (shrunk name b): the fetched values become the
// active ones; its result is whether something new was activated.
package f.j.c.s;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import f.j.b.d.f.s;

public class b implements SuccessContinuation<Object, Boolean> {
    final f_2 config;

    public b(f_2 config) {
        this.config = config;
    }

    @Override
    public Task<Boolean> a(Object unused) {
        SharedPreferences metadata = config.f_3.h.a;
        String fetched = metadata.getString("fetched", null);
        long fetchTime = metadata.getLong("fetch_time", 0);
        boolean activated = fetched != null && fetchTime != metadata.getLong("activated_time", -1);
        if (activated) metadata.edit().putString("activated", fetched).putLong("activated_time", fetchTime).commit();
        return s.of(activated, null);
    }
}
