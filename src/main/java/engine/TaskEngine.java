/*
 * Holds the one process-wide TaskManager, so every caller of getTaskManager() shares its thread
 * pool and its id sequence.
 */
package engine;

/**
 * 任务引擎
 */
public class TaskEngine {

    private static final TaskEngine instance = new TaskEngine();

    private final TaskManager taskManager = new TaskManager();

    public static TaskEngine getInstance() {
        return instance;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }
}
