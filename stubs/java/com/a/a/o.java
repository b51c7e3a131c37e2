// Stand-in for Volley's Response listener types.
package com.a.a;

public class o {

    /** Success listener. */
    public interface b_2<T> {
        void a(T response);
    }

    /** Error listener. */
    public interface a_2 {
        void a(t error);
    }
}
