package androidcomponents;

import bus.Executor;
import bus.MainThreadSupport;

public abstract class AndroidComponents {
    public static final AndroidComponents instance;

    static {
        // Null when there is no main looper or the implementation cannot be built, so callers
        // check isAvailable() first.
        instance = AndroidComponentsLoader.hasMainLooper() ? AndroidComponentsLoader.createImpl() : null;
    }

    public final Executor executor;
    public final MainThreadSupport mainThreadSupport;

    public AndroidComponents(Executor executor, MainThreadSupport mainThreadSupport) {
        this.executor = executor;
        this.mainThreadSupport = mainThreadSupport;
    }

    public static boolean isAvailable() {
        return instance != null;
    }

    public static AndroidComponents getInstance() {
        return instance;
    }
}
