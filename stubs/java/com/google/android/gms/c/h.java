// Stand-in for Play services' failure listener entry: on a failed task, runs its listener on its
// executor.
package com.google.android.gms.c;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

final class h<TResult> implements Consumer<d<TResult>> {
    private final Executor executor;
    private final a_2 listener;

    h(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(d<TResult> task) {
        if (!task.b()) {
            executor.execute(() -> listener.a(task.d()));
        }
    }
}
