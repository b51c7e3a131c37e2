package statusvideo.dpforwhatsapp.downloader.Util;

import com.a.a.j;
import com.a.a.o;
import com.a.a.t;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Collections;
import java.util.Map;

/**
 * A Volley request whose response is the raw body and headers (com.a.a.j). Subclasses give its
 * headers through i() and its form parameters through n().
 */
public class ApiStringRequest extends Request<j> {
    private final o.b_2<j> listener;

    public ApiStringRequest(int method, String url, o.b_2<j> listener, final o.a_2 errorListener) {
        super(method, url, error -> errorListener.a(new t(error)));
        this.listener = listener;
    }

    /** Headers. */
    public Map<String, String> i() {
        return Collections.emptyMap();
    }

    /** Form parameters, or null for none. */
    protected Map<String, String> n() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return i();
    }

    @Override
    protected Map<String, String> getParams() {
        return n();
    }

    @Override
    protected Response<j> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new j(response.data, response.headers), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(j response) {
        listener.a(response);
    }
}
