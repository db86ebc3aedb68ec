// Stand-in for the tasks library: what follows a successful task's result.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> a(T result) throws Exception;
}
