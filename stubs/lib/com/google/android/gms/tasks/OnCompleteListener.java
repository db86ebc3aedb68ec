// Stand-in for the tasks library: told when a task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void a(Task<T> task);
}
