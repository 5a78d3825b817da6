package task;

/**
 * Why a download task ended; carried by the last DownloadProgressEvent of a task.
 */
public enum TaskEndCause {
    TASK_END_COMPLETE,
    TASK_END_ERROR,
    TASK_END_CANCELED
}
