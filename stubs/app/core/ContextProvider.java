package app.core;

import android.content.Context;

/**
 * Stand-in for the injected provider of the application context.
 */
public final class ContextProvider implements ValueProvider {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return context;
    }
}
