package app.core;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ads SDK's executor type.
 */
public interface TaskExecutor extends Executor {
}
