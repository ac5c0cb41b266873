/*
 * Volley request that hands the raw response bytes to a listener and keeps the response headers in
 * a public field. Caching is off, and the headers sent are the given map or, when that is null,
 * Volley's defaults.
 */
package com.b.a.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class ByteArrayRequest extends Request<byte[]> {

    private Response.Listener<byte[]> listener;
    private Map<String, String> headers;
    public Map<String, String> responseHeaders;

    @Override
    protected void deliverResponse(byte[] response) {
        deliverBytes(response);
    }

    public ByteArrayRequest(int method, String url, Response.ErrorListener errorListener,
            Response.Listener<byte[]> listener, Map<String, String> headers) {
        super(method, url, errorListener);
        // No cache entry is read or written for these requests.
        setShouldCache(false);
        this.listener = listener;
        // The map is kept by reference, so later changes to it, such as to HttpHelper's shared
        // defaults, apply to requests not yet sent.
        this.headers = headers;
    }

    protected void deliverBytes(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    /**
     * We can get more out of the response header through the
     * responseHeaders.get("key") call.
     */
    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
