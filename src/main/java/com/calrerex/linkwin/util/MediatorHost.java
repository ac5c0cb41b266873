/*
 * Contract for an object that is handed a Mediator and receives values as plain Objects.
 */
package com.calrerex.linkwin.util;

public interface MediatorHost {
    void setMediator(Mediator mediator);
    void onValue(Object value);
}
