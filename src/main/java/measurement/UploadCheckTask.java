/*
 * Starts an upload at once if the uploader had one scheduled, after clearing the scheduled time.
 * When the config says to defer, the task posts itself back to the task executor and is checked
 * again when the executor runs it.
 */
package measurement;

public final class UploadCheckTask implements Runnable {
    public final ServiceProvider components;
    public final Uploader uploader;

    public UploadCheckTask(Uploader uploader, ServiceProvider components) {
    	this.components = components;
        this.uploader = uploader;
    }
    public final void run() {
        boolean isScheduled = false;

        this.components.getConfig();
        if (AppConfig.shouldDefer()) {
            this.components.getTaskExecutor().post(this);
            return;
        }
        isScheduled = this.uploader.isScheduled();
        // The scheduled time is cleared before runNow, so the pending schedule is used up whether
        // or not a run follows.
        Uploader.setScheduledTime(this.uploader, 0);
        if (isScheduled) {
            this.uploader.runNow();
        }
    }
}
