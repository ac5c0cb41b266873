package com.b.a.network;

import android.text.TextUtils;

import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.toolbox.t;
import com.android.volley.v;
import com.app.core.common.ContextProvider;

public class RequestManager {

    public static final String TAG = "VolleyPatterns";

    private static RequestManager instance;
    private o requestQueue;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public o getRequestQueue() {
        if (requestQueue == null) {
            // Built lazily on first use from the shared application context.
            requestQueue = t.a(ContextProvider.getInstance().getContext());
        }
        return requestQueue;
    }

    public <T> void addRequest(n<T> request, String tag) {
        // the Object cast selects the tag setter
        request.a(TextUtils.isEmpty(tag) ? TAG : (Object) tag);
        v.b("Adding request to queue: %s",
                request.g());
        getRequestQueue().a(request);
    }

    public <T> void addDefaultRequest(n<T> request){
        request.a((Object) TAG);
        getRequestQueue().a(request);
    }

    public void cancelAll(Object tag) {
        // Does nothing if no queue was ever created.
        if (requestQueue != null) {
            requestQueue.a(tag);
        }
    }
}
