// Stand-in for the remote-config library (shrunk name d_2): a drops the fetch's result.
package f.j.c.s;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import f.j.b.d.f.s;

public class d_2 implements SuccessContinuation<Object, Void> {
    public static final d_2 a = new d_2();

    @Override
    public Task<Void> a(Object fetched) {
        return s.of(null, null);
    }
}
