// Stand-in for the tasks library's task (shrunk name s): b its queue of listeners, o() delivers to
// them once complete, and s.a the callback that cancels them when the activity stops.
package f.j.b.d.f;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class s<T> extends Task<T> {
    public final Queue b = new Queue();
    boolean complete;
    public T result;
    public Exception exception;

    public static class Queue {
        final List<h_2<?>> listeners = new ArrayList<>();

        public synchronized void b(h_2<?> listener) {
            listeners.add(listener);
        }
    }

    /** Cancels the listeners that it holds when the activity stops. */
    public static class a extends LifecycleCallback {
        public final List<WeakReference<h_2<?>>> b = new ArrayList<>();

        public a(LifecycleFragment fragment) {
            fragment.a("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (b) {
                for (WeakReference<h_2<?>> listener : b) {
                    if (listener.get() != null) listener.get().cancel();
                }
                b.clear();
            }
        }
    }

    public static <T> s<T> of(T result, Exception exception) {
        s<T> task = new s<>();
        if (exception == null) task.setResult(result);
        else task.setException(exception);
        return task;
    }

    /**
     * Completing twice with either setter overwrites the outcome here, while the library's task
     * throws IllegalStateException on a second completion.
     */
    public void setResult(T result) {
        synchronized (this) {
            this.result = result;
            complete = true;
        }
        o();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            this.exception = exception;
            complete = true;
        }
        o();
    }

    public void o() {
        List<h_2<?>> waiting;
        synchronized (this) {
            if (!complete) return;
        }
        synchronized (b) {
            waiting = new ArrayList<>(b.listeners);
            b.listeners.clear();
        }
        for (h_2 listener : waiting) listener.deliver(this);
    }

    @Override
    public synchronized boolean j() {
        return complete && exception == null;
    }

    @Override
    public <R> Task<R> f(Executor executor, Continuation<T, Task<R>> continuation) {
        s<R> next = new s<>();
        b.b(new h_2<T>(executor, task -> {
            try {
                s<R> made = (s<R>) continuation.a(task);
                made.b.b(new h_2<R>(Runnable::run, done -> {
                    if (made.j()) next.setResult(made.result);
                    else next.setException(made.exception);
                }));
                made.o();
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        o();
        return next;
    }

    @Override
    public <R> Task<R> k(Executor executor, SuccessContinuation<T, R> continuation) {
        return f(executor, task -> j() ? continuation.a(result) : of(null, exception));
    }
}
