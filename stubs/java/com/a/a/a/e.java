// Stand-in for Volley's HttpHeaderParser: the charset that the Content-Type header names.
package com.a.a.a;

import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class e {
    public static String a(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }
}
