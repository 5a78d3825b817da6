package measurement;

import android.content.Context;

import time.Clock;

/**
 * Stand-in for the measurement SDK's core: the shared context, config, worker, clock and logger,
 * the measurement service once bound (null before), and the time of the last finished service
 * call, from which the SDK times the unbinding of an idle service.
 */
public class MeasurementImpl implements ServiceProvider {
    private final Context context;
    private final AppConfig config = new AppConfig();
    private final TaskExecutor taskExecutor;
    private final Clock clock;
    private final Logger logger = new Logger();
    private volatile IMeasurementService service;
    public volatile long lastServiceCallMillis;

    public MeasurementImpl(Context context, TaskExecutor taskExecutor, Clock clock) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.clock = clock;
    }

    public static IMeasurementService getService(MeasurementImpl impl) {
        return impl.service;
    }

    public static void onServiceCallDone(MeasurementImpl impl) {
        impl.lastServiceCallMillis = impl.clock.currentTimeMillis();
    }

    public void setService(IMeasurementService service) {
        this.service = service;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public AppConfig getConfig() {
        return config;
    }

    @Override
    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
