package measurement;

/**
 * Stand-in for the measurement SDK's upload scheduler: the time of the pending upload (0 for
 * none) and the upload it runs.
 */
public class Uploader {
    private final Runnable upload;
    private volatile long scheduledTime;

    public Uploader(Runnable upload) {
        this.upload = upload;
    }

    public static void setScheduledTime(Uploader uploader, long scheduledTime) {
        uploader.scheduledTime = scheduledTime;
    }

    public boolean isScheduled() {
        return scheduledTime != 0;
    }

    public void runNow() {
        upload.run();
    }
}
