// Stand-in for Volley's VolleyLog: hands on to it.
package com.a.a;

import com.android.volley.VolleyLog;

public class u {
    /** Debug log. */
    public static void b(String format, Object... args) {
        VolleyLog.d(format, args);
    }
}
