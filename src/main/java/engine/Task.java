package engine;

/**
 * Work that the TaskManager runs on one of its threads; cancel() asks it to stop.
 */
public abstract class Task implements Runnable {

    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
