// Stand-in for the tasks library's completion listener (shrunk name h_2): it calls its listener on
// its executor, unless cancelled first.
package f.j.b.d.f;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class h_2<T> {
    final Executor executor;
    OnCompleteListener<T> listener;

    public h_2(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public synchronized void cancel() {
        listener = null;
    }

    void deliver(Task<T> task) {
        executor.execute(() -> {
            OnCompleteListener<T> current;
            synchronized (this) {
                current = listener;
            }
            if (current != null) current.a(task);
        });
    }
}
