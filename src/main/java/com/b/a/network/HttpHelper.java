/*
 * Static entry point that queues Volley requests on the shared RequestManager queue and adapts
 * their outcomes to simple callbacks. Text calls build a CookieRequest and wrap the caller's
 * ResultCallback in listeners that attach the caller's tag and map Volley errors to numeric error
 * types. Byte and bitmap calls pass the listeners through or reduce a failure to a null bitmap.
 * All queued requests start from the shared defaultHeaders map, and the text and byte calls first
 * install TrustAllManager's socket factory. downloadBitmap instead blocks on a direct POST with
 * its own retry loop.
 */
package com.b.a.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {

    /**
     * Method codes.
     */
    public static final int METHOD_GET = 0;
    /**
     * The values match Volley's Request.Method codes, so they are passed straight to request
     * constructors.
     */
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 2;
    public static final int METHOD_DELETE = 3;

    /**
     * Only downloadBitmap reads maxRetries, and timeoutMs is the default for getText. Both are
     * read at call time, so changes affect later calls only.
     */
    public static int maxRetries = 2;
    public static int timeoutMs = 5000;

    /**
     * Shared by every request this class builds. ByteArrayRequest keeps this map itself, while the
     * cookie and bitmap requests copy it at construction.
     */
    private static Map<String, String> defaultHeaders = new HashMap<String, String>();

    public static void getText(String url, ResultCallback c) {
        getTextWithTimeout(url, timeoutMs, c, null);
    }

    public static void getText(String url, ResultCallback c, Object tag) {
        getTextWithTimeout(url, timeoutMs, c, tag);
    }

    public static void getTextWithTimeout(String url, int timeout,
            ResultCallback c, Object tag) {
        TrustAllManager.installTrustAll();
        RequestQueue queue = RequestManager.getInstance()
                .getRequestQueue();
        CookieRequest request = new CookieRequest(METHOD_GET, url,
                defaultHeaders, new ResponseListener(c, tag), new ErrorListener(c, tag, url));
        // The timeout applies per attempt, and zero retries means Volley makes a single attempt
        // before calling the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));
        queue.add(request);
    }

    public static void postText(String url, String json, ResultCallback c) {
        // 200 * 60 * 100 = 1,200,000 ms, a 20-minute timeout for posts, against 5,000 ms for gets.
        postTextWithTimeout(url, json, 200 * 60 * 100, c, null);
    }

    public static void postText(String url, String json, ResultCallback c, Object tag) {
        postTextWithTimeout(url, json, 200 * 60 * 100, c, tag);
    }

    public static void postTextWithTimeout(String url, String json, int timeout,
            ResultCallback c, Object tag) {
        TrustAllManager.installTrustAll();
        RequestQueue queue = RequestManager.getInstance()
                .getRequestQueue();
        CookieRequest request = new CookieRequest(METHOD_POST, url,
                defaultHeaders, json, new ResponseListener(c, tag), new ErrorListener(c, tag, url));
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1.0f));
        queue.add(request);
    }

    public static void getBytes(String url, Response.ErrorListener errorListener, Response.Listener<byte[]> listener) {
        TrustAllManager.installTrustAll();
        ByteArrayRequest request = new ByteArrayRequest(METHOD_GET, url, errorListener,
                listener, defaultHeaders);
        RequestQueue queue = RequestManager.getInstance().getRequestQueue();
        queue.add(request);
    }

    public static void loadBitmap(final String url, final BitmapCallback callback)
    {

        // Unlike the other queued calls, this one doesn't install TrustAllManager's socket factory
        // first.
        RequestQueue queue = RequestManager.getInstance().getRequestQueue();
        // Width and height 0 tell ImageRequest to keep the decoded size, and RGB_565 stores two
        // bytes per pixel with no alpha. Both success and failure reach the callback, failure as
        // null.
        BitmapRequest request = new BitmapRequest(url, defaultHeaders,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap resp) {
                        if (callback != null) {
                            callback.onBitmapLoaded(resp);
                        }
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onBitmapLoaded(null);
                        }
                    }
                });
        queue.add(request);
    }

    /**
     * Blocks the calling thread and sends a fresh POST on each attempt. Every failed attempt
     * counts toward maxRetries. With maxRetries 2, two IOExceptions give two attempts with
     * one 1-second pause. The first response with an entity returns its decoded bitmap, which may
     * be null.
     */
    public static Bitmap downloadBitmap(final String url)
    {
        int retryCounter = 0;
        // The do-while makes at least one attempt even when maxRetries is 0 or less.
        do {
            final HttpClient httpClient = new DefaultHttpClient();

            final HttpPost request = new HttpPost(url);

            try {
                final HttpResponse response = httpClient.execute(request);
                if (response != null)
                {
                    Bitmap bitmap = null;
                    HttpEntity entity = response.getEntity();
                    // A response with an entity returns at once, even if decoding yields null. One
                    // without an entity counts as a failed attempt and loops without a pause.
                    if (entity != null) {
                        InputStream inputStream = null;
                        inputStream = entity.getContent();
                        //Convert the bytes to a bitmap.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        return bitmap;
                    }
                }
                retryCounter++;
            }
            catch (final ClientProtocolException e)
            {
                // Protocol errors count as attempts but retry at once, with no pause.
                retryCounter++;
                e.printStackTrace();
            }
            catch (IOException e)
            {
                retryCounter++;
                e.printStackTrace();

                // pause before the next attempt
                if (retryCounter < maxRetries) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                    }
                }
            }
            finally
            {
                // Runs after every attempt, including the one that returns, so each attempt's
                // client releases its connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        while(retryCounter < maxRetries);

        return null;
    }

    /**
     * Merges into the existing defaults: {A=1} plus {B=2} gives {A=1, B=2}, and a repeated key is
     * overwritten. Only null clears the map.
     */
    public static void setDefaultHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                defaultHeaders.put(key, headers.get(key));
            }
        } else {
            defaultHeaders.clear();
        }
    }

    public static void setDefaultHeader(String key, String value) {
        defaultHeaders.put(key, value);
    }

    public static byte[] readFile(File file) {
        byte[] output = null;

        // Returns null for a null file or any read error; otherwise it returns the whole file,
        // read in 4,096-byte chunks.
        if (file != null) {

            try {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);

                byte[] buffer = new byte[4096];
                int n = 0;

                while (-1 != (n = fis.read(buffer))) {
                    baos.write(buffer, 0, n);
                }

                fis.close();
                baos.close();

                output = baos.toByteArray();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return output;
    }

    /**
     * Stamps the caller's tag on the Result before passing it on; with no callback the result is
     * dropped.
     */
    private static class ResponseListener implements Response.Listener<Result> {
        private ResultCallback callback;
        private Object tag;

        public ResponseListener(ResultCallback c, Object tag) {
            callback = c;
            this.tag = tag;
        }

        @Override
        public void onResponse(Result response) {
            if (callback != null) {
                if (response != null) {
                    response.setTag(tag);
                }
                callback.onResult(response);
            }
        }
    }

    private static class ErrorListener implements Response.ErrorListener {
        private ResultCallback callback;
        private Object tag;
        private String url;

        public ErrorListener(ResultCallback c, Object tag, String url) {
            callback = c;
            this.tag = tag;
            this.url = url;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Error types are timeout 3, server or auth failure 2, and network or no connection 1;
            // any other Volley error keeps 0.
            int errorType = 0;

            if (error instanceof TimeoutError) {
                errorType = 3;
            } else if (error instanceof ServerError || error instanceof com.android.volley.AuthFailureError)
            {
                errorType = 2;
            } else if (error instanceof com.android.volley.NetworkError || error instanceof NoConnectionError)
            {
                errorType = 1;
            }

            // The error Result carries the URL as its message and the Volley error message as its
            // body, which can be null; its statusCode stays 0.
            Result result = new Result();
            result.setErrorType(errorType);
            result.setMessage(url);

            result.setBody(error.getMessage());
            result.setTag(tag);
            // The status code is copied only when there is a response; otherwise errorStatusCode stays 0.
            if (error.networkResponse != null) {
                result.setErrorStatusCode(error.networkResponse.statusCode);
            }
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
