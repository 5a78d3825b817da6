package measurement;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stand-in for the measurement SDK's network client: its worker, the check that requests stay off
 * the main thread, and reading a response body.
 */
public class UploadClient {
    private final TaskExecutor taskExecutor;

    public UploadClient(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    public void checkCaller() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Network request on the main thread");
        }
    }

    public static byte[] readResponse(UploadClient client, HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
