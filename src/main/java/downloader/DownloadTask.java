/*
 * Runs one record's download on a TaskManager thread. run() resets the record, then calls
 * download() to fetch one stream, or the video and audio streams. For a merged record it then
 * calls merge() to mux the two parts into the final file and deletes them. download() feeds byte
 * counts into the record and calls report(), which throttles events and computes speeds from the
 * timing fields both methods share. The calls list links cancel() to the requests download()
 * creates, so a cancel from another thread can interrupt run() while it blocks on the network.
 */
package downloader;

import android.content.Context;
import android.text.format.Formatter;

import com.evnovo.bilibili.MyApplication;
import com.evnovo.bilibili.baseclass.GlideBase;
import com.evnovo.bilibili.dbbean.RecordBean;

import download.DebugLog;
import download.DownloadFiles;

import engine.Task;

import event.DownloadProgressEvent;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.mp4parser.muxer.FileRandomAccessSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.RandomAccessSource;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import task.TaskEndCause;

/**
 * Downloads one record: state 21 while the bytes come, 23 while the video and audio are merged,
 * then 22, or 24 when it fails or is cancelled. Every change goes out as a DownloadProgressEvent
 * from this task's thread; the last one carries the end cause.
 */
class DownloadTask extends Task {

    /**
     * At most one progress event per half second while bytes arrive.
     */
    private static final long REPORT_INTERVAL_NANOS = 500_000_000L;

    private final OkHttpClient client;
    private final RecordBean record;
    /**
     * Every Call made by download(). A copy-on-write list, because cancel() may walk it on another
     * thread while download() is still adding to it.
     */
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    /**
     * Timing state shared by download() and report(): startNanos marks the start of the byte loop,
     * while lastNanos and lastSize belong to the last posted event.
     */
    private long startNanos;
    private long lastNanos;
    private long lastSize;

    DownloadTask(OkHttpClient client, RecordBean record) {
        this.client = client;
        this.record = record;
    }

    /**
     * Also cancels the requests in flight, so a blocked read ends at once.
     */
    @Override
    public void cancel() {
        // The flag is set before the loop. A Call added too late for the loop is caught by the
        // isCanceled() check that download() runs right after adding it.
        super.cancel();
        for (Call call : calls) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        TaskEndCause endCause;
        try {
            // A task cancelled while it waited for a thread ends through the catch below, as state
            // 24 with TASK_END_CANCELED, and never touches the network.
            if (isCanceled()) {
                throw new IOException("Canceled");
            }
            // Progress and size are cleared so a record that runs again starts from zero; this
            // first event shows state 21.
            record.setDownloadState(21);
            record.setProgress(0);
            record.setCurSize(0);
            post(null);

            File file = new File(record.getFilePath(), record.getFileName());
            // The part files are deleted, and mixFinish set, only after merge returns; an
            // exception in download or merge skips both.
            if (record.getMergeVideo()) {
                File video = new File(record.getVideoFilePath(), record.getVideoFileName());
                File audio = new File(record.getAudioFilePath(), record.getAudioFileName());
                download(new String[]{record.getDownVideoUrl(), record.getDownAudioUrl()}, new File[]{video, audio});

                record.setDownloadState(23);
                post(null);
                merge(new File[]{video, audio}, file);
                DownloadFiles.deleteFile(video.getPath());
                DownloadFiles.deleteFile(audio.getPath());
                record.setMixFinish(true);
            } else {
                download(new String[]{record.getDownVideoUrl()}, new File[]{file});
            }
            // Reached only when every stream was written, and merged if needed; any exception
            // above goes straight to the catch.
            record.setDownloadState(22);
            endCause = TaskEndCause.TASK_END_COMPLETE;
        } catch (Exception e) {
            DebugLog.log("download " + record.getDownloadId() + " failed: " + e);
            record.setDownloadState(24);
            // A cancelled Call also throws an IOException, so only the flag can tell a user cancel
            // from an error.
            endCause = isCanceled() ? TaskEndCause.TASK_END_CANCELED : TaskEndCause.TASK_END_ERROR;
        }
        // Runs on both paths, so every run ends with exactly one event that has a non-null cause.
        post(endCause);
    }

