// Stand-in for Play services' RuntimeExecutionException: a task's failure, unchecked.
package com.google.android.gms.c;

public final class c extends RuntimeException {
    public c(Throwable cause) {
        super(cause);
    }
}
