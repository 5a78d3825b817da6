/*
 * Holds one process-wide AndroidComponents, built once in the static initializer and only when an
 * Android main looper can be reached; otherwise it stays null. Each instance keeps its executor
 * and main-thread support and passes that support, plus a Java logger tagged "EventBus", to the
 * EventBus base class.
 */
package androidcomponents;

import java.util.concurrent.Executor;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;

public abstract class AndroidComponents extends org.greenrobot.eventbus.android.AndroidComponents {
    public static final AndroidComponents instance;

    static {
        // createImpl returns null on any failure, so instance can be null even when a main looper
        // exists; isAvailable covers both cases.
        instance = AndroidComponentsLoader.hasMainLooper() ? AndroidComponentsLoader.createImpl() : null;
    }

    public final Executor executor;
    public final MainThreadSupport mainThreadSupport;

    public AndroidComponents(Executor executor, MainThreadSupport mainThreadSupport) {
        super(new Logger.JavaLogger("EventBus"), mainThreadSupport);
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
