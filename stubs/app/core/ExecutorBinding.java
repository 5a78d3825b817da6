package app.core;

/**
 * Stand-in for the ads SDK's binding of a client set member to the executor it runs on.
 */
public final class ExecutorBinding {
    public final ClientSetEntry entry;
    public final TaskExecutor executor;

    public ExecutorBinding(ClientSetEntry entry, TaskExecutor executor) {
        this.entry = entry;
        this.executor = executor;
    }
}
