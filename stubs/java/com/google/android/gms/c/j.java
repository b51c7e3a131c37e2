// Stand-in for Play services' success listener entry: on a successful task, runs its listener on
// its executor.
package com.google.android.gms.c;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

final class j<TResult> implements Consumer<d<TResult>> {
    private final Executor executor;
    private final b_2<? super TResult> listener;

    j(Executor executor, b_2<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(d<TResult> task) {
        if (task.b()) {
            executor.execute(() -> listener.a(task.c()));
        }
    }
}
