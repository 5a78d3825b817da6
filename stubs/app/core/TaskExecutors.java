package app.core;

import android.os.AsyncTask;

/**
 * Stand-in for the ads SDK's shared executors: DEFAULT runs tasks on the background thread pool.
 */
public final class TaskExecutors {
    public static final TaskExecutor DEFAULT = AsyncTask.THREAD_POOL_EXECUTOR::execute;
}
