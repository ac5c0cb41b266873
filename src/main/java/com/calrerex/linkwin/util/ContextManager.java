package com.calrerex.linkwin.util;

import android.content.Context;

/**
 * Holds a screen's context for the forum pages; clear() drops it when the host goes away.
 */
public class ContextManager {
    private Context context;

    private ContextManager() {
    }

    private static final class InstanceHolder {
        public static final ContextManager instance = new ContextManager();
    }

    public static ContextManager getInstance() {
        return InstanceHolder.instance;
    }

    public void clear() {
        context = null;
    }
}
