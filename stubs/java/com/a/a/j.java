// Stand-in for Volley's NetworkResponse as the app reads it: body bytes and headers.
package com.a.a;

import java.util.Map;

public class j {
    /** Body. */
    public final byte[] b;
    /** Headers. */
    public final Map<String, String> c;

    public j(byte[] body, Map<String, String> headers) {
        this.b = body;
        this.c = headers;
    }
}
