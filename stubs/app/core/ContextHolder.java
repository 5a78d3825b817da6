package app.core;

import android.content.Context;

/**
 * Stand-in for the ads SDK's holder of the context a client is built with.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
