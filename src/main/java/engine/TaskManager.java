package engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a few worker threads, the rest waiting in line, and cancels them by id.
 */
public class TaskManager {

    private static final int THREADS = 3;

    /**
     * Seeded from the clock (seconds), so the ids that records keep from an earlier run name no
     * task of this run.
     */
    private final AtomicInteger lastTaskId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(THREADS, runnable -> {
        Thread thread = new Thread(runnable, "download-task");
        thread.setDaemon(true);
        return thread;
    });

    public int nextTaskId() {
        return lastTaskId.incrementAndGet();
    }

    /**
     * The task can be cancelled from here on, also while it waits for a thread.
     */
    public void start(int taskId, Task task) {
        tasks.put(taskId, task);
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                tasks.remove(taskId);
            }
        });
    }

    /**
     * An id that is not waiting or running is ignored.
     */
    public void cancel(int taskId) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.cancel();
        }
    }
}
