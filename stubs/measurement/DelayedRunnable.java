package measurement;

/**
 * Stand-in for the measurement SDK's worker-side half of a delayed task: runs the task's
 * scheduler with the task's start time and interval.
 */
public final class DelayedRunnable implements Runnable {
    private final DelayedTask task;

    public DelayedRunnable(DelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.run(task.startTime, task.interval);
    }
}
