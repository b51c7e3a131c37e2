// Stand-in for Volley's VolleyError: the request error.
package com.a.a;

import com.android.volley.VolleyError;

public class t extends VolleyError {
    public t(Throwable cause) {
        super(cause);
    }
}
