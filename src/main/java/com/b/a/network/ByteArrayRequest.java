package com.b.a.network;

import com.android.volley.j;
import com.android.volley.n;
import com.android.volley.p;
import com.android.volley.toolbox.h;

import java.util.Map;

public class ByteArrayRequest extends n<byte[]> {

    private p.b<byte[]> listener;
    private Map<String, String> headers;
    /**
     * Set when the response is parsed; null before that.
     */
    public Map<String, String> responseHeaders;

    @Override
    protected void b(Object response) {
        deliverBytes((byte[]) response);
    }

    public ByteArrayRequest(int method, String url, p.a_2 errorListener,
            p.b<byte[]> listener, Map<String, String> headers) {
        super(method, url, errorListener);
        a(false);
        this.listener = listener;
        // Keeps the caller's map by reference, so later changes to the default headers show up
        // here.
        this.headers = headers;
    }

    protected void deliverBytes(byte[] response) {
        listener.a(response);
    }

    @Override
    protected Map<String, String> s() throws com.android.volley.a_2 {
        return headers;
    }

    /**
     * We can get more out of the response header through the
     * responseHeaders.get("key") call.
     */
    @Override
    protected p<byte[]> a(j response) {
        // Kept so callers can read any response header after delivery.
        responseHeaders = response.c;
        return p.a(response.b, h.a(response));
    }
}
