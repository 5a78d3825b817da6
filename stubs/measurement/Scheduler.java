package measurement;

/**
 * Stand-in for the measurement SDK's delayed-work scheduler: its host's worker runs the work,
 * given the time the delay started and its length.
 */
public abstract class Scheduler {
    public final ServiceProvider host;

    protected Scheduler(ServiceProvider host) {
        this.host = host;
    }

    public abstract void run(long startTime, long interval);
}
