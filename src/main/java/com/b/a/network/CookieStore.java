package com.b.a.network;

/**
 * Used to store (in memory only) the current active cookie
 * 
 */
public class CookieStore {

    /**
     * Shared by every request in the process; empty means no Cookie header is attached.
     */
    private static String cookie = "";

    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String cookie) {
        CookieStore.cookie = cookie;
    }
}
