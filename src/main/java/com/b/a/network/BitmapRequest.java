package com.b.a.network;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.j;
import com.android.volley.p;
import com.android.volley.r;
import com.android.volley.toolbox.l;

import java.util.HashMap;
import java.util.Map;

public class BitmapRequest extends l {

    private Map<String, String> headers = new HashMap<String, String>();

    @Override
    protected void b(Object bmp) {
        a((Bitmap) bmp);
    }

    public BitmapRequest(String url, Map<String, String> headers,
            p.b<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, p.a_2 errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
        // Copied into this request's own map, so adding the Cookie entry leaves the caller's map
        // untouched.
        if (headers != null) {
            for (String key : headers.keySet()) {
                this.headers.put(key, headers.get(key));
            }
        }
        // Runs after the copy, so a stored cookie overrides any Cookie entry passed in.
        attachCookies();
    }

    @Override
    protected p<Bitmap> a(j response) {
        // Stores the cookie before decoding, so it is kept even if decoding fails.
        storeCookies(response);
        return super.a(response);
    }

    private void storeCookies(j response) {
        Map<String, String> responseHeaders = response.c;
        String rawCookies = responseHeaders.get("Set-Cookie");
        // keep only the first segment of the cookie header
        if (!TextUtils.isEmpty(rawCookies)) {
            // Only the first segment is kept. For example, "id=7; Path=/" stores "id=7".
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
    public Map<String, String> n() throws com.android.volley.a_2 {
        // Own headers are returned only when a Cookie value is present.
        if (!TextUtils.isEmpty(headers.get("Cookie"))) {
            return headers;
        }
        return super.n();
    }

    @Override
    public r z() {
        return super.z();
    }

    @Override
    protected void a(Bitmap response) {
        super.a(response);
    }
}
