package downloader;

import com.evnovo.bilibili.dbbean.RecordBean;

import engine.TaskEngine;
import engine.TaskManager;

import event.DownloadProgressEvent;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载队列
 */
public class DownloadQueue {

    private static final DownloadQueue instance = new DownloadQueue();

    /**
     * A plain client: it goes through the proxy that the JVM's proxy settings name.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadQueue getInstance() {
        return instance;
    }

    /**
     * Gives the record a new task id, marks it queued (20) and starts its download; a record that
     * ended before runs again from the start.
     */
    public void enqueue(RecordBean record) {
        TaskManager taskManager = TaskEngine.getInstance()
                .getTaskManager();
        int taskId = taskManager.nextTaskId();
        record.setDownTaskId(taskId);
        record.setDownloadState(20);
        EventBus.getDefault()
                .post(new DownloadProgressEvent(record, null));
        taskManager.start(taskId, new DownloadTask(client, record));
    }
}
