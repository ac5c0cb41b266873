package com.app.core.common;

import android.content.Context;

/**
 * Holds the application Context for code that has none of its own (RequestManager's queue).
 * TApplication hands it over in onCreate.
 */
public class ContextProvider {

    private static final ContextProvider instance = new ContextProvider();
    private Context context;

    public static ContextProvider getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
