/*
 * Volley text request that turns every parsed response into a Result carrying the status code, the
 * request URL and the decoded body. Like BitmapRequest, it adds the cookie held by CookieStore
 * when constructed and saves the first segment of a response's Set-Cookie header during parsing.
 * The second constructor also sets a request body, which replaces Volley's parameter-based body.
 */
package com.b.a.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Text request that sends the stored cookie and stores the cookie set by the server.
 */
public class CookieRequest extends Request {
    private int mode;
    private Map<String, String> headers = new HashMap<String, String>();
    private String body = null;
    private Response.Listener<Result> listener;
    private String url;

    @Override
    protected void deliverResponse(Object result) {
        // The class extends raw Request, so the value arrives as Object; parseNetworkResponse only
        // ever produces a Result, which makes the cast hold.
        notifyListener((Result) result);
    }

    public CookieRequest(int method,String url, Map<String, String> headerParams,
            Response.Listener<Result> listener, Response.ErrorListener errorListener) {
        super(method,url, errorListener);
        this.listener = listener;
        this.url = url;
        // A null map leaves only the stored cookie, if there is one.
        if (headerParams != null) {
            for (String key : headerParams.keySet()) {
                headers.put(key, headerParams.get(key));
            }
        }
        attachCookies();
    }

    public CookieRequest(int method,String url, Map<String, String> headerParams, String body,
            Response.Listener<Result> listener, Response.ErrorListener errorListener) {
        super(method,url, errorListener);
        this.listener = listener;
        this.url = url;
        this.body = body;
        if (headerParams != null) {
            for (String key : headerParams.keySet()) {
                headers.put(key, headerParams.get(key));
            }
        }
        attachCookies();
    }

    @Override
    protected Response<Result> parseNetworkResponse(NetworkResponse response) {
        Result result = new Result();
        String jsonString = "";
        try {
            storeCookies(response);
            // storeCookies has already run, so the cookie is saved even if decoding fails; the
            // charset comes from Content-Type, or Volley's default when none is named.
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result.setErrorType(0);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset is marked with error type 1 and the bytes are decoded with
            // the platform default instead, but the response still counts as a success.
            result.setErrorType(1);
            jsonString = new String(response.data);
        }
        result.setStatusCode(response.statusCode);
        result.setMessage(url);
        result.setBody(jsonString);

        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // The string is encoded with the platform's default charset; with no body, Volley builds
        // one from getParams.
        return body == null ? super.getBody() : body.getBytes();
    }

    private void storeCookies(NetworkResponse response) {
        Map<String, String> responseHeaders = response.headers;
        String rawCookies = responseHeaders.get("Set-Cookie");
        /* keep only the first segment of the cookie header */
        if (!TextUtils.isEmpty(rawCookies)) {
            String[] cookies = rawCookies.split(";");
            String cookieText = cookies.length > 0 ? cookies[0] : "";
            CookieStore.setCookie(cookieText);
        }
    }

    public void attachCookies() {
        String cookie = CookieStore.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        if (!TextUtils.isEmpty(headers.get("Cookie"))) {
            return headers;
        }
        return headers;
    }

    protected void notifyListener(Result r) {
        listener.onResponse(r);
    }
}
