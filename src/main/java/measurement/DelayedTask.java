/*
 * When run, posts a DelayedRunnable that wraps this task to the scheduler host's task executor, so
 * the runnable can read startTime and interval from it.
 */
package measurement;

public final class DelayedTask implements Runnable {
    public final Scheduler owner;
	public long startTime;
	public long interval;

    public DelayedTask(Scheduler scheduler, long startTime, long interval) {
        this.owner = scheduler;
        this.startTime = startTime;
        this.interval = interval;
    }

    public final void run() {
        this.owner.host.getTaskExecutor().post(new DelayedRunnable(this));
    }
}
