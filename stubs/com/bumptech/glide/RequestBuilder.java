package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Glide's RequestBuilder: placeholder(id), error(id) image, into(view) shows the
 * placeholder, fetches and decodes the image off the main thread, then sets it or the error
 * image.
 */
public class RequestBuilder {

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private final String url;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public RequestBuilder error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /**
     * Unlike Glide, there is no memory or disk cache, no downsampling to the view's size, no
     * cancelling of an earlier load into the same view, and no target returned.
     */
    public void into(final ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else if (errorId != 0) {
                            view.setImageResource(errorId);
                        }
                    }
                });
            }
        });
    }
}
