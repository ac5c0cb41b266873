/*
 * Receives each text request's Result, whether it succeeded or failed.
 */
package com.b.a.network;

public interface ResultCallback {
    void onResult(Result result);
}
