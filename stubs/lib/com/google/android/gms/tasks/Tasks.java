// Stand-in for the tasks library's Tasks under its shrunk names.
package com.google.android.gms.tasks;

import f.j.b.d.f.s;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Tasks {
    /** A task of callable's result, run on executor. */
    public static <T> Task<T> c(Executor executor, Callable<T> callable) {
        s<T> task = new s<>();
        // A null callable fails the task; the library throws.
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
