package measurement;

/**
 * Stand-in for the measurement SDK's worker: runs posted tasks in order on its own thread; callers
 * hand in the implementation.
 */
public interface TaskExecutor {

    void post(Runnable task);
}
