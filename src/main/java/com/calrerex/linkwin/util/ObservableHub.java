/*
 * A process-wide java.util.Observable singleton, created lazily through a holder class, that
 * broadcasts post refresh events. publish marks it changed first because notifyObservers calls
 * nobody otherwise.
 */
package com.calrerex.linkwin.util;

import java.util.Observable;

/**
 * 分发帖子等刷新信息
 */
public class ObservableHub extends Observable {

    private ObservableHub() {

    }

    public static ObservableHub getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        public static final ObservableHub instance = new ObservableHub();
    }

    /**
     * Notifies all registered observers with the given object.
     */
    public void publish(Object object) {
        setChanged();
        notifyObservers(object);
    }
}
