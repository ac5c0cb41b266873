package com.calrerex.linkwin.util;

/**
 * Receives the values the MediatorHost views report and passes them on to the other views.
 */
public interface Mediator {
    void onResult(MediatorHost host, Object data);
}
