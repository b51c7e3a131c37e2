// Stand-in for Play services' listener queue: entries wait until the task is complete, then
// each runs once.
package com.google.android.gms.c;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;

final class m<TResult> {
    private final Queue<Consumer<d<TResult>>> entries = new ArrayDeque<>();

    void a(Consumer<d<TResult>> entry) {
        synchronized (entries) {
            entries.add(entry);
        }
    }

    /** Runs and removes every queued entry for the complete task. */
    void a(d<TResult> task) {
        while (true) {
            Consumer<d<TResult>> entry;
            synchronized (entries) {
                entry = entries.poll();
            }
            if (entry == null) {
                return;
            }
            entry.accept(task);
        }
    }
}
