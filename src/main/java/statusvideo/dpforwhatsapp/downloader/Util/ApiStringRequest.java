package statusvideo.dpforwhatsapp.downloader.Util;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request whose response is the raw body and headers (a NetworkResponse). Subclasses give
 * its headers through getHeaders() and its form parameters through getParams().
 */
public class ApiStringRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;

    public ApiStringRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
