package event;

import com.evnovo.bilibili.dbbean.RecordBean;

import task.TaskEndCause;

public class DownloadProgressEvent {
    public final RecordBean record;
    /**
     * Null while the task runs; set on the event that ends it.
     */
    public final TaskEndCause endCause;

    public DownloadProgressEvent(RecordBean record, TaskEndCause endCause) {
        this.record = record;
        this.endCause = endCause;
    }
}
