/*
 * Performs one HTTP request on the thread that calls run and reports the result to an
 * UploadListener through the client's task executor. run opens a connection through
 * ConnectionFactory, configures it, adds any headers, and writes any body. It then reads the
 * status code, header fields and response bytes through UploadClient.readResponse. Once
 * checkCaller has passed, each outcome goes through dispatchResult, so the listener runs on the
 * executor rather than on the upload thread. The tag tells the listener which request finished.
 */
package measurement;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import common.Checks;
import network.ConnectionFactory;

public final class UploadTask implements Runnable {
    public final UploadClient client;
    public final URL url;
    public final UploadListener listener;
	public final String tag;
    public final byte[] body;
    public final Map<String, String> headers;

    /**
     * tag must be non-empty and url and listener non-null. body and headers may be null, which
     * means no request body and no extra request headers.
     */
    public UploadTask(UploadClient uploadClient, String tag, URL url, byte[] body,
            Map<String, String> headers, UploadListener listener) {
        this.client = uploadClient;
        Checks.checkNotEmpty(tag);
        Checks.checkNotNull(url);
        Checks.checkNotNull(listener);
        this.url = url;
        this.listener = listener;
        this.tag = tag;
        this.body = body;
        this.headers = headers;
    }

    public final void dispatchResult(int responseCode, Exception exception, byte[] body, Map<String, List<String>> headers) {
        // The lambda captures the result values, and the listener is called later when the
        // executor runs it.
        this.client.getTaskExecutor().post(() -> this.listener.onUploadComplete(this.tag, responseCode, exception, body, headers));
    }

    @Override
    public final void run() {
        // checkCaller runs before the try block, so if it throws, no result is dispatched to the
        // listener.
        this.client.checkCaller();
        // These stay at 0 and null when failure happens before the response is read, so a listener
        // seeing code 0 knows no status was received.
        int responseCode = 0;
        Map<String, List<String>> headers = null;
        HttpURLConnection connection = null;
        byte[] bytes;
        try {
            URLConnection opened = ConnectionFactory.getInstance().openConnection(this.url, "client-measurement");
            // A URL whose connection is not HTTP, for example a file URL, is turned into an
            // IOException and reported as a failed upload.
            if (!(opened instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            HttpURLConnection httpURLConnection = (HttpURLConnection) opened;
            httpURLConnection.setDefaultUseCaches(false);
            // The connect timeout is 60 seconds and the read timeout is 61 seconds.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status reaches the listener as the response
            // code.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setDoInput(true);
            // only a fully configured connection is disconnected on failure
            connection = httpURLConnection;
            if (this.headers != null) {
                for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (this.body != null) {
                connection.setDoOutput(true);
                // Fixed-length streaming sends the exact body size and avoids buffering the whole
                // body inside the connection.
                connection.setFixedLengthStreamingMode(this.body.length);
                // try-with-resources closes the output stream before getResponseCode is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(this.body);
                }
            }
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            bytes = UploadClient.readResponse(this.client, connection);
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            // The listener gets the IOException with a null body. The response code and headers
            // are already set if the failure came after the status was read, for example while
            // reading the body.
            this.dispatchResult(responseCode, e, null, headers);
            return;
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            // Any other throwable is reported with no exception and a null body, then rethrown to
            // whatever runs this task.
            this.dispatchResult(responseCode, null, null, headers);
            throw th;
        }
        // Success path: the connection is disconnected only after readResponse has returned the
        // body bytes.
        connection.disconnect();
        this.dispatchResult(responseCode, null, bytes, headers);
    }
}