    /**
     * Requests every url first, so the total size is known, then writes each body to its file.
     */
    private void download(String[] urls, File[] files) throws IOException {
        // Kept so that every response opened so far is closed in the finally, also after an HTTP
        // error or a failed read.
        List<Response> responses = new ArrayList<>();
        try {
            long totalSize = 0;
            for (String url : urls) {
                Request request = new Request.Builder()
                        .url(url)
                        .header("Referer", GlideBase.getReferer())
                        .build();
                Call call = client.newCall(request);
                calls.add(call);
                if (isCanceled()) {
                    call.cancel();
                }
                Response response = call.execute();
                responses.add(response);
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                // An unknown length (-1) adds nothing; progress is capped at 100.
                totalSize += Math.max(0, response.body().contentLength());
            }
            // Example: a 30,000,000-byte video and a 5,000,000-byte audio give 35,000,000, and
            // progress runs over both files as one total.
            record.setTotalSize(totalSize);

            startNanos = System.nanoTime();
            lastNanos = startNanos;
            lastSize = 0;
            long curSize = 0;
            byte[] buffer = new byte[8192];
            // curSize is not reset between files, so the audio bytes count on from the end of the
            // video.
            for (int i = 0; i < files.length; i++) {
                try (InputStream in = responses.get(i).body().byteStream();
                     OutputStream out = new FileOutputStream(files[i])) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        curSize += read;
                        record.setCurSize(curSize);
                        if (totalSize > 0) {
                            // Example: 17,500,000 of 35,000,000 bytes gives 50. The product is
                            // taken in long, so large files don't overflow.
                            record.setProgress((int) Math.min(100, curSize * 100 / totalSize));
                        }
                        report();
                    }
                }
            }
            // Set even when the total was unknown and progress never moved during the loop.
            record.setProgress(100);
        } finally {
            for (Response response : responses) {
                response.close();
            }
        }
    }

    /**
     * Sets the average speed (since the start) and the instant speed (since the last event), and
     * posts them, once the report interval has passed.
     */
    private void report() {
        // The first event waits at least 500 ms after the loop starts, since lastNanos begins
        // equal to startNanos.
        long now = System.nanoTime();
        if (now - lastNanos < REPORT_INTERVAL_NANOS) {
            return;
        }
        Context context = MyApplication.getInstance();
        long curSize = record.getCurSize();
        record.setAveSpeed(speed(context, curSize, now - startNanos));
        // Example: 2,000,000 bytes since the previous event, 0.5 s ago, gives 4,000,000 bytes per
        // second.
        record.setAddSpeed(speed(context, curSize - lastSize, now - lastNanos));
        lastNanos = now;
        lastSize = curSize;
        post(null);
    }

    private static String speed(Context context, long bytes, long nanos) {
        // nanos is at least the report interval here, so the division is never by zero. Example:
        // 1,000,000 bytes in 500,000,000 ns gives 2,000,000.
        long bytesPerSecond = (long) (bytes * 1e9 / nanos);
        return Formatter.formatFileSize(context, bytesPerSecond) + "/S";
    }

    /**
     * Muxes the tracks of all parts (fragmented mp4: video-only and audio-only) into one mp4.
     */
    private static void merge(File[] parts, File file) throws IOException {
        // The try-with-resources closes the output first, then the finally closes the sources,
        // which had to stay open until writeContainer finished.
        List<Closeable> sources = new ArrayList<>();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Movie movie = new Movie();
            for (File part : parts) {
                // The samples are read from the source while the container is written.
                RandomAccessSource source = new FileRandomAccessSourceImpl(new RandomAccessFile(part, "r"));
                sources.add(source);
                // This stream is only used to build the track list and closes right after; the
                // samples still come through source.
                try (FileInputStream in = new FileInputStream(part)) {
                    for (Track track : MovieCreator.build(in.getChannel(), source, part.getName()).getTracks()) {
                        movie.addTrack(track);
                    }
                }
            }
            // The tracks of all parts go into one movie, so the output file holds both the video
            // and the audio track.
            new DefaultMp4Builder().build(movie)
                    .writeContainer(out.getChannel());
        } finally {
            for (Closeable source : sources) {
                source.close();
            }
        }
    }

    /**
     * Each event carries the same record object, so a subscriber sees the record's fields as they
     * are when it reads them.
     */
    private void post(TaskEndCause endCause) {
        EventBus.getDefault()
                .post(new DownloadProgressEvent(record, endCause));
    }
}
