// Stand-in for the tasks library's Task under its shrunk names; f.j.b.d.f.s does the work.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    /** Whether it completed with a result. */
    public abstract boolean j();

    /** Continues, once this completes, with the task that continuation makes on executor. */
    public abstract <R> Task<R> f(Executor executor, Continuation<T, Task<R>> continuation);

    /** Like f, but only on success: a failure passes through. */
    public abstract <R> Task<R> k(Executor executor, SuccessContinuation<T, R> continuation);
}
