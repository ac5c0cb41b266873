/*
 * Lazily creates one process-wide manager and, on first use, one Volley request queue built from
 * the context supplied by ContextProvider. Requests added through addRequest or addDefaultRequest
 * are tagged, so cancelAll can drop them by tag. HttpHelper adds to the queue directly without
 * such a tag.
 */
package com.b.a.network;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyLog;
import com.app.core.common.ContextProvider;

public class RequestManager {

    public static final String TAG = "VolleyPatterns";

    private static RequestManager instance;
    private RequestQueue requestQueue;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ContextProvider.getInstance().getContext());
        }
        return requestQueue;
    }

    public <T> void addRequest(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s",
                request.getUrl());
        getRequestQueue().add(request);
    }

    public <T> void addDefaultRequest(Request<T> request){
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    public void cancelAll(Object tag) {
        // Before any queue exists there is nothing to cancel, so the call does nothing.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
