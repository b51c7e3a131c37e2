// Stand-in for Play services' Task: the task type that o implements.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

public abstract class d<TResult> {
    /** Adds a success listener, run on the executor. */
    public abstract d<TResult> a(Executor executor, b_2<? super TResult> listener);

    /** Adds a failure listener, run on the executor. */
    public abstract d<TResult> a(Executor executor, a_2 listener);

    /** Complete? */
    public abstract boolean a();

    /** Successful? */
    public abstract boolean b();

    /** The result; throws c around a failure. */
    public abstract TResult c();

    /** The failure, or null. */
    public abstract Exception d();
}
