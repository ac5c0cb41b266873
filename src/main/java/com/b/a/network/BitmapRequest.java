/*
 * Extends Volley's image request so bitmap downloads share the in-memory cookie held by
 * CookieStore. The constructor copies the caller's headers and adds the stored cookie. When the
 * response arrives, its Set-Cookie value is saved before the body is decoded, so the next request
 * built picks it up. Header lookup prefers this request's own map over the superclass default.
 */
package com.b.a.network;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class BitmapRequest extends ImageRequest {

    private Map<String, String> headers = new HashMap<String, String>();

    public BitmapRequest(String url, Map<String, String> headers,
            Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
        if (headers != null) {
            for (String key : headers.keySet()) {
                this.headers.put(key, headers.get(key));
            }
        }
        // The cookie is read once here, so a cookie stored after construction is sent only if
        // attachCookies is called again.
        attachCookies();
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        storeCookies(response);
        return super.parseNetworkResponse(response);
    }

    private void storeCookies(NetworkResponse response) {
        Map<String, String> responseHeaders = response.headers;
        String rawCookies = responseHeaders.get("Set-Cookie");
        // keep only the first segment of the cookie header
        if (!TextUtils.isEmpty(rawCookies)) {
            // Example: "id=7; Path=/" stores "id=7", while a header of just ";" splits to an empty
            // array, so "" is stored.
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
        // Own headers are returned whenever any are set.
        if (!headers.isEmpty()) {
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        super.deliverResponse(response);
    }
}
