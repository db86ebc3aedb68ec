// Stand-in for the tasks library: what follows a completed task.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R a(Task<T> task) throws Exception;
}
