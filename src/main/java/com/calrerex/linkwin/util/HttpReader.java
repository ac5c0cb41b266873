/*
 * Downloads a URL and returns only the first line of the response body, decoded as UTF-8, or null
 * on any exception; the stream and connection are closed in every case through closeQuietly.
 */
package com.calrerex.linkwin.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpReader {
    public static String fetchFirstLine(String location) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        String result;
        try {
            urlConnection = (HttpURLConnection)new URL(location).openConnection();
            // Only connecting is limited to 3 seconds; no read timeout is set here.
            urlConnection.setConnectTimeout(3000);
            in = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
            // readLine returns null for an empty body, so callers get null both for failures and
            // for an empty response.
            result = br.readLine();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            closeQuietly(in, urlConnection);
        }
        return result;
    }

    private static void closeQuietly(InputStream in, HttpURLConnection urlConnection) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (urlConnection != null) {
            try {
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
