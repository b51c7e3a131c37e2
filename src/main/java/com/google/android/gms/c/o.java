package com.google.android.gms.c;

import java.util.concurrent.Executor;

/**
 * Task whose completion flag c, result d and exception e are read and written only while holding
 * lock a; queued listeners live in b.
 */
final class o<TResult> extends d<TResult> {
    private Exception e;
    private boolean c;
    private TResult d;
    private final Object a = new Object();
    private final m<TResult> b = new m<>();

    private final void e() {
        com.google.android.gms.common.internal.g.a(this.c, "Task is not yet complete");
    }

    private final void f() {
        com.google.android.gms.common.internal.g.a(!this.c, "Task is already complete");
    }

    /**
     * Does nothing until the task is complete. Listeners added earlier are handed over later by
     * a(Exception) or a(TResult). The call to b runs outside the lock.
     */
    private final void g() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }
        this.b.a(this);
    }

    @Override
    public final d<TResult> a(Executor executor, b_2<? super TResult> successListener) {
        this.b.a(new j(executor, successListener));
        g();
        return this;
    }

    @Override
    public final d<TResult> a(Executor executor, a_2 failureListener) {
        this.b.a(new h(executor, failureListener));
        g();
        return this;
    }

    @Override
    public final boolean a() {
        boolean z;
        synchronized (this.a) {
            z = this.c;
        }
        return z;
    }

    @Override
    public final boolean b() {
        boolean z;
        synchronized (this.a) {
            // A completed task with a null result still counts as successful; only a stored
            // exception makes this false.
            z = this.c && this.e == null;
        }
        return z;
    }

    @Override
    public final TResult c() {
        TResult tResult;
        synchronized (this.a) {
            e();
            if (this.e != null) {
                // The stored exception is wrapped in c, not rethrown as is.
                throw new c(this.e);
            } else {
                tResult = this.d;
            }
        }
        return tResult;
    }

    @Override
    public final Exception d() {
        Exception exception;
        synchronized (this.a) {
            exception = this.e;
        }
        return exception;
    }

    public final void a(Exception exception) {
        com.google.android.gms.common.internal.g.a(exception, "Exception must not be null");
        synchronized (this.a) {
            // Completing a second time, by either method, fails the check in f().
            f();
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
    }

    public final void a(TResult tResult) {
        synchronized (this.a) {
            f();
            this.c = true;
            this.d = tResult;
        }
        this.b.a(this);
    }
}
