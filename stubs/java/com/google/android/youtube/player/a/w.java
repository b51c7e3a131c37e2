// Stand-in for the YouTube player library's object wrapper, which carries a view across the
// service boundary.
package com.google.android.youtube.player.a;

public final class w {
    private final Object wrapped;

    public w(Object wrapped) {
        this.wrapped = wrapped;
    }

    /** Unwraps. */
    public static Object a(w wrapper) {
        return wrapper.wrapped;
    }
}
