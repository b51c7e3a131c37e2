package com.google.android.gms.c;

import java.util.concurrent.Executor;

/**
 * Task whose completion flag, result and exception are read and written only while holding lock;
 * queued listeners live in listeners.
 */
final class o<TResult> extends d<TResult> {
    private Exception exception;
    private boolean complete;
    private TResult result;
    private final Object lock = new Object();
    private final m<TResult> listeners = new m<>();

    private final void checkComplete() {
        com.google.android.gms.common.internal.g.a(this.complete, "Task is not yet complete");
    }

    private final void checkNotComplete() {
        com.google.android.gms.common.internal.g.a(!this.complete, "Task is already complete");
    }

    /**
     * Does nothing until the task is complete. Listeners added earlier are handed over later by
     * a(Exception) or a(TResult). The call to listeners runs outside the lock.
     */
    private final void flushIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.a(this);
    }

    @Override
    public final d<TResult> a(Executor executor, b_2<? super TResult> successListener) {
        this.listeners.a(new j(executor, successListener));
        flushIfComplete();
        return this;
    }

    @Override
    public final d<TResult> a(Executor executor, a_2 failureListener) {
        this.listeners.a(new h(executor, failureListener));
        flushIfComplete();
        return this;
    }

    @Override
    public final boolean a() {
        boolean isComplete;
        synchronized (this.lock) {
            isComplete = this.complete;
        }
        return isComplete;
    }

    @Override
    public final boolean b() {
        boolean isSuccessful;
        synchronized (this.lock) {
            // A completed task with a null result still counts as successful; only a stored
            // exception makes this false.
            isSuccessful = this.complete && this.exception == null;
        }
        return isSuccessful;
    }

    @Override
    public final TResult c() {
        TResult tResult;
        synchronized (this.lock) {
            checkComplete();
            if (this.exception != null) {
                // The stored exception is wrapped in c, not rethrown as is.
                throw new c(this.exception);
            } else {
                tResult = this.result;
            }
        }
        return tResult;
    }

    @Override
    public final Exception d() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.exception;
        }
        return exception;
    }

    public final void a(Exception exception) {
        com.google.android.gms.common.internal.g.a(exception, "Exception must not be null");
        synchronized (this.lock) {
            // Completing a second time, by either method, fails the check in checkNotComplete().
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }
        this.listeners.a(this);
    }

    public final void a(TResult tResult) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = tResult;
        }
        this.listeners.a(this);
    }
}
